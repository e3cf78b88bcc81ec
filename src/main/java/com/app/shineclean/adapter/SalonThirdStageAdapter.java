/*
 * Displays a list of options as rows, each with a name, a price, optional description and package
 * icons, and a spinner for choosing a quantity. onBindViewHolder paints the row from the Option at
 * that position and the selection mode. It then rebuilds the spinner's entries and preselects the
 * quantity already recorded in ObservableOptions for that option id. Picking a quantity writes it
 * back to the Option, stores the computed total, offer price, discount, persons and duration in
 * ObservableOptions (or removes the entry for zero), and then notifies ItemCountUpdateListener.
 * The holder's click handlers open a description dialog or PackageActivity for the row's current
 * adapter position.
 */
package com.app.shineclean.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.PackageActivity;
import com.app.shineclean.model.questionairResponseSecond.Desc;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.model.questionairResponseSecond.OptionName;
import com.app.shineclean.model.questionairResponseSecond.Pricing;
import com.app.shineclean.model.questionnaireResponse.DetailedDesc;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SalonThirdStageAdapter extends RecyclerView.Adapter<SalonThirdStageAdapter.ViewHolder> {
    private Context baseActivity;
    private List<Option> optionList;
    /**
     * Row highlighted in "Single" mode. -1 matches no position, so no row gets the selected border
     * until a caller sets one.
     */
    private int selectedPosition = -1;
    /**
     * Compared case-insensitively with "Single". Any other value makes each row use its own
     * isSelected flag.
     */
    private String selectionType;
    /**
     * Shared store of chosen quantities and totals keyed by option id; it is both read to
     * preselect spinners and written on selection.
     */
    private ObservableOptions observableOptions;
    private ItemCountUpdateListener itemCountUpdateListener;
    public SalonThirdStageAdapter(Context baseActivity, List<Option> optionList, String selectionType, ObservableOptions observableOptions, ItemCountUpdateListener itemCountUpdateListener) {
        this.baseActivity = baseActivity;
        this.optionList = optionList;
        this.selectionType = selectionType;
        this.observableOptions = observableOptions;
        this.itemCountUpdateListener = itemCountUpdateListener;
        // With stable ids on, getItemId must give a fixed id per item; here the position itself
        // serves as that id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public SalonThirdStageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SalonThirdStageAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pt_thirdstage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SalonThirdStageAdapter.ViewHolder holder, int pos) {


        try {
            // Tagged options get a translucent green row background; the else branch resets it
            // because recycled holders keep the previous colour.
            if (optionList.get(pos).isHasTag()) {
                holder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.greenTranslusent));
            } else
                holder.layoutItem.setBackgroundColor(baseActivity.getResources().getColor(R.color.transparent));

            // The dropdown is always shown and the count text always hidden; both modes below only
            // change borders and text.
            holder.filled_exposed_dropdown.setVisibility(View.VISIBLE);
            holder.txtCount.setVisibility(View.GONE);
            if (selectionType.equalsIgnoreCase("Single")) {
                // In single mode only the row at selectedPosition can get the green border. An
                // increment type option needs a quantity above zero as well, and otherwise stays
                // grey.
                if (selectedPosition == pos) {
                    if (!optionList.get(pos).getIncDecType())
                        holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    else {
                        if (optionList.get(pos).getSelectedQuantity() == 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        }
                    }
                    if (optionList.get(pos).getIncDecType()) {
                        if (optionList.get(pos).getSelectedQuantity() > 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                            holder.txtCount.setText("" + optionList.get(pos).getSelectedQuantity());
                        } else {
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        }
                    }
                } else {
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                }
                // Only the first name entry is shown; an empty name list throws and lands in the
                // outer catch.
                holder.txtServiceName.setText(optionList.get(pos).getOptionName().get(0).getName());
                if (optionList.get(pos).getIsPrice()) {
                    try {
                        if (optionList.get(pos).getDiscount()) {
                            // Builds "currency original discounted unit". Example: price 10.0 and
                            // discountPrice 2.0 give "<currency> 10.000 8.000 <unit>". Formatting
                            // uses an English locale, so the decimal separator is a dot with three
                            // decimals on every device.
                            SpannableString originalPrice = new SpannableString(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", (optionList.get(pos).getPricing().get(0).getPrice()
                                    - optionList.get(pos).getPricing().get(0).getDiscountPrice())) + " " + optionList.get(pos).getPricing().get(0).getUnit());
                            // The strikethrough starts at index 4 and spans the length of the
                            // formatted original price. With "10.000" (6 characters) it covers
                            // indices 4 to 10, which lands on the first price only when the
                            // currency text plus its space takes exactly four characters.
                            originalPrice.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.txtViewPrice.setText(originalPrice);
                            holder.ivDiscount.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()) + " " + optionList.get(pos).getPricing().get(0).getUnit());
                            holder.ivDiscount.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // The fallback shows the undiscounted price. If the pricing list itself
                        // caused the failure, this line throws again and the outer catch takes
                        // over.
                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"),"%.3f",optionList.get(pos).getPricing().get(0).getPrice())+" "+optionList.get(pos).getPricing().get(0).getUnit());
                        holder.ivDiscount.setVisibility(View.GONE);
                    }
                }

                // The description link is shown whenever detailed descriptions exist; its click
                // handler in the holder shows their content.
                if (optionList.get(pos).getDetailedDesc() != null && !optionList.get(pos).getDetailedDesc().isEmpty()) {
                    holder.txtViewDesc.setVisibility(View.VISIBLE);
                } else {
                    holder.txtViewDesc.setVisibility(View.GONE);
                }
                if (optionList.get(pos).getDesc() != null && !optionList.get(pos).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(pos).getDesc().get(0).getName());
                } else {
                    holder.txtServiceDesc.setVisibility(View.GONE);
                }
                if (optionList.get(pos).getIsPackage()) {
                    holder.package_info.setVisibility(View.VISIBLE);
                } else {
                    holder.package_info.setVisibility(View.GONE);
                }
            } else {
                // In multi-select mode each row's own isSelected flag decides the border, so
                // several rows can be green at once.
                if (optionList.get(pos).isSelected()) {
                    if (!optionList.get(pos).getIncDecType())
                        holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                    else {
                        if (optionList.get(pos).getSelectedQuantity() == 0) {
                            holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                        } else {
                            holder.rl_back.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
                        }
                    }
                } else {
                    holder.rl_back.setBackgroundResource(R.drawable.grey_round_border_react);
                }

                holder.txtServiceName.setText(optionList.get(pos).getOptionName().get(0).getName());
                if (optionList.get(pos).getIsPrice()) {
                    try {
                        if (optionList.get(pos).getDiscount()) {
                            SpannableString originalPrice = new SpannableString(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()) + " " + String.format(new Locale("en"), "%.3f", (optionList.get(pos).getPricing().get(0).getPrice()
                                    - optionList.get(pos).getPricing().get(0).getDiscountPrice())) + " " + optionList.get(pos).getPricing().get(0).getUnit());
                            // Same span rule as in single mode: the first four characters are
                            // taken to be the currency prefix and its space.
                            originalPrice.setSpan(new StrikethroughSpan(), 4, String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.txtViewPrice.setText(originalPrice);
                            holder.ivDiscount.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"), "%.3f", optionList.get(pos).getPricing().get(0).getPrice()) + " " + optionList.get(pos).getPricing().get(0).getUnit());
                            holder.ivDiscount.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.txtViewPrice.setText(new SPreferences().getCurrency(baseActivity) + " " + String.format(new Locale("en"),"%.3f",optionList.get(pos).getPricing().get(0).getPrice())+" "+optionList.get(pos).getPricing().get(0).getUnit());
                        holder.ivDiscount.setVisibility(View.GONE);
                    }


                }
                if (optionList.get(pos).getDetailedDesc() != null && !optionList.get(pos).getDetailedDesc().isEmpty()) {
                    holder.txtViewDesc.setVisibility(View.VISIBLE);
                } else {
                    holder.txtViewDesc.setVisibility(View.GONE);
                }
                if (optionList.get(pos).getDesc() != null && !optionList.get(pos).getDesc().isEmpty()) {
                    holder.txtServiceDesc.setVisibility(View.VISIBLE);
                    holder.txtServiceDesc.setText(optionList.get(pos).getDesc().get(0).getName());
                } else {
                    holder.txtServiceDesc.setVisibility(View.GONE);
                }
                if (optionList.get(pos).getIsPackage()) {
                    holder.package_info.setVisibility(View.VISIBLE);
                } else {
                    holder.package_info.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any failure while painting the row is only printed; the spinner set up below still
            // runs for this position.
            e.printStackTrace();
        }
        List<String> quantityOptions = new ArrayList<>();
        // Increment type options offer 0 through maxQuantity inclusive, so a maxQuantity of 3
        // gives "0","1","2","3". All other options offer only 0 or 1.
        if (optionList.get(pos).getIncDecType()) {
            for (int q = 0; q <= optionList.get(pos).maxQuantity; q++) {
                quantityOptions.add("" + q);
            }
        } else {
            quantityOptions.add("0");
            quantityOptions.add("1");
        }

        ArrayAdapter adapter = new ArrayAdapter<>(baseActivity, R.layout.dropdown_menu_popup_item, quantityOptions);
        adapter.setDropDownViewResource(R.layout.dropdown_menu_popup_item);

        holder.filled_exposed_dropdown.setAdapter(adapter);
        // Preselects the quantity already stored for this option id. If matchData's text equals no
        // entry, getIndex returns 0, which is the "0" entry.
        holder.filled_exposed_dropdown.setSelection(getIndex(holder.filled_exposed_dropdown, "" + observableOptions.matchData(optionList.get(pos).getId())));

        // The listener captures the bind-time position pos, not getAdapterPosition, so it writes
        // to whichever option was at that index when the row was bound.
        holder.filled_exposed_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i1, long id) {
                // The Option keeps the chosen quantity, which a later bind of this row reads for
                // its border and count.
                optionList.get(pos).setSelectedQuantity(Integer.parseInt(quantityOptions.get(i1)));
                //set total value
                if (!quantityOptions.get(i1).equalsIgnoreCase("0")) {
                    optionList.get(pos).setSelected(true);
                    // Unit price after discount. Example: price 10.0 and discountPrice 2.0 with
                    // discount on give 8.0; with discount off it stays 10.0.
                    double offerPrice = optionList.get(pos).getDiscount() ? (optionList.get(pos).getPricing().get(0).getPrice() - optionList.get(pos).getPricing().get(0).getDiscountPrice()) : (optionList.get(pos).getPricing().get(0).getPrice());
                    double total = 0;
                    if (optionList.get(pos).getDiscount()) {
                        // Total is quantity times the discounted unit price, so 3 units at 10.0
                        // minus 2.0 give 24.0; without discount the same quantity gives 30.0.
                        total = 0 + (Double.valueOf(Integer.parseInt(quantityOptions.get(i1))) * (optionList.get(pos).getPricing().get(0).getPrice() - optionList.get(pos).getPricing().get(0).getDiscountPrice()));
                    } else {
                        total = 0 + (Double.valueOf(Integer.parseInt(quantityOptions.get(i1))) * (optionList.get(pos).getPricing().get(0).getPrice()));
                    }

                    double discount = 0 + optionList.get(pos).getPricing().get(0).getDiscountPrice();
                    double duration = 0 + Double.valueOf(optionList.get(pos).getPricing().get(0).getDuration());
                    // The persons argument is quantity times the pricing's person value, so 3
                    // units at 2 persons each pass 6.0. The discount passed is the per-unit
                    // discount, not multiplied by quantity.
                    observableOptions.setValue(optionList.get(pos).getId(), optionList.get(pos).getOptionName().get(0).getName(), Integer.parseInt(quantityOptions.get(i1)), total, offerPrice, discount,((Double.valueOf(Integer.parseInt(quantityOptions.get(i1)))) * Double.valueOf(optionList.get(pos).getPricing().get(0).getPerson())) + 0, duration, optionList.get(pos).getPricing().get(0).getWithMaterialPrice());
                    // The listener is always called with zeros; it is only signalled that
                    // something changed and receives no counts.
                    itemCountUpdateListener.onUpdate(0,0,0);
                } else {
                    optionList.get(pos).setSelected(false);
                    // Removal from the shared store happens only on KitKat and later. On older
                    // versions the old entry stays while the listener is still notified.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        observableOptions.removeValue(optionList.get(pos).getId());
                    }
                    itemCountUpdateListener.onUpdate(0,0,0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Scans all spinner entries and keeps the last index whose item equals the string; with no
     * match the result stays 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(myString))
                index = i;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, which matches the stable-id promise only while the list
        // is not reordered or changed in the middle.
        return position;
    }



    /**
     * The fields are filled by ButterKnife.bind in the constructor. The click handlers look up the
     * option through getAdapterPosition at click time, so they follow the row's current place in
     * the list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDiscount)
        ImageView ivDiscount;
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
        @BindView(R.id.txtServiceDesc)
        TextView txtServiceDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The debounced listener is given 1500 so that rapid repeat taps do not stack several
            // dialogs.
            txtViewDesc.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    try {
                        final Dialog dialog = new Dialog(baseActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.custom_description_dialog);
                        // The dialog ignores back presses and outside touches, so the close icon
                        // is the only way out.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);


                        ImageView ivClose = dialog.findViewById(R.id.ivClose);
                        ivClose.setOnClickListener(v1 -> dialog.dismiss());

                        WebView webView = (WebView) dialog.findViewById(R.id.webView);
                        TextView heading = (TextView) dialog.findViewById(R.id.tv_heading);
                        heading.setText(optionList.get(getAdapterPosition()).getOptionName().get(0).getName());

                        webView.getSettings().setJavaScriptEnabled(true);
                        String encodedVal = "";
                        // Detailed description wins over the short description. If both are null,
                        // an empty string is loaded and the web view stays blank.
                        if (optionList.get(getAdapterPosition()).getDetailedDesc() != null) {
                            encodedVal = optionList.get(getAdapterPosition()).getDetailedDesc().get(0).getName();
                        } else if (optionList.get(getAdapterPosition()).getDesc() != null) {
                            encodedVal = optionList.get(getAdapterPosition()).getDesc().get(0).getName();
                        }
                        // The text is rendered as HTML in UTF-8 with an empty base URL and
                        // JavaScript enabled.
                        webView.loadDataWithBaseURL("", encodedVal, "text/html", "UTF-8", "");
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            package_info.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View view) {
                    try {
                        Intent intentPackageActivity = new Intent(baseActivity, PackageActivity.class);
                        // PackageActivity receives the option's id under the key "packageId".
                        intentPackageActivity.putExtra("packageId",optionList.get(getAdapterPosition()).getId());
                        baseActivity.startActivity(intentPackageActivity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Stores the quantity, marks the option changed, and sets selected exactly when the
         * quantity is above zero. It redraws all rows before adjusting this row's own background
         * and count view.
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
     * Tags one option and redraws every row, since the background colour is chosen only during
     * binding.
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
     * Only stores the value and redraws nothing, so the border follows the next bind of each
     * affected row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
