/*
 * Shows a list of service options in a RecyclerView and lets the user pick a count for each,
 * either from a popup list of numbers or, for unpriced options in "Single" mode, by tapping the
 * row. Each pick writes the selected flag and quantity into the Option itself, records or removes
 * a priced entry in the shared ObservableOptions, calls ItemCountUpdateListener.onUpdate(0, 0, 0)
 * and rebinds the whole list. onBindViewHolder then reads both the Option and ObservableOptions to
 * colour rows and show counts. In "Single" mode the adapter-wide selectedPosition decides the one
 * row that keeps its choice, and binding any other row clears that row's choice. Extra taps open
 * an HTML description dialog or start PackageActivity for the option.
 */
package com.app.shineclean.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.PackageActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.model.questionairResponseSecond.Desc;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.model.questionairResponseSecond.OptionName;
import com.app.shineclean.model.questionairResponseSecond.Pricing;
import com.app.shineclean.model.questionnaireResponse.DetailedDesc;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;
import com.app.shineclean.utils.RecyclerItemClickListener;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

/**
 * The Option objects are changed in place as the user picks, so any caller holding the same
 * optionList sees the selection flags and quantities change.
 */
public class PhoneTabThirdStageAdapter extends RecyclerView.Adapter<PhoneTabThirdStageAdapter.ViewHolder> {

    private Context baseActivity;
    private List<Option> optionList;
    /**
     * Compared case-insensitively with "Single"; any other value, including a different spelling,
     * takes the multi-selection path in onBindViewHolder.
     */
    private String selectionType;
    /**
     * -1 means no row has been chosen yet. In single mode only the row at this index keeps its
     * highlight and count; every other row is reset when it is bound.
     */
    private int selectedPosition = -1;
    private ObservableOptions observableOptions;
    private ItemCountUpdateListener itemCountUpdateListener;

    public PhoneTabThirdStageAdapter(Context baseActivity, List<Option> optionList, String selectionType, ObservableOptions observableOptions, ItemCountUpdateListener itemCountUpdateListener) {
        this.baseActivity = baseActivity;
        this.optionList = optionList;
        this.selectionType = selectionType;
        this.observableOptions = observableOptions;
        this.itemCountUpdateListener = itemCountUpdateListener;
        // Stable ids come from getItemId below, which returns the position itself.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pt_thirdstage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            // The hasTag flag, set through setHasTag and setHasTagFalse, tints the outer
            // layoutItem independently of the selection styling applied to rl_back below.
            if (optionList.get(position).isHasTag())
                holder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.greenTranslusent));
            else
                holder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.transparent));


            // Builds the choices offered by the popup. Quantity options get 0 through maxQuantity,
            // so maxQuantity 3 gives {0, 1, 2, 3}, four entries, hence the + 1. Every other option
            // gets only {0, 1}, off or on.
            int counts[] = null;
            if (optionList.get(position).getIncDecType()) {
                counts = new int[optionList.get(position).maxQuantity + 1];
                for (int count = 0; count <= optionList.get(position).maxQuantity; count++) {
                    counts[count] = count;
                }
            } else {
                counts = new int[]{0, 1};
            }


            Glide.with(baseActivity).load(optionList.get(position).getOptionsImage().getOriginal()).into(holder.ivImageIcon);
            holder.ivImageIcon.setVisibility(View.VISIBLE);

            // The copy gives the lambdas below an effectively final array to capture.
            int finalCounts1[] = counts;
            // Tapping the count badge opens a focusable popup under it that lists the counts.
            // Picking list index pos means choosing the count finalCounts1[pos], which may differ
            // from pos only in how the array was built.
            holder.txtCount.setOnClickListener(v -> {

                LayoutInflater inflater = (LayoutInflater)
                        baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.custom_number_picker_dialog, null);
                PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(holder.txtCount);
                RecyclerView rv_numbers = (RecyclerView) popupWindow.getContentView().findViewById(R.id.rv_numbers);
                rv_numbers.setLayoutManager(new LinearLayoutManager(baseActivity));
                rv_numbers.setAdapter(new NumberSelectAdapter(baseActivity, finalCounts1));
                rv_numbers.addOnItemTouchListener(
                        new RecyclerItemClickListener(baseActivity, (view, pos) -> {
                            try {
                                // In single mode the tapped row becomes selectedPosition, so the
                                // rebind at the end resets every other row's choice. Both option
                                // kinds take the same steps here.
                                if (selectionType.equalsIgnoreCase("Single")) {
                                    if (!optionList.get(position).getIncDecType()) {
                                        selectedPosition = position;
                                        if (finalCounts1[pos] == 0) {
                                            optionList.get(position).setSelected(false);
                                            holder.displayQuantitiy(0);
                                        } else {
                                            optionList.get(position).setSelected(true);
                                            holder.displayQuantitiy(finalCounts1[pos]);
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        selectedPosition = position;
                                        if (finalCounts1[pos] == 0) {
                                            optionList.get(position).setSelected(false);
                                            holder.displayQuantitiy(0);
                                        } else {
                                            optionList.get(position).setSelected(true);
                                            holder.displayQuantitiy(finalCounts1[pos]);
                                        }
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    // In multi-selection mode selectedPosition is left untouched,
                                    // so other rows keep their counts.
                                    if (finalCounts1[pos] == 0) {
                                        optionList.get(position).setSelected(false);
                                        holder.displayQuantitiy(finalCounts1[pos]);
                                    } else {
                                        optionList.get(position).setSelected(true);
                                        holder.displayQuantitiy(finalCounts1[pos]);
                                    }
                                }
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This runs even if the block above threw. It stores the chosen count
                            // on the Option before any price is computed from it.
                            optionList.get(position).setSelectedQuantity(finalCounts1[pos]);
                            if (finalCounts1[pos] != 0) {
                                optionList.get(position).setSelected(true);
                                // Unit price after discount: a price of 10 with discountPrice 2
                                // and discount on gives 8; with discount off it stays 10.
                                double displayPrice = 0;
                                if (optionList.get(position).getDiscount())
                                    displayPrice = optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice();
                                else
                                    displayPrice = optionList.get(position).getPricing().get(0).getPrice();

                                // Count times that unit price: picking 3 at a discounted 8 gives
                                // 24, and at an undiscounted 10 gives 30.
                                double totalCost = 0;
                                if (optionList.get(position).getDiscount())
                                    totalCost = finalCounts1[pos] * (optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice());
                                else
                                    totalCost = finalCounts1[pos] * (optionList.get(position).getPricing().get(0).getPrice());
                                double totalTime = 0;
                                totalCost += 0;
                                // The discount of a single unit, not multiplied by the count: 2 in
                                // the example above, whatever count was picked.
                                double discCost = 0;
                                discCost += optionList.get(position).getPricing().get(0).getDiscountPrice();
                                double totaltimeSingle = 0;
                                // duration and person are strings parsed with Double.valueOf.
                                // durationInMinutes is one unit's duration, while manPower is
                                // person times the count: "2" and a count of 3 give 6.
                                totaltimeSingle += Double.valueOf(optionList.get(position).getPricing().get(0).getDuration());


                                // totalTime stays 0, so this is just the parsed duration of one
                                // unit, for example "45" gives 45.0.
                                double durationInMinutes = 0;
                                durationInMinutes = totaltimeSingle + totalTime;

                                double manPower = 0;
                                manPower = (Double.valueOf(optionList.get(position).getPricing().get(0).getPerson()) * ((double) finalCounts1[pos]) + 0);

                                // The entry is stored under the option id with the first option
                                // name, the count, the totals above and the with-material price.
                                // The bind code later shows matchData for this id as the row's
                                // count.
                                observableOptions.setValue(optionList.get(position).getId(), optionList.get(position).getOptionName().get(0).getName(), finalCounts1[pos], totalCost, displayPrice, discCost, manPower, durationInMinutes, optionList.get(position).getPricing().get(0).getWithMaterialPrice());
                                itemCountUpdateListener.onUpdate(0, 0, 0);
                            } else {
                                // Choosing 0 unselects the option and drops its entry instead of
                                // storing a zero count.
                                optionList.get(position).setSelected(false);
                                // removeValue is only reached on KITKAT or newer; on older
                                // versions the earlier entry for this id is left in place.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    observableOptions.removeValue(optionList.get(position).getId());
                                }
                                itemCountUpdateListener.onUpdate(0, 0, 0);
                            }
                            // Rebinding every row applies the single-mode reset and the new
                            // colours and count text.
                            notifyDataSetChanged();

                        })
                );
            });

            // The count badge is shown only for priced options; unpriced options rely on row taps
            // instead.
            if (optionList.get(position).getIsPrice())
                holder.txtCount.setVisibility(View.VISIBLE);
            else
                holder.txtCount.setVisibility(View.GONE);

            // Single mode: styling depends on whether this row is the one recorded in
            // selectedPosition.
            if (selectionType.equalsIgnoreCase("Single")) {
                if (selectedPosition == position) {
                    // An on/off option that is selected gets the white-on-green style.
                    if (!optionList.get(position).getIncDecType() && optionList.get(position).isSelected()) {
                        holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                        holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                        holder.txtCount.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                        holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                        holder.txtViewDesc.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                        holder.txtViewDesc.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                        holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                    } else {
                        // A quantity option or an unselected on/off option on the selected row with
                        // nothing chosen is drawn plain and dropped from observableOptions.
                        if (optionList.get(position).getSelectedQuantity() == 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                            holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                            holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtCount.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                            holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtViewDesc.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                            holder.txtViewDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                observableOptions.removeValue(optionList.get(position).getId());
                            }
                            itemCountUpdateListener.onUpdate(0, 0, 0);
                        }
                    }
                    // A quantity option on the selected row is styled by its count: green above
                    // zero, otherwise grey and removed from observableOptions.
                    if (optionList.get(position).getIncDecType()) {
                        if (optionList.get(position).getSelectedQuantity() > 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                            holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                            holder.txtCount.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                            holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtViewDesc.setBackground(baseActivity.getResources().getDrawable(R.drawable.circle_white));
                            holder.txtViewDesc.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
                            holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package_white));
                        } else {
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                            holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                            holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.txtCount.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                            holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                            holder.txtViewDesc.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                            holder.txtViewDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                            holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                observableOptions.removeValue(optionList.get(position).getId());
                            }
                            itemCountUpdateListener.onUpdate(0, 0, 0);
                        }
                    }

                } else {
                    // Any row other than selectedPosition is drawn grey, its quantity is reset to
                    // 0, its entry is removed and the listener is notified. Because the pick
                    // handlers call notifyDataSetChanged, the previously chosen row is rebound
                    // here and loses its earlier choice.
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    holder.txtServiceDesc.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.black));
                    holder.txtCount.setTextColor(baseActivity.getResources().getColor(R.color.white));
                    holder.txtCount.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                    holder.txtViewPrice.setTextColor(baseActivity.getResources().getColor(R.color.txtColor));
                    holder.txtViewDesc.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
                    holder.txtViewDesc.setTextColor(baseActivity.getResources().getColor(R.color.white));
                    holder.package_info.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.ic_package));
                    optionList.get(position).setSelectedQuantity(0);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        observableOptions.removeValue(optionList.get(position).getId());
                    }
                    itemCountUpdateListener.onUpdate(0, 0, 0);
                }

                // The count text comes from observableOptions, not from the Option, so it shows
                // what setValue stored or removeValue cleared for this id.
                holder.txtCount.setText("" + observableOptions.matchData(optionList.get(position).getId()));

                holder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());
                if (optionList.get(position).getIsPrice()) {
                    try {
                        if (optionList.get(position).getDiscount()) {
                            // The discounted label reads "<currency> <old> <new>", with both
                            // prices given three decimals under an English locale so the decimal
                            // mark is a point. A price of 10 with discountPrice 2 gives
                            // "<currency> 10.000 8.000".
                            String yourFormattedText = new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice());
                            SpannableString content = new SpannableString(yourFormattedText);
                            // The strike starts at index 4 and spans the length of the formatted
                            // old price. "10.000" is 6 characters, so the span runs from 4 to 10,
                            // covering the old price when the currency text is three characters
                            // long.
                            content.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.ivDiscount.setVisibility(View.VISIBLE);

                            holder.txtViewPrice.setText(content);
                        } else {
                            holder.ivDiscount.setVisibility(View.GONE);

                            holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.ivDiscount.setVisibility(View.GONE);

                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                    }
                }
                // The info button appears only for a non-empty detailedDesc list, although the
                // dialog it opens can fall back to desc.
                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty())
                    holder.txtViewDesc.setVisibility(View.VISIBLE);
                else
                    holder.txtViewDesc.setVisibility(View.GONE);
                // Only the first desc entry is shown as the subtitle.
                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(position).getDesc().get(0).getName());
                } else
                    holder.txtServiceDesc.setVisibility(View.GONE);
                if (optionList.get(position).getIsPackage())
                    holder.package_info.setVisibility(View.VISIBLE);
                else
                    holder.package_info.setVisibility(View.GONE);

            } else {
                // In multi-selection mode observableOptions leads. A positive stored count is
                // copied back onto the Option as selected with that quantity, so a rebound row
                // shows its earlier pick. A zero count leaves the Option as it was.
                if (observableOptions.matchData(optionList.get(position).getId()) > 0) {
                    optionList.get(position).setSelected(true);
                    optionList.get(position).setSelectedQuantity(observableOptions.matchData(optionList.get(position).getId()));
                }


                // The last background assignment wins. A selected row ends green only when its
                // quantity is above zero, so an on/off option marked selected but holding quantity
                // 0 ends grey.
                if (optionList.get(position).isSelected()) {
                    if (!optionList.get(position).getIncDecType()) {
                        holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    } else {
                        if (optionList.get(position).getSelectedQuantity() == 0)
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    }
                    if (optionList.get(position).getSelectedQuantity() > 0) {
                        holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                        holder.txtCount.setVisibility(View.VISIBLE);
                        holder.txtCount.setText("" + optionList.get(position).getSelectedQuantity());
                    } else {
                        holder.txtCount.setText("" + optionList.get(position).getSelectedQuantity());
                        holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    }
                } else {
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                }
                holder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());
                // This replaces the count text set just above with the value stored in
                // observableOptions for this id.
                holder.txtCount.setText("" + observableOptions.matchData(optionList.get(position).getId()));
                if (optionList.get(position).getIsPrice()) {
                    try {
                        if (optionList.get(position).getDiscount()) {
                            String yourFormattedText = new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice());
                            SpannableString content = new SpannableString(yourFormattedText);
                            content.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.ivDiscount.setVisibility(View.VISIBLE);

                            holder.txtViewPrice.setText(content);
                        } else {
                            holder.ivDiscount.setVisibility(View.GONE);

                            holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()));

                        holder.ivDiscount.setVisibility(View.GONE);
                    }
                }
                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty())
                    holder.txtViewDesc.setVisibility(View.VISIBLE);
                else
                    holder.txtViewDesc.setVisibility(View.GONE);
                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(position).getDesc().get(0).getName());
                } else
                    holder.txtServiceDesc.setVisibility(View.GONE);
                if (optionList.get(position).getIsPackage())
                    holder.package_info.setVisibility(View.VISIBLE);
                else
                    holder.package_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-visible because the generated binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.txtCount)
        TextView txtCount;
        @BindView(R.id.rl_base)
        RelativeLayout layoutItem;

        @BindView(R.id.txtViewDesc)
        TextView txtViewDesc;
        @BindView(R.id.txtViewPrice)
        TextView txtViewPrice;

        @BindView(R.id.package_info)
        ImageView package_info;
        @BindView(R.id.rl_back)
        LinearLayout rl_back;
        @BindView(R.id.filled_exposed_dropdown)
        Spinner filled_exposed_dropdown;
        @BindView(R.id.ivDiscount)
        ImageView ivDiscount;
        @BindView(R.id.txtServiceDesc)
        TextView txtServiceDesc;
        @BindView(R.id.ivImageIcon)
        ImageView ivImageIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Row taps read getAdapterPosition at tap time rather than a captured position, so
            // they act on whichever option the recycled holder currently shows.
            itemView.setOnClickListener(view -> {
                try {
                    // Tapping the row only toggles unpriced options in single selection mode
                    if (!optionList.get(getAdapterPosition()).getIsPrice() && selectionType.equalsIgnoreCase("Single")) {
                        // An on/off option toggles between counts 1 and 0 and then notifies the
                        // activity through sendSingleOptions. That cast needs the context to be
                        // PhoneTabStageThreeActivity; any other context throws there, after the
                        // toggle has already been applied, and the exception is only printed.
                        if (!optionList.get(getAdapterPosition()).getIncDecType()) {
                            selectedPosition = getAdapterPosition();
                            if (optionList.get(getAdapterPosition()).isSelected()) {
                                optionList.get(getAdapterPosition()).setSelected(false);
                                displayQuantitiy(0);
                            } else {
                                optionList.get(getAdapterPosition()).setSelected(true);
                                displayQuantitiy(1);
                            }
                            notifyDataSetChanged();
                            ((PhoneTabStageThreeActivity) baseActivity).sendSingleOptions();
                        } else {
                            // A quantity option toggles the same way, but the activity is not told
                            // and observableOptions is not touched here.
                            selectedPosition = getAdapterPosition();
                            if (optionList.get(getAdapterPosition()).isSelected()) {
                                optionList.get(getAdapterPosition()).setSelected(false);
                                displayQuantitiy(0);
                            } else {
                                optionList.get(getAdapterPosition()).setSelected(true);
                                displayQuantitiy(1);
                            }
                            notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            txtViewDesc.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    try {
                        // The dialog cannot be cancelled by back or an outside touch, so ivClose
                        // is its only way out.
                        final Dialog dialog = new Dialog(baseActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.custom_description_dialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
                        ivClose.setOnClickListener(view1 -> {
                            dialog.dismiss();
                        });
                        WebView webView = dialog.findViewById(R.id.webView);
                        TextView tv_heading = dialog.findViewById(R.id.tv_heading);
                        tv_heading.setText(optionList.get(getAdapterPosition()).getOptionName().get(0).getName());
                        webView.getSettings().setJavaScriptEnabled(true);
                        // Prefers the first detailedDesc entry and falls back to the first desc
                        // entry, giving an empty page when both are null. A non-null but empty
                        // list throws on get(0), and the catch then skips the dialog.
                        String text = "";
                        if (optionList.get(getAdapterPosition()).getDetailedDesc() != null)
                            text = optionList.get(getAdapterPosition()).getDetailedDesc().get(0).getName();
                        else if (optionList.get(getAdapterPosition()).getDesc() != null)
                            text = optionList.get(getAdapterPosition()).getDesc().get(0).getName();

                        // The text is loaded as HTML with an empty base URL.
                        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            package_info.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    try {
                        // PackageActivity receives the option id under the "packageId" extra.
                        Intent intent = new Intent(baseActivity, PackageActivity.class);
                        intent.putExtra("packageId", optionList.get(getAdapterPosition()).getId());
                        baseActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Writes the count to the Option at the holder's current adapter position and marks it
         * changed. The selected flag follows the count: above 0 means selected, and 0 clears the
         * badge and greys the row.
         */
        private void displayQuantitiy(int quantity) {
            try {
                optionList.get(getAdapterPosition()).setSelectedQuantity(quantity);
                optionList.get(getAdapterPosition()).setChanged(true);
                if (quantity > 0) {
                    optionList.get(getAdapterPosition()).setSelected(true);
                    notifyDataSetChanged();
                    layoutItem.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                } else {
                    optionList.get(getAdapterPosition()).setSelected(false);
                    notifyDataSetChanged();
                    txtCount.setVisibility(View.GONE);
                    layoutItem.setBackgroundResource(R.drawable.grey_round_border_react);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the last spinner position whose item equals myString. It returns 0 when nothing
     * matches or the spinner is empty, so a miss looks the same as a match at the first item.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    /**
     * Marks the option at position as tagged and rebinds all rows, so onBindViewHolder applies the
     * translucent green background. A position outside the list throws.
     */
    public void setHasTag(int position) {
        optionList.get(position).setHasTag(true);
        notifyDataSetChanged();
    }

    public void setHasTagFalse(int position) {
        optionList.get(position).setHasTag(false);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the index; the caller must trigger a rebind for the single-mode styling to
     * follow.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Ids follow positions: with setHasStableIds(true), an item moved within optionList takes the
     * id of its new position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
