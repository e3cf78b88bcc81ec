/*
 * Shows a list of ServiceData entries in a RecyclerView, one row per entry with an icon and a
 * service name, and reports taps by position. onCreateViewHolder inflates each row. The holder
 * binds the row's views through ButterKnife, and onBindViewHolder fills them from the list. A tap
 * on any row calls the shared click listener with that holder's current adapter position.
 */
package com.app.shineclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private BaseActivity baseActivity;
    /**
     * Backing list, used as given. Its size is the item count and its order is the row order.
     */
    private List<ServiceData> serviceData;
    private RecyclerClickListener clickListener;

    public MenuAdapter(BaseActivity baseActivity, List<ServiceData> serviceData, RecyclerClickListener clickListener) {
        this.baseActivity = baseActivity;
        this.serviceData = serviceData;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_side_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while filling a row is printed and swallowed, and that row keeps whatever
        // its views showed before.
        try {
            holder.ivService.setImageResource(serviceData.get(position).getImage());
            holder.txtServiceName.setText(serviceData.get(position).getServiceName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return serviceData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivService)
        ImageView ivService;
        @BindView(R.id.txtServiceName)
        TextView txtServiceName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(v -> {
                // The position is read at tap time, so it follows later moves. RecyclerView
                // reports NO_POSITION (-1) for a row that is being removed, and the listener
                // receives that value unchanged.
                clickListener.onClick(getAdapterPosition());
            });
        }
    }
}
