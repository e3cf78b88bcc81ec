/*
 * Shows a single-choice list of services, each with an image and a name, and highlights the row
 * last tapped. A tap stores the row's position in selectedPosition, passes it to the
 * RecyclerClickListener, then redraws every row. onBindViewHolder then gives the chosen row the
 * green border and the rest the grey one.
 */
package com.app.shineclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.model.ServiceData;
import com.app.shineclean.utils.RecyclerClickListener;

import java.util.List;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.ViewHolder> {
    private List<ServiceData> serviceData;
    private RecyclerClickListener clickListener;
    /**
     * -1 means no row is chosen yet, so every row starts with the grey border.
     */
    private int selectedPosition = -1;
    private BaseActivity baseActivity;

    public RateAdapter(BaseActivity baseActivity, List<ServiceData> serviceData, RecyclerClickListener clickListener) {
        this.baseActivity = baseActivity;
        this.serviceData = serviceData;
        this.clickListener = clickListener;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_side_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // getImage goes straight to setImageResource, so each ServiceData holds a drawable
        // resource id.
        holder.ivService.setImageResource(serviceData.get(position).getImage());
        holder.txtServiceName.setText(serviceData.get(position).getServiceName());

        if (selectedPosition == position) {
            holder.llBase.setBackgroundResource(R.drawable.green_round_whitebg_border_react);
        } else {
            holder.llBase.setBackgroundResource(R.drawable.grey_round_border_react);
        }

    }

    @Override
    public int getItemCount() {
        return serviceData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivService)
        ImageView ivService;
        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.ll_base)
        LinearLayout llBase;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                try {
                    // The position is taken at tap time. notifyDataSetChanged runs after the
                    // listener and redraws all rows, clearing the previous highlight. If the
                    // listener throws, the catch skips the redraw, and the old highlight stays on
                    // screen although selectedPosition has already changed.
                    selectedPosition = getAdapterPosition();
                    clickListener.onClick(getAdapterPosition());
                    notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }
}
