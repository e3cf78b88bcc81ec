/*
 * Shows a list of package entries, one row per entry, each with a name and a unit count. Each row
 * inflates row_package_item, its holder gets its views bound by ButterKnife, and binding reads the
 * entry at the same position in the list given to the constructor. The adapter keeps that list by
 * reference, so the row count always follows its current size.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.packageDataResponse.PackageDatum;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    private Context context;
    private List<PackageDatum> data;


    /**
     * Stable ids are turned on here, and getItemId returns the position, so an entry's id is its
     * index in the list.
     */
    public PackageAdapter(Context context, List<PackageDatum> data) {
        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_package_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {

            // The name is the first element of the option's name list. A null anywhere in this
            // chain, or an empty name list, throws; the catch below only logs it, and the row
            // keeps its old text. The trailing +"" turns a null name into the text "null".
            holder.txtPackageName.setText(data.get(position).getOptionId().getOptionName().get(0).getName() +"");
            // For example, a quantity of 3 shows as "Unit(s): 3".
            holder.txtUnit.setText("Unit(s): "+data.get(position).getQuantity()+"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtPackageName)
        TextView txtPackageName;
        @BindView(R.id.txtUnit)
        TextView txtUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
