/*
 * Shows each selected option as a row, with the option's first name and its quantity written as "
 * x N". The list is stored as passed in, so getItemCount and binding read that same list. Each
 * holder binds its views through ButterKnife in its constructor.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.bookingDetailsResponse.SelectedOption;

import java.util.List;

public class AdditionalItemAdapter extends RecyclerView.Adapter<AdditionalItemAdapter.ViewHolder> {
    Context context;
    private List<SelectedOption> selectedOptions;

    public AdditionalItemAdapter(Context context, List<SelectedOption> selectedOptions) {
        this.context = context;
        this.selectedOptions = selectedOptions;
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_additional_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Only the first entry of the option name list is shown; a null link or empty name
            // list throws, and the catch below leaves a recycled row showing its previous text.
            holder.txtSubServiceName.setText("" + selectedOptions.get(position).getOptionId().getOptionName().get(0).getName());
            // At most two lines are shown; longer names are cut off with an ellipsis at the end.
            holder.txtSubServiceName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtSubServiceName.setMaxLines(2);
            // A quantity of 3 shows as " x 3".
            holder.txtTask.setText(" x " + selectedOptions.get(position).getQuantity());
            holder.txtTask.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the live size of the stored list; a null list passed to the constructor
        // throws here.
        return selectedOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSubServiceName)
        TextView txtSubServiceName;
        @BindView(R.id.txtTask)
        TextView txtTask;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
