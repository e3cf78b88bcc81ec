/*
 * Displays a list of service options as RecyclerView rows, each with a name, price, description, a
 * quantity stepper and a package icon, and writes the user's choices back into the same Option
 * objects. selectionType selects the mode: with "Single" (case ignored) the highlight follows
 * selectedPosition, and with any other value each option's own selected flag drives it. The
 * ViewHolder's click handlers set selectedQuantity, selected and changed on optionList, then call
 * notifyDataSetChanged so onBindViewHolder repaints every row from that model. The caller reads
 * the outcome from its own list and from getSelectedPosition, and can tint rows with setHasTag and
 * setHasTagFalse.
 */
package com.app.shineclean.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.PackageActivity;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.SPreferences;

import java.util.List;
import java.util.Locale;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder> {

    /**
     * The caller's list is stored as-is and changed in place by the click handlers, so the caller
     * sees each new quantity and selection.
     */
    private List<Option> optionList;
    private Context baseActivity;
    /**
     * Compared to "Single" ignoring case. A null here throws inside the try blocks, so rows stay
     * unbound and clicks do nothing.
     */
    private String selectionType;
    /**
     * -1 until a row is chosen. Row clicks set it in Single mode, and every plus tap sets it in
     * both modes.
     */
    private int selectedPosition = -1;

    SPreferences sPreferences = new SPreferences();

    public ServiceTypeAdapter(Context baseActivity, List<Option> optionList, String selectionType) {
        this.baseActivity = baseActivity;
        this.optionList = optionList;
        this.selectionType = selectionType;
        // Ids equal positions (see getItemId), so a row's id follows its place in the list and not
        // the option it shows.
        setHasStableIds(true);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_service_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The whole bind runs in one try. An exception, for example from an empty name or pricing
        // list, is printed and stops the bind partway, so later views keep what the recycled
        // holder last showed.
        try {
            // The tag tint goes on layoutItem, the whole row, in both modes. The border lives
            // separately on rl_back.
            if (optionList.get(position).isHasTag()) {
                viewHolder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.greenTranslusent));
            } else {
                viewHolder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.transparent));
            }
            // Single mode: only the row at selectedPosition is shown as chosen.
            if (selectionType.equalsIgnoreCase("Single")) {
                if (selectedPosition == position) {
                    // A plain (non-stepper) option gets the green border as soon as it is the
                    // selected row. A stepper option stays grey until its quantity is above zero.
                    if (!optionList.get(position).getIncDecType()) {
                        viewHolder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    } else {
                        if (optionList.get(position).getSelectedQuantity() == 0) {
                            viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        }
                    }
                    viewHolder.layoutCount.setVisibility(View.VISIBLE);
                    if (optionList.get(position).getIncDecType()) {
                        // Quantity 2 shows "2" with the minus button and a green border. Quantity
                        // 0 hides both and resets the border to grey.
                        if (optionList.get(position).getSelectedQuantity() > 0) {
                            viewHolder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                            viewHolder.txtCount.setVisibility(View.VISIBLE);
                            viewHolder.txtCount.setText(optionList.get(position).getSelectedQuantity() + "");
                            viewHolder.ivMinus.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.ivMinus.setVisibility(View.GONE);
                            viewHolder.txtCount.setVisibility(View.GONE);
                            viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        }
                    }

                } else {
                    // Unselected rows reset the border and hide the stepper, so a recycled holder
                    // does not carry over another row's look.
                    viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    viewHolder.layoutCount.setVisibility(View.GONE);
                }
                // Uses the first name entry; an empty name list throws and is caught by the outer
                // catch.
                viewHolder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());
                if (optionList.get(position).getIsPrice()) {
                    try {
                        // getDiscountPrice is subtracted as an amount. With price 10.0 and
                        // discount 2.5 the text reads "<currency> 10.000 7.500 <unit>".
                        if (optionList.get(position).getDiscount()) {

                            viewHolder.ivDiscount.setVisibility(View.VISIBLE);
                            // Original price (struck through) followed by the discounted price
                            SpannableString s1 = new SpannableString(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                            // The span starts at index 4, so it lands on the original price only
                            // when the currency text plus its space take four characters.
                            s1.setSpan(new StrikethroughSpan(), 4, 4 + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // With a three-character currency text and price 10.0, the string
                            // begins "XYZ 10.000", and the span covers indexes 4 to 10, exactly
                            // "10.000".
                            viewHolder.txtViewPrice.setText(s1);
                        } else {
                            viewHolder.ivDiscount.setVisibility(View.GONE);
                            // Formatting with the "en" locale keeps a dot as the decimal mark on
                            // any device locale, and %.3f always gives three decimals: 5 becomes
                            // "5.000".
                            viewHolder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewHolder.ivDiscount.setVisibility(View.GONE);
                        viewHolder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                    }
                }
                // The short description is HTML and is rendered with Html.fromHtml. Rows without
                // one are set to empty text so a recycled row does not show old text.
                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    viewHolder.txtServiceDesc.setText(Html.fromHtml(optionList.get(position).getDesc().get(0).getName()));
                } else {
                    viewHolder.txtServiceDesc.setText("");
                }
                // The details link appears only when a non-empty detailed description exists,
                // which is also what the dialog opened from it prefers to show.
                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty()) {
                    viewHolder.txtViewDesc.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtViewDesc.setVisibility(View.GONE);
                }
                // This overrides the layoutCount visibility set above, so in the end the stepper
                // shows for every stepper option, selected or not, and for no plain option.
                if (optionList.get(position).getIncDecType()) {
                    viewHolder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutCount.setVisibility(View.GONE);
                }
                // The package icon, which opens PackageActivity when tapped, appears only for
                // package options.
                if (optionList.get(position).getIsPackage()) {
                    viewHolder.package_info.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.package_info.setVisibility(View.GONE);
                }
            } else {
                // Multi mode: each option's own selected flag decides its look, so any number of
                // rows can be chosen at once.
                if (optionList.get(position).isSelected()) {
                    if (!optionList.get(position).getIncDecType()) {
                        viewHolder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    } else {
                        if (optionList.get(position).getSelectedQuantity() == 0) {
                            viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        }
                    }
                    viewHolder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    viewHolder.layoutCount.setVisibility(View.GONE);
                }
                viewHolder.txtServiceName.setText(optionList.get(position).getOptionName().get(0).getName());
                if (optionList.get(position).getIsPrice()) {
                    try {
                        if (optionList.get(position).getDiscount()) {

                            viewHolder.ivDiscount.setVisibility(View.VISIBLE);
                            // Original price (struck through) followed by the discounted price
                            SpannableString s1 = new SpannableString(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice() - optionList.get(position).getPricing().get(0).getDiscountPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                            s1.setSpan(new StrikethroughSpan(), 4, 4 + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            viewHolder.txtViewPrice.setText(s1);
                        } else {
                            viewHolder.ivDiscount.setVisibility(View.GONE);
                            viewHolder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewHolder.ivDiscount.setVisibility(View.GONE);
                        viewHolder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(position).getPricing().get(0).getPrice()) + " " + optionList.get(position).getPricing().get(0).getUnit());
                    }
                }
                if (optionList.get(position).getDesc() != null && !optionList.get(position).getDesc().isEmpty()) {
                    viewHolder.txtServiceDesc.setText(Html.fromHtml(optionList.get(position).getDesc().get(0).getName()));
                } else {
                    viewHolder.txtServiceDesc.setText("");
                }
                if (optionList.get(position).getDetailedDesc() != null && !optionList.get(position).getDetailedDesc().isEmpty()) {
                    viewHolder.txtViewDesc.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtViewDesc.setVisibility(View.GONE);
                }
                if (optionList.get(position).getIncDecType()) {
                    viewHolder.layoutCount.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutCount.setVisibility(View.GONE);
                }
                if (optionList.get(position).getIsPackage()) {
                    viewHolder.package_info.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.package_info.setVisibility(View.GONE);
                }
                // This runs after the selection block, so for stepper options the quantity decides
                // the final border: quantity 0 gives grey even when the option is flagged
                // selected.
                if (optionList.get(position).getIncDecType()) {
                    if (optionList.get(position).getSelectedQuantity() > 0) {
                        viewHolder.txtCount.setVisibility(View.VISIBLE);
                        viewHolder.txtCount.setText(optionList.get(position).getSelectedQuantity() + "");
                        viewHolder.ivMinus.setVisibility(View.VISIBLE);
                        viewHolder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    } else {
                        viewHolder.ivMinus.setVisibility(View.GONE);
                        viewHolder.txtCount.setVisibility(View.GONE);
                        viewHolder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id, matching setHasStableIds(true) in the constructor.
        return position;
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }


    /**
     * Inner (non-static) class, so its listeners read and write the adapter's optionList,
     * selectedPosition and selectionType directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivNext)
        ImageView ivNext;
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
        @BindView(R.id.ivPlus)
        ImageView ivPlus;
        @BindView(R.id.ivMinus)
        ImageView ivMinus;
        @BindView(R.id.layoutCount)
        LinearLayout layoutCount;
        @BindView(R.id.txtServiceDesc)
        TextView txtServiceDesc;
        @BindView(R.id.package_info)
        ImageView package_info;
        /**
         * rl_back carries the grey or green border drawable, while layoutItem carries the tag
         * tint.
         */
        @BindView(R.id.rl_back)
        RelativeLayout rl_back;
        @BindView(R.id.ivDiscount)
        ImageView ivDiscount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding has to come first, because the listeners below are attached to the bound
            // fields ivPlus, ivMinus, txtViewDesc and package_info.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                // getAdapterPosition can be -1 while the list is being laid out. The list lookup
                // then throws, and the catch turns the tap into a no-op.
                try {
                    if (selectionType.equalsIgnoreCase("Single")) {
                        // Single mode with a plain option only moves the highlight. No option's
                        // selected flag or quantity changes.
                        if (!optionList.get(getAdapterPosition()).getIncDecType()) {
                            selectedPosition = getAdapterPosition();
                            notifyDataSetChanged();
                        } else {
                            // Single mode with a stepper option toggles it. A selected option
                            // drops to quantity 0, and an unselected one is set to exactly 1, even
                            // if it held 3 before.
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
                    } else {
                        // Multi mode toggles only this option. displayQuantitiy refreshes the list
                        // itself, so no extra notify is needed.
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

            ivPlus.setOnClickListener(v -> {
                try {
                    selectedPosition = getAdapterPosition();
                    int quantity = optionList.get(getAdapterPosition()).getSelectedQuantity();
                    // Stepper options always go up by one. A plain option goes from 0 to 1 and
                    // then stays at 1, so two taps on it still give quantity 1.
                    displayQuantitiy(optionList.get(getAdapterPosition()).getIncDecType() || quantity == 0 ? ++quantity : quantity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            ivMinus.setOnClickListener(v -> {
                try {
                    int quantity = optionList.get(getAdapterPosition()).getSelectedQuantity();
                    // No lower bound is checked here, but minus is visible only when quantity is
                    // above 0. Going from 1 to 0 deselects the option in displayQuantitiy, and
                    // selectedPosition is left as it was.
                    displayQuantitiy(--quantity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The debounced listener ignores repeat taps within the given interval, so fast double
            // taps do not open stacked dialogs.
            txtViewDesc.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View view) {
                    try {
                        Dialog categoryDialog = new Dialog(baseActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
                        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        categoryDialog.setContentView(R.layout.custom_description_dialog);
                        // The dialog cannot be cancelled by back or by an outside touch, so the
                        // close icon is its only way out.
                        categoryDialog.setCancelable(false);
                        categoryDialog.setCanceledOnTouchOutside(false);
                        ImageView ivClose = categoryDialog.findViewById(R.id.ivClose);
                        ivClose.setOnClickListener(view1 -> categoryDialog.dismiss());
                        WebView webView = categoryDialog.findViewById(R.id.webView);
                        TextView tv_heading = categoryDialog.findViewById(R.id.tv_heading);
                        tv_heading.setText(optionList.get(getAdapterPosition()).getOptionName().get(0).getName());
                        webView.getSettings().setJavaScriptEnabled(true);
                        String desc = "";
                        // The detailed description is preferred, with the short one as the
                        // fallback. If both are null the page loads empty. A non-null but empty
                        // list throws on get(0), and the catch then skips the dialog.
                        if (optionList.get(getAdapterPosition()).getDetailedDesc() != null) {
                            desc = optionList.get(getAdapterPosition()).getDetailedDesc().get(0).getName();
                        } else if (optionList.get(getAdapterPosition()).getDesc() != null) {
                            desc = optionList.get(getAdapterPosition()).getDesc().get(0).getName();
                        }
                        // The description HTML is loaded with an empty base URL and UTF-8
                        // encoding.
                        webView.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
                        categoryDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            package_info.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View view) {
                    try {
                        // Opens PackageActivity for this option, passing its id under the
                        // "packageId" extra.
                        Intent packageInt = new Intent(baseActivity, PackageActivity.class);
                        packageInt.putExtra("packageId", optionList.get(getAdapterPosition()).getId());
                        baseActivity.startActivity(packageInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Single point that records a quantity: it stores the value, sets changed, and sets
         * selected exactly when quantity is above 0. It then updates this row's views at once. The
         * refresh requested by notifyDataSetChanged rebinds later from the model, and that rebind
         * replaces layoutItem's drawable with the tag colour.
         */
        private void displayQuantitiy(int quantity) {
            try {
                optionList.get(getAdapterPosition()).setSelectedQuantity(quantity);
                optionList.get(getAdapterPosition()).setChanged(true);
                if (quantity > 0) {
                    optionList.get(getAdapterPosition()).setSelected(true);
                    notifyDataSetChanged();
                    txtCount.setText(quantity + "");
                    txtCount.setVisibility(View.VISIBLE);
                    ivMinus.setVisibility(View.VISIBLE);
                    layoutItem.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                } else {
                    optionList.get(getAdapterPosition()).setSelected(false);
                    notifyDataSetChanged();
                    ivMinus.setVisibility(View.GONE);
                    txtCount.setVisibility(View.GONE);
                    layoutItem.setBackgroundResource(R.drawable.grey_round_border_react);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tints the row at the given position and refreshes the list. There is no try here, so an
     * out-of-range position throws to the caller.
     */
    public void setHasTag(int position) {
        optionList.get(position).setHasTag(true);
        notifyDataSetChanged();
    }

    public void setHasTagFalse(int position) {
        optionList.get(position).setHasTag(false);
        notifyDataSetChanged();
    }

    /**
     * -1 if nothing has been picked. In multi mode it holds the last row whose plus was tapped.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
