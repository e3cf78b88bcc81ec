/*
 * Shows a list of ServiceData rows, each with a title and a nested vertical list. The activity
 * passed in serves as the context for each inner layout manager. The list is stored as given, not
 * copied, so row count and content follow whatever the caller's list holds when the RecyclerView
 * asks.
 */
package com.app.shineclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.model.ServiceData;

import java.util.List;

public class ServiceDescAdapter extends RecyclerView.Adapter<ServiceDescAdapter.ViewHolder> {

    private List<ServiceData> serviceData;
    private BaseActivity baseActivity;

    public ServiceDescAdapter(BaseActivity baseActivity, List<ServiceData> serviceDataList) {
        this.baseActivity = baseActivity;
        this.serviceData = serviceDataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_service_desc_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Every bind sets a new LinearLayoutManager and a new ThingsDetailAdapter on the nested
        // list, replacing those a recycled holder carried. Any exception is only printed, and the
        // row keeps what it already showed.
        try {

            viewHolder.txtTitle.setText(serviceData.get(position).getServiceName());
            viewHolder.rvDesc.setLayoutManager(new LinearLayoutManager(baseActivity));
            viewHolder.rvDesc.setAdapter(new ThingsDetailAdapter());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return serviceData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.rvDesc)
        RecyclerView rvDesc;

        /**
         * ButterKnife.bind fills both fields through the generated binding before the holder is
         * used.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
