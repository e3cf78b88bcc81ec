/*
 * Shows one row per laundry option with its name, its price in the stored currency and a quantity
 * spinner, and keeps a shared ObservableOptions store in step with what the user picks. Binding
 * fills the spinner with the allowed quantities and preselects the quantity the store already
 * holds for that option id. Picking a non-zero quantity, or tapping a row, writes the option's
 * totals into the store, and zero removes the entry. Each change also marks the Option itself
 * selected or not and calls the ItemCountUpdateListener with zeros. Row taps also rebind every
 * row.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.phoneTabFlowResponse.Option;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LaundryFLowThirdStageChildAdapter extends RecyclerView.Adapter<LaundryFLowThirdStageChildAdapter.ViewHolder> {

    private Context baseActivity;
    private List<Option> options;
    /**
     * Compared case-insensitively with "Single" in the row click handler; any other value makes a
     * tap toggle the option.
     */
    private String selectionType;
    private ObservableOptions observableOptions;
    /**
     * -1 means no row has been chosen; it is set to the tapped position when selectionType is
     * "Single".
     */
    private int selectedPosition = -1;
    private ItemCountUpdateListener itemCountUpdateListener;

    public LaundryFLowThirdStageChildAdapter(Context baseActivity, List<Option> options, ObservableOptions observableOptions
            , String selectionType, ItemCountUpdateListener itemCountUpdateListener) {
        this.baseActivity = baseActivity;
        this.options = options;
        this.observableOptions = observableOptions;
        this.selectionType = selectionType;
        this.itemCountUpdateListener = itemCountUpdateListener;
        // Ids come from getItemId, which returns the position, so an option's id changes if the
        // list is reordered.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_laundryflow_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every row reads optionName.get(0) and pricing.get(0), so both lists must hold at least
        // one entry.
        holder.tv_optionaname.setText(options.get(position).optionName.get(0).name + "");

        if (options.get(position).isDiscount) {

            // With a discount, the shown price is price minus discount price. For example, price
            // 10 and discount 2.5 show "<currency> 7.500". The English locale keeps a dot as the
            // decimal separator with three decimals.
            double dPrice = options.get(position).pricing.get(0).getPrice() - options.get(position).pricing.get(0).getDiscountPrice();
            holder.tv_optionprice.setText(
                    new SPreferences().getCurrency(baseActivity) + " "
                            + String.format(new Locale("en"), "%.3f", dPrice)
                            + ""
            );

        } else {
            holder.tv_optionprice.setText(
                    new SPreferences().getCurrency(baseActivity) + " " +
                            String.format(new Locale("en"), "%.3f", options.get(position).pricing.get(0).getPrice())
                            + ""
            );
        }

        final List<String> quantities = new ArrayList<>();
        // With incDecType the choices run from 0 to maxQuantity inclusive, e.g. maxQuantity 3
        // gives "0","1","2","3". Otherwise the only choices are 0 and 1.
        if (options.get(position).incDecType) {
            for (int i = 0; i <= options.get(position).maxQuantity; i++) {
                quantities.add(i + "");
            }
        } else {
            quantities.add(0 + "");
            quantities.add(1 + "");
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(baseActivity, R.layout.dropdown_menu_popup_item, quantities);
        arrayAdapter.setDropDownViewResource(R.layout.dropdown_menu_popup_item);
        holder.tv_optionquant.setAdapter(arrayAdapter);
        // Preselects the quantity already stored for this option id, compared as text. getIndex
        // falls back to index 0 ("0") when the stored value is not in the list.
        holder.tv_optionquant.setSelection(getIndex(holder.tv_optionquant, observableOptions.matchData(options.get(position).id) + ""));
        holder.tv_optionquant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // position is captured at this bind, so the listener writes into whichever option
                // sat at that position when the row was bound.
                options.get(position).setSelectedQuantity(Integer.parseInt(quantities.get(pos)));
                if (!quantities.get(pos).equalsIgnoreCase("0")) {
                    options.get(position).setSelected(true);

                    // The unit price is discounted the same way as the displayed price. sumPrice
                    // is quantity times that unit price, e.g. 3 × 7.5 = 22.5.
                    double unitPrice = options.get(position).isDiscount ? options.get(position).pricing.get(0).getPrice() - options.get(position).pricing.get(0).getDiscountPrice() : options.get(position).pricing.get(0).getPrice();

                    double sumPrice = 0;
                    sumPrice = sumPrice + (options.get(position).isDiscount ? (Integer.parseInt(quantities.get(pos)) * (options.get(position).pricing.get(0).getPrice() - options.get(position).pricing.get(0).getDiscountPrice())) : (Integer.parseInt(quantities.get(pos)) * options.get(position).pricing.get(0).getPrice()));
                    double dDiscountedPrice = 0;
                    dDiscountedPrice = dDiscountedPrice + options.get(position).pricing.get(0).getDiscountPrice();
                    double dDuration = 0;
                    // Duration is passed once per option and is not multiplied by quantity,
                    // whereas persons are multiplied by quantity in the setValue call.
                    dDuration = dDuration + Double.valueOf(options.get(position).pricing.get(0).getDuration());
                    double iQuantity = 0;
                    iQuantity = iQuantity + Integer.parseInt(quantities.get(pos));
                    double dPerson = 0;
                    dPerson = dPerson + Double.valueOf(options.get(position).pricing.get(0).getPerson());

                    // The store entry is keyed by option id. It takes the name, quantity, total,
                    // unit price, discount amount, persons × quantity, duration and the
                    // with-material price.
                    observableOptions.setValue(options.get(position).id, options.get(position).optionName.get(0).name, Integer.parseInt(quantities.get(pos)), sumPrice, unitPrice, dDiscountedPrice, iQuantity * dPerson, dDuration, options.get(position).pricing.get(0).getWithMaterialPrice());

                    // Every listener call in this adapter passes zeros, so it only signals that
                    // the store changed.
                    itemCountUpdateListener.onUpdate(0, 0, 0);

                } else {
                    options.get(position).setSelected(false);
                    // Below API level 19 the entry stays in the store, though the option is still
                    // marked unselected.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        observableOptions.removeValue(options.get(position).id);
                    }

                    itemCountUpdateListener.onUpdate(0, 0, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Returns the last spinner index whose item equals the given text, or 0 when none matches.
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
        return options.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row holder whose click handler reads options, selectionType and selectedPosition from the
     * enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_optionaname)
        TextView tv_optionaname;
        @BindView(R.id.tv_optionprice)
        TextView tv_optionprice;
        @BindView(R.id.tv_optionquant)
        Spinner tv_optionquant;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns -1 while a row is being laid out or removed. The
                    // resulting index error is caught here and the tap is dropped.
                    try {
                        // For any selectionType other than "Single", a tap toggles the option
                        // between quantity 1 and 0 through displayQuantitiy.
                        if (!selectionType.equalsIgnoreCase("Single")) {
                            if (options.get(getAdapterPosition()).isSelected()) {
                                options.get(getAdapterPosition()).setSelected(false);
                                displayQuantitiy(0);

                            } else {
                                options.get(getAdapterPosition()).setSelected(true);
                                displayQuantitiy(1);

                            }

                        } else {


                            // In "Single" mode, an option without incDecType only records
                            // selectedPosition and rebinds. The tap changes neither its selection
                            // nor the store.
                            if (!options.get(getAdapterPosition()).incDecType) {

                                selectedPosition = getAdapterPosition();
                                notifyDataSetChanged();

                            } else {
                                // With incDecType the tap toggles the same way as in multi mode,
                                // then rebinds all rows so the spinners show the new stored
                                // quantity.
                                selectedPosition = getAdapterPosition();
                                if (options.get(getAdapterPosition()).isSelected()) {
                                    options.get(getAdapterPosition()).setSelected(false);
                                    displayQuantitiy(0);
                                } else {
                                    options.get(getAdapterPosition()).setSelected(true);
                                    displayQuantitiy(1);

                                }
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Applies a quantity chosen by a tap. A positive value stores the option with totals
         * computed from the unit price, e.g. quantity 1 and unit price 7.5 give total 7.5, and
         * zero removes it. Afterwards it rebinds all rows so the spinner selections follow the
         * store.
         */
        private void displayQuantitiy(int quantity) {
            try {

                options.get(getAdapterPosition()).setSelectedQuantity(quantity);
                Option option = options.get(getAdapterPosition());
                if (quantity > 0) {
                    options.get(getAdapterPosition()).setSelected(true);
                    double unitPrice = option.isDiscount ? option.pricing.get(0).getPrice() - option.pricing.get(0).getDiscountPrice() : option.pricing.get(0).getPrice();
                    observableOptions.setValue(option.id, option.optionName.get(0).name, quantity, quantity * unitPrice, unitPrice, option.pricing.get(0).getDiscountPrice(), quantity * Double.valueOf(option.pricing.get(0).getPerson()), Double.valueOf(option.pricing.get(0).getDuration()), option.pricing.get(0).getWithMaterialPrice());
                    itemCountUpdateListener.onUpdate(0, 0, 0);
                    notifyDataSetChanged();
                } else {
                    options.get(getAdapterPosition()).setSelected(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        observableOptions.removeValue(option.id);
                    }
                    itemCountUpdateListener.onUpdate(0, 0, 0);
                    notifyDataSetChanged();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
