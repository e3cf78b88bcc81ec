/*
 * Builds one radio row per location and checks the row whose id matches SelectLocationActivity's
 * stored location id, ignoring case. A click updates the locations' default flags, moves the
 * remembered checked button and rebinds the whole list. That rebind unchecks every button and then
 * checks only the one whose id matches the stored id.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.model.deliveryRegionResponse.LocationId;

import java.util.List;

/**
 * Radio list of the locations in one governorate. The lastChecked pair keeps one button
 * checked, and the chosen id and name are written to SelectLocationActivity's static fields.
 */
public class SelectLocChildAdapter extends RecyclerView.Adapter<SelectLocChildAdapter.ViewHolder> {

    private Context context;
    private List<LocationId> deliveryRegionResponse;
    /**
     * Each adapter keeps its own pair and resets both in its constructor, so every list
     * tracks its own checked button.
     */
    private RadioButton lastChecked;
    /**
     * Position of the last checked row, used to clear that location's default flag when another
     * row is checked; it is 0 until a row is checked.
     */
    private int lastCheckedPos = 0;

    public SelectLocChildAdapter(Context context, List<LocationId> deliveryRegionResponse) {
        this.context = context;
        this.deliveryRegionResponse = deliveryRegionResponse;
        lastChecked = null;
        lastCheckedPos = 0;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_location_child_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.rbLocation.setText("" + deliveryRegionResponse.get(position).getLocationNames().get(0).getName());
            // Unchecked first so a recycled holder does not keep the check from the row it showed
            // before.
            holder.rbLocation.setChecked(false);
                    if (!SelectLocationActivity.SELECTED_LOCATION_ID.equalsIgnoreCase("")) {
                        if (SelectLocationActivity.SELECTED_LOCATION_ID.equalsIgnoreCase(deliveryRegionResponse.get(position).getId())){
                            lastChecked = holder.rbLocation;
                            lastCheckedPos = position;
                            deliveryRegionResponse.get(position).setDefault(true);
                            // Writing back the id and the name means the activity also gets the
                            // name when the selection came from an id stored before this list was
                            // shown.
                            SelectLocationActivity.SELECTED_LOCATION_ID = deliveryRegionResponse.get(position).getId();
                            SelectLocationActivity.SELECTED_LOCATION_NAME = deliveryRegionResponse.get(position).getLocationNames().get(0).getName();
                            holder.rbLocation.setChecked(true);
                        }
                    }

            // The tag carries the position from bind time into the click handler, which reads it
            // back as an Integer.
            holder.rbLocation.setTag(position);
            holder.rbLocation.setOnClickListener(v -> {
                try {
                    RadioButton mrb = (RadioButton) v;
                    int clickedPos = (Integer) mrb.getTag();
                    // A radio button checks itself when clicked, so this branch normally runs: it
                    // unchecks the earlier button and clears its location's flag. For example,
                    // checking row 2 after row 0 clears row 0's button and flag, sets
                    // lastCheckedPos to 2 and sets row 2's flag to true.
                    if (mrb.isChecked()) {
                        if (lastChecked != null) {
                            lastChecked.setChecked(false);
                            deliveryRegionResponse.get(lastCheckedPos).setDefault(false);
                        }
                        lastChecked = mrb;
                        lastCheckedPos = clickedPos;
                    } else
                        lastChecked = null;

                    deliveryRegionResponse.get(clickedPos).setDefault(mrb.isChecked());
                    // The id and name are stored even when the button ended up unchecked.
                    SelectLocationActivity.SELECTED_LOCATION_ID = deliveryRegionResponse.get(clickedPos).getId();
                    SelectLocationActivity.SELECTED_LOCATION_NAME = deliveryRegionResponse.get(clickedPos).getLocationNames().get(0).getName();

                    // The rebind checks only the row whose id matches the one just stored.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return deliveryRegionResponse.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbLocation)
        RadioButton rbLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
