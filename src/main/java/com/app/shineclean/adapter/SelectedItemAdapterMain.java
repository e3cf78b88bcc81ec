/*
 * Lists the selected services. Each row has a title and a nested vertical list of that service's
 * options, which SelectedItemAdapter renders from the row's "option" array. The nested adapter
 * gets the same Context, so its material-price dialogs open on the same screen. A row that fails
 * to bind is printed and left partly filled.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import org.json.JSONArray;

public class SelectedItemAdapterMain extends RecyclerView.Adapter<SelectedItemAdapterMain.ViewHolder> {

    private Context context;

    private JSONArray jsonArray;

    SPreferences preferences = new SPreferences();

    public SelectedItemAdapterMain(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }


    @Override
    public SelectedItemAdapterMain.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_selected_item_summary, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        try {
            // Title example: with a stored service name of "Cleaning" and a row serviceName of
            // "Sofa", the title is "Cleaning - Sofa". A row name equal to the stored name (any
            // case) is prefixed with CommonUtils.categoryName instead. An empty row name shows the
            // stored name alone.
            if (!jsonArray.getJSONObject(position).getString("serviceName").equalsIgnoreCase("")){
                if (preferences.getServiceName(context).equalsIgnoreCase(jsonArray.getJSONObject(position).getString("serviceName"))) {
                    viewHolder.txtServiceName.setText((CommonUtils.categoryName + " - " + jsonArray.getJSONObject(position).getString("serviceName")));
                } else {
                    viewHolder.txtServiceName.setText((preferences.getServiceName(context) + " - " + jsonArray.getJSONObject(position).getString("serviceName")));
                }
            } else {
                viewHolder.txtServiceName.setText(preferences.getServiceName(context));
            }

            // A new layout manager and a new child adapter are set on each bind, so a recycled row
            // always shows the options for its current position.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            viewHolder.rv_subservices.setLayoutManager(linearLayoutManager);
            SelectedItemAdapter selectedItemAdapter = new SelectedItemAdapter(context, jsonArray.getJSONObject(position).getJSONArray("option"));
            viewHolder.rv_subservices.setAdapter(selectedItemAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null jsonArray throws here, and the catch turns that into zero rows.
        try {
            return jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.rv_subservices)
        RecyclerView rv_subservices;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
