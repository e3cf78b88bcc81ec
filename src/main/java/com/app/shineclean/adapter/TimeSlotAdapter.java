/*
 * Shows a list of strings as time-slot rows in a RecyclerView and highlights at most one of them,
 * the row whose index equals selectedPosition. The adapter sets no click listeners of its own, so
 * callers decide which slot is chosen, store it with setSelectedPosition and then ask the
 * RecyclerView to rebind so the colours update. The isChecked flag is only stored for callers;
 * binding never reads it.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ViewHolder> {

    private Context baseActivity;
    private List<String> option;
    /**
     * A value of -1 means no slot is selected, because no adapter position can equal it.
     */
    private int selectedPosition = -1;
    private boolean isChecked = false;

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    public TimeSlotAdapter(Context baseActivity, List<String> arr_tests) {
        this.baseActivity = baseActivity;
        this.option = arr_tests;
        // Stable ids work together with getItemId, which returns the position. This lets the
        // RecyclerView keep a row's view across notifyDataSetChanged calls.
        setHasStableIds(true);
    }

    @Override
    public TimeSlotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new mView

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timeslot_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a mView (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The selected row gets white text on the filled green background, and every other row
            // gets the bordered style. Both branches set the colour and the background, so a
            // recycled view never keeps the other state's look.
            if (selectedPosition == position) {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
                holder.itemView.setBackgroundResource(R.drawable.green_button_selector);
            } else {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.cyanea_primary_reference));
                holder.itemView.setBackgroundResource(R.drawable.green_round_border_react_small);
            }

            ((TextView) holder.itemView).setText(option.get(position));
        } catch (Exception e) {
            // If the row's root view is not a TextView, or the position is outside the list, the
            // exception is logged and the row stays unbound instead of crashing.
            e.printStackTrace();
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return option.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only the index is stored here. The caller must trigger a rebind, for example with
        // notifyDataSetChanged, before the old and new rows change colour.
        this.selectedPosition = selectedPosition;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids stay tied to the same item only while the list is not
        // reordered.
        return position;
    }
}
