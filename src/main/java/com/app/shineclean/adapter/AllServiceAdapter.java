/*
 * Shows the options of the first questionnaire data entry as RecyclerView rows. Each row shows a
 * name, a description, a price (the original price is struck through when a discount applies), a
 * quantity counter and buttons for a detail dialog and a package screen. onBindViewHolder styles
 * each row from the option's own state: in "Single" mode the adapter's selectedPosition decides
 * which row is selected, and in any other mode each option's selected flag decides. The ViewHolder
 * click handlers change selectedPosition, the option's selected flag and its quantity through
 * displayQuantitiy, which writes into the shared option objects and calls notifyDataSetChanged so
 * that every row is bound again. The handlers read optionList, which only onBindViewHolder
 * assigns, so they depend on at least one bind having run.
 */
package com.app.shineclean.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.AllServicesActivity;
import com.app.shineclean.activity.PackageActivity;
import com.app.shineclean.model.questionnaireResponse.Option;
import com.app.shineclean.model.questionnaireResponse.QuestionnaireResponse;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class AllServiceAdapter extends RecyclerView.Adapter<AllServiceAdapter.ViewHolder> {

    /**
     * Used for resources, Glide, dialogs and starting activities. A row click on a non-counter
     * option in Single mode casts this context to AllServicesActivity, so in that mode it has to
     * be that activity.
     */
    private Context baseActivity;
    private QuestionnaireResponse serviceData;
    /**
     * Compared to "Single" without regard to case, and every other value takes the multi-select
     * path. A null value makes bind throw, and the outer catch absorbs it.
     */
    private String selectionType;
    /**
     * Holds -1 until a row is clicked. onBindViewHolder reads it only in Single mode, and the row
     * click and plus handlers write it.
     */
    private int selectedPosition = -1;
    SPreferences sPreferences = new SPreferences();
    /**
     * A reference to the first data entry's options list. It is assigned again on every bind, and
     * the click handlers index into it by adapter position.
     */
    List<Option> optionList;

    public AllServiceAdapter(Context baseActivity, QuestionnaireResponse serviceData, String selectionType) {
        this.baseActivity = baseActivity;
        this.serviceData = serviceData;
        this.selectionType = selectionType;
        // getItemId returns the position, so each item's stable id equals its position.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because the RecyclerView attaches it
        // to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The whole bind runs inside one try. An exception at any point, for example an empty
        // option-name list, stops the bind, and the rest of the recycled row keeps the styling of
        // its previous item.
        try {
            optionList = serviceData.getData().get(0).getOptions();

            // The tag highlight on the outer layout does not depend on selection, so a tagged row
            // can be green-tinted and unselected at the same time.
            if(optionList.get(position).isHasTag()) {
                holder.rl_base.setBackgroundColor(baseActivity.getResources().getColor(R.color.greenTranslusent));
            } else {
                holder.rl_base.setBackgroundColor(baseActivity.getResources().getColor(R.color.transparent));
            }

            // Only Single mode loads and shows the service icon. The multi-select path never
            // changes ivServiceIcon, so that icon keeps whatever the layout or the recycled row
            // left in it.
            if (selectionType.equalsIgnoreCase("Single")) {
                Glide.with(baseActivity).load(optionList.get(position).getOptionsImage().getOriginal()).into(holder.ivServiceIcon);
                holder.ivServiceIcon.setVisibility(View.VISIBLE);
                // On the selected row, a non-counter option gets the green style and a counter
                // option with quantity 0 gets the grey style. A counter option with a quantity
                // above 0 gets its style from the block at 153.
                if (selectedPosition == position) {
                    if (!optionList.get(position).getIncDecType()) {
                        holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                    } else if (optionList.get(position).getSelectedQuantity() == 0) {
                        holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                    }
                    // The later check on getIncDecType replaces this visibility. As a result, a
                    // selected non-counter row still ends up with its counter hidden.
                    holder.layoutCount.setVisibility(View.VISIBLE);

                    // For counter options on the selected row, the quantity decides the style. For
                    // example, a quantity of 2 shows "2" with the minus button and the green
                    // style, while 0 hides both and uses the grey style.
                    if (optionList.get(position).getIncDecType()) {
                        if (optionList.get(position).getSelectedQuantity() > 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                            holder.txtCount.setVisibility(View.VISIBLE);
                            holder.txtCount.setText(optionList.get(position).getSelectedQuantity() + "");
                            holder.ivMinus.setVisibility(View.VISIBLE);
                            holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                            holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                            holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                        } else {
                            holder.ivMinus.setVisibility(View.GONE);
                            holder.txtCount.setVisibility(View.GONE);
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                            holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                            holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                            holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                        }
                    }

                } else {
                    // Every row in Single mode other than selectedPosition is drawn grey, whatever
                    // its stored quantity or selected flag is.
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    holder.layoutCount.setVisibility(View.GONE);
                    holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                    holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                    holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                    holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                }

                // The price is written only when a pricing entry exists. Otherwise txtViewPrice
                // and ivDiscount keep the values the recycled row had before.
                if (optionList.get(position).getPricing().size() != 0)
                    try {
                        if (optionList.get(position).getDiscount()) {
                            holder.ivDiscount.setVisibility(View.VISIBLE);
                            // Builds the currency, a space, the price to three decimals, a space
                            // and the discount price. For example, price 12.5 and discount 10 give
                            // the currency followed by " 12.500 10.000". The English locale keeps
                            // the decimal point as '.'.
                            String text = new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getDiscountPrice());
                            Spannable spannable = new SpannableString(text);
                            // Strikes through the original price only. The span starts at 4, which
                            // skips the currency and the space only when the currency string is
                            // three characters long. Example: a three-character currency plus
                            // price 12.5 strikes characters 4 to 10 ("12.500").
                            spannable.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.txtViewPrice.setText(spannable);
                        } else {
                            holder.ivDiscount.setVisibility(View.GONE);
                            holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.ivDiscount.setVisibility(View.GONE);
                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                    }

                // Only the first name entry is shown. An empty list throws here, and the remaining
                // visibility settings for this row are skipped.
                holder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());

                // The detail button appears only when a detailed description list with entries
                // exists. The dialog reads the first entry of that list.
                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty()) {
                    holder.viewDetails.setVisibility(View.VISIBLE);
                } else {
                    holder.viewDetails.setVisibility(View.GONE);
                }

                // Only the first description entry is shown, and a missing or empty list hides the
                // description line.
                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(position).getDesc().get(0).getName());
                } else {
                    holder.txtServiceDesc.setVisibility(View.GONE);
                }

                // This check alone decides whether the counter area is visible. It replaces the
                // visibility set earlier in both selection branches.
                if (optionList.get(position).getIncDecType()) {
                    holder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutCount.setVisibility(View.GONE);
                }

                // The package icon, which opens PackageActivity, shows only for options flagged as
                // packages.
                if (optionList.get(position).getIsPackage()) {
                    holder.package_info.setVisibility(View.VISIBLE);
                } else {
                    holder.package_info.setVisibility(View.GONE);
                }
            } else {

                // In multi-select mode the option's own selected flag stands in for
                // selectedPosition, so any number of rows can be drawn as selected.
                if (optionList.get(position).isSelected()) {
                    if (!optionList.get(position).getIncDecType()) {
                        holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                    } else if (optionList.get(position).getSelectedQuantity() == 0) {
                        holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                    }
                    // The counter-type check further down replaces this visibility as well.
                    holder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    holder.layoutCount.setVisibility(View.GONE);
                    holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                    holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                    holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                    holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                }

                // Uses the same price rules as the Single-mode block: the discount text gets a
                // strike-through, and a formatting failure falls back to the plain price.
                if (optionList.get(position).getPricing().size() != 0) try {
                    if (optionList.get(position).getDiscount()) {
                        holder.ivDiscount.setVisibility(View.VISIBLE);
                        String text = new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getDiscountPrice());
                        Spannable spannable = new SpannableString(text);
                        spannable.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.txtViewPrice.setText(spannable);
                    } else {
                        holder.ivDiscount.setVisibility(View.GONE);
                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.ivDiscount.setVisibility(View.GONE);
                    holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                }
                holder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());

                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty()) {
                    holder.viewDetails.setVisibility(View.VISIBLE);
                } else {
                    holder.viewDetails.setVisibility(View.GONE);
                }

                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(position).getDesc().get(0).getName());
                } else {
                    holder.txtServiceDesc.setVisibility(View.GONE);
                }

                if (optionList.get(position).getIncDecType()) {
                    holder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutCount.setVisibility(View.GONE);
                }
                // For counter options, the quantity-based style runs after the selection-based
                // style and so overrides it. For example, an option flagged selected with quantity
                // 2 skips both branches at 243 and 252 and turns green here, while quantity 0
                // turns grey even if the option is flagged selected.
                if (optionList.get(position).getIncDecType()) {
                    if (optionList.get(position).getSelectedQuantity() > 0) {
                        holder.txtCount.setVisibility(View.VISIBLE);
                        holder.txtCount.setText(optionList.get(position).getSelectedQuantity() + "");
                        holder.ivMinus.setVisibility(View.VISIBLE);
                        holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                    } else {
                        holder.ivMinus.setVisibility(View.GONE);
                        holder.txtCount.setVisibility(View.GONE);
                        holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                        holder.viewDetails.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                        holder.viewDetails.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                    }
                }
                if (optionList.get(position).getIsPackage()) {
                    holder.package_info.setVisibility(View.VISIBLE);
                } else {
                    holder.package_info.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the option as tagged and rebinds every row. A position outside the options list
     * throws, because nothing here catches it.
     */
    public void setHasTag(int position) {
        serviceData.getData().get(0).getOptions().get(position).setHasTag(true);
        notifyDataSetChanged();
    }

    /**
     * Clears the tag and rebinds every row, so the row's background goes back to transparent.
     */
    public void setHasTagFalse(int position) {
        serviceData.getData().get(0).getOptions().get(position).setHasTag(false);
        notifyDataSetChanged();
    }

    /**
     * Counts only the first data entry's options. Empty or missing data makes this method throw.
     */
    @Override
    public int getItemCount() {
        return serviceData.getData().get(0).getOptions().size();
    }

    /**
     * Returns -1 while no row has been chosen. Only the row click handler and the plus handler
     * change this value.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Declared as a non-static inner class so the click handlers can read and write the adapter's
     * fields and call notifyDataSetChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;

        @BindView(R.id.rl_back)
        RelativeLayout rl_back;

        @BindView(R.id.rl_base)
        RelativeLayout rl_base;

        @BindView(R.id.txtViewPrice)
        TextView txtViewPrice;

        @BindView(R.id.txtViewDesc)
        TextView viewDetails;

        @BindView(R.id.ivPlus)
        ImageView ivPlus;

        @BindView(R.id.ivMinus)
        ImageView ivMinus;

        @BindView(R.id.package_info)
        ImageView package_info;

        @BindView(R.id.layoutCount)
        LinearLayout layoutCount;

        @BindView(R.id.txtCount)
        TextView txtCount;

        @BindView(R.id.txtServiceDesc)
        TextView txtServiceDesc;

        @BindView(R.id.ivDiscount)
        ImageView ivDiscount;

        @BindView(R.id.ivServiceIcon)
        ImageView ivServiceIcon;

        public ViewHolder(View view) {
            super(view);
            // The field lookups and assignments are done by
            // AllServiceAdapter$ViewHolder_ViewBinding, and every listener below needs these
            // fields already filled in.
            ButterKnife.bind(this, view);
            // What a row click does depends on the mode and the option type. In Single mode, a
            // non-counter option becomes the selected row and the activity is told about it. Other
            // options switch between quantity 0 and quantity 1. If no adapter position is
            // available, the get call throws and the catch swallows it.
            view.setOnClickListener(view1 -> {
                try {
                    if (selectionType.equalsIgnoreCase("Single")) {
                        if (!optionList.get(getAdapterPosition()).getIncDecType()) {
                            // The selection is stored before notifyDataSetChanged so that the
                            // rebind draws the newly selected row in green.
                            selectedPosition = getAdapterPosition();
                            notifyDataSetChanged();
                            ((AllServicesActivity) baseActivity).sendSingleOptions();
                        } else {
                            selectedPosition = getAdapterPosition();
                            if (optionList.get(getAdapterPosition()).isSelected()) {
                                optionList.get(getAdapterPosition()).setSelected(false);
                                // Deselecting sets the quantity to 0, and selecting sets it to
                                // exactly 1. For example, clicking a selected counter option that
                                // holds 3 resets it to 0 and unselects it.
                                displayQuantitiy(0);
                            } else {
                                optionList.get(getAdapterPosition()).setSelected(true);
                                displayQuantitiy(1);
                            }
                            notifyDataSetChanged();
                        }
                    } else {
                        // Multi-select clicks never touch selectedPosition. Only the option's flag
                        // and quantity change.
                        if (optionList.get(getAdapterPosition()).isSelected()) {
                            optionList.get(getAdapterPosition()).setSelected(false);
                            displayQuantitiy(0);
                        } else {
                            optionList.get(getAdapterPosition()).setSelected(true);
                            displayQuantitiy(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Plus also makes this row the selected one. Counter options go up by one. A
            // non-counter option goes from 0 to 1 and after that is stored again at its current
            // quantity, so 1 stays 1.
            ivPlus.setOnClickListener(view1 -> {
                try {
                    selectedPosition = getAdapterPosition();
                    int selectedQuantity = optionList.get(getAdapterPosition()).getSelectedQuantity();
                    if (optionList.get(getAdapterPosition()).getIncDecType() || selectedQuantity == 0) {
                        displayQuantitiy(selectedQuantity + 1);
                    } else {
                        displayQuantitiy(selectedQuantity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Minus subtracts one and does not change selectedPosition. A result of 0 or less
            // unselects the option, because displayQuantitiy selects only when the quantity is
            // above 0.
            ivMinus.setOnClickListener(view1 -> {
                try {
                    int selectedQuantity = optionList.get(getAdapterPosition()).getSelectedQuantity();
                    displayQuantitiy(selectedQuantity - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Tapping the detail button goes through DebouncedOnClickListener, built with 1500L,
            // before the dialog code below runs.
            viewDetails.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View v) {
                    try {
                        // The dialog cannot be cancelled by the back button or by an outside tap,
                        // so ivClose is the only way to close it. The transparent window
                        // background lets the custom layout's own background show through.
                        final Dialog dialog = new Dialog(baseActivity,
                                R.style.Theme_AppCompat_DayNight_DialogWhenLarge);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.getWindow().setBackgroundDrawable(new
                                ColorDrawable(android.graphics.Color.TRANSPARENT));

                        dialog.setContentView(R.layout.custom_description_dialog);

                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        ImageView ivClose = dialog.findViewById(R.id.ivClose);
                        ivClose.setOnClickListener(closeView -> dialog.dismiss());

                        WebView webView = dialog.findViewById(R.id.webView);

                        TextView heading = dialog.findViewById(R.id.tv_heading);
                        // Reads from serviceData rather than optionList. Both come from
                        // getOptions() of the first data entry, so the same adapter position gives
                        // the same option.
                        heading.setText(serviceData.getData().get(0).getOptions().get(getAdapterPosition())
                                .getOptionName().get(0).getName());

                        // JavaScript is enabled in the WebView, so scripts inside the description
                        // HTML can run.
                        webView.getSettings().setJavaScriptEnabled(true);
                        String descData = "";

                        // Prefers the detailed description, then the short description, and
                        // otherwise uses an empty string. A list that exists but has no entries
                        // throws at get(0), and the catch then leaves the dialog unshown.
                        if (serviceData.getData().get(0).getOptions().get(getAdapterPosition()).getDetailedDesc() != null) {
                            descData = serviceData.getData().get(0).getOptions().get(getAdapterPosition()).getDetailedDesc().get(0).getName();
                        } else if (serviceData.getData().get(0).getOptions().get(getAdapterPosition()).getDesc() != null) {
                            descData = serviceData.getData().get(0).getOptions().get(getAdapterPosition()).getDesc().get(0).getName();
                        }
                        // The description string is rendered as UTF-8 HTML with an empty base URL
                        // and an empty history URL.
                        webView.loadDataWithBaseURL("", descData, "text/html", "UTF-8", "");
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            package_info.setOnClickListener(new DebouncedOnClickListener(1500L) {
                @Override
                public void onDebouncedClick(View view) {
                    try {
                        // Opens PackageActivity and passes the option's id under the key
                        // "packageId".
                        Intent intent = new Intent(baseActivity, PackageActivity.class);
                        intent.putExtra("packageId", serviceData.getData().get(0).getOptions().get(getAdapterPosition()).getId());
                        baseActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Stores the quantity, marks the option as changed, selects it only when the quantity is
         * above 0, and asks for every row to be rebound. The direct styling that follows applies
         * to this holder straight away. The rebind that notifyDataSetChanged triggers then
         * restyles the row from the option's state, so onBindViewHolder decides the final look.
         */
        private void displayQuantitiy(int selectedQuantity) {
            try {
                optionList.get(getAdapterPosition()).setSelectedQuantity(selectedQuantity);
                optionList.get(getAdapterPosition()).setChanged(true);
                // A quantity of zero or below counts as unselected. For example, minus on quantity
                // 1 stores 0, clears the flag, and hides the count and the minus button.
                if (selectedQuantity > 0) {
                    optionList.get(getAdapterPosition()).setSelected(true);
                    notifyDataSetChanged();
                    txtCount.setText(selectedQuantity + "");
                    txtCount.setVisibility(View.VISIBLE);
                    ivMinus.setVisibility(View.VISIBLE);
                    rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                } else {
                    optionList.get(getAdapterPosition()).setSelected(false);
                    notifyDataSetChanged();
                    ivMinus.setVisibility(View.GONE);
                    txtCount.setVisibility(View.GONE);
                    rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
