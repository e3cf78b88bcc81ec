/*
 * Lays out a row of text tabs, one per string, with at most one tab highlighted as selected. A tap
 * first reports its position to the RecyclerClickListener, then toggles the selection and redraws
 * every tab so the old and new highlights both update.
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
import com.app.shineclean.utils.RecyclerClickListener;

import java.util.List;

public class CustomTabsAdapter extends RecyclerView.Adapter<CustomTabsAdapter.ViewHolder> {

    private Context baseActivity;
    private List<String> option;
    private RecyclerClickListener listener;
    /**
     * -1 means no tab is selected; it never equals a real position in onBindViewHolder.
     */
    private int selectedPosition = -1;
    /**
     * Records whether selectedPosition holds a real choice, so a second tap on the same tab can
     * clear it.
     */
    private boolean isChecked = false;
    public CustomTabsAdapter(Context context,List<String> item, RecyclerClickListener listener) {
        baseActivity = context;
        option = item;
        this.listener = listener;
        // Each id equals its position, as getItemId returns the position directly.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circular_cornor_textview, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return (ViewHolder) viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The inflated root is itself the TextView, so it is cast rather than looked up by id.
            if (selectedPosition == position) {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
                holder.itemView.setBackgroundResource(R.drawable.green_circular_bg);
            } else {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.cyanea_primary_reference));
                holder.itemView.setBackgroundResource(R.drawable.green_border_circular);
            }
            ((TextView) holder.itemView).setText(option.get(position));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return option.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(view -> {
                try {
                    // The listener is told about the tap before the selection below changes.
                    listener.onClick(getAdapterPosition());

                    // Tapping the selected tab again clears the selection
                    if (isChecked && selectedPosition == getAdapterPosition()) {
                        selectedPosition = -1;
                        isChecked = false;
                    } else {
                        // For example, with tab 2 selected, tapping tab 4 moves the selection to
                        // 4, while tapping tab 2 again resets it to -1.
                        selectedPosition = getAdapterPosition();
                        isChecked = true;
                    }
                    // A full refresh is used because two rows change: the one losing the highlight
                    // and the one gaining it.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
