/*
 * Lists laundry option tags as expandable rows. Each row shows the tag name, a nested list of that
 * tag's options drawn by LaundryFLowThirdStageChildAdapter, and a badge with the summed selected
 * quantity. Tapping a row's title shows or hides its child list, and expandedState stores that
 * choice per position so recycled rows restore it. The ObservableOptions, selection type and count
 * listener pass unchanged into every child adapter.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.phoneTabFlowResponse.TagsDatum;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;

import java.util.List;

public class LaundryFLowThirdStageAdapter extends RecyclerView.Adapter<LaundryFLowThirdStageAdapter.ViewHolder> {

    private Context baseActivity;
    private List<TagsDatum> tagsData;
    private ObservableOptions observableOptions;
    private String selectionType;
    private ItemCountUpdateListener itemCountUpdateListener;
    /**
     * Maps an adapter position to expanded (true) or collapsed (false). A position with no entry
     * falls back to the visibility the row layout declares.
     */
    private final SparseBooleanArray expandedState = new SparseBooleanArray();

    public LaundryFLowThirdStageAdapter(Context context, List<TagsDatum> data, ObservableOptions observableOptions, String selectionType, ItemCountUpdateListener itemCountUpdateListener) {
        baseActivity = context;
        tagsData = data;
        this.observableOptions = observableOptions;
        this.selectionType = selectionType;
        this.itemCountUpdateListener = itemCountUpdateListener;
        setHasStableIds(true);
    }

    @Override
    public LaundryFLowThirdStageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_laundry_flow_option, parent, false);
        LaundryFLowThirdStageAdapter.ViewHolder viewHolder = new LaundryFLowThirdStageAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LaundryFLowThirdStageAdapter.ViewHolder holder, int position) {
        // Concatenating with an empty string prints "null" for a null name instead of throwing,
        // but a null tagName still throws.
        holder.tv_location_header.setText(""+tagsData.get(position).tagName.name);
        int childVisibility = holder.defaultChildVisibility;
        // indexOfKey is checked first because get alone returns false for an untouched position,
        // which would collapse it.
        if (expandedState.indexOfKey(position) >= 0) {
            childVisibility = expandedState.get(position) ? View.VISIBLE : View.GONE;
        }
        holder.rv_child_list.setVisibility(childVisibility);
        // Every bind makes a new layout manager and child adapter, so the nested list always
        // reflects this tag's current options.
        holder.rv_child_list.setLayoutManager(new LinearLayoutManager(baseActivity));

        LaundryFLowThirdStageChildAdapter adapter=new LaundryFLowThirdStageChildAdapter(baseActivity,tagsData.get(position).options,observableOptions,selectionType,itemCountUpdateListener);
        holder.rv_child_list.setAdapter(adapter);

        // For example, options with selected quantities 2, 0 and 3 give 5, so the badge shows 5; a
        // total of 0 hides it.
        int totQUant=0;
        for(int j=0;j<tagsData.get(position).options.size();j++){
            totQUant+=tagsData.get(position).options.get(j).getSelectedQuantity();

        }


        if (totQUant>0) {
            holder.tv_quant.setText(""+totQUant);
            holder.tv_quant.setVisibility(View.VISIBLE);
        }else{
            // The text is still set while hidden, so a recycled row carries no stale count.
            holder.tv_quant.setText(""+totQUant);
            holder.tv_quant.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return tagsData.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_location_header)
        TextView tv_location_header;

        @BindView(R.id.tv_quant)
        TextView tv_quant;

        @BindView(R.id.rv_child_list)
        RecyclerView rv_child_list;

        @BindView(R.id.rv_title)
        RelativeLayout rv_title;

        /**
         * Captured right after binding and before any toggle, so it holds the visibility the row
         * layout declares.
         */
        final int defaultChildVisibility;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultChildVisibility = rv_child_list.getVisibility();
            // Toggle the child list only when the tag has options
            rv_title.setOnClickListener(view -> {
                // A tag whose options are null or empty ignores taps, and its list keeps the
                // visibility that bind gave it.
                if (tagsData.get(getAdapterPosition()).options!=null && !tagsData.get(getAdapterPosition()).options.isEmpty()) {
                    // The expanded or collapsed state is kept per position and restored on bind.
                    if (rv_child_list.getVisibility() == View.GONE) {
                        rv_child_list.setVisibility(View.VISIBLE);
                    } else {
                        rv_child_list.setVisibility(View.GONE);
                    }
                    // Stores true only if the list is now visible; a tap that hides it records
                    // false for this position.
                    expandedState.put(getAdapterPosition(), rv_child_list.getVisibility() == View.VISIBLE);
                }


            });
        }
    }
}
