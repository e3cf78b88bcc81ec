/*
 * Lists the options chosen in a booking from the bookings list response, one row per
 * SelectedOption_ in the list passed in. Each row shows the option's first name, cut to two lines
 * with an ellipsis, and its quantity in bold. A failed bind clears both texts so a recycled row
 * shows nothing stale.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.bookingsResponse.SelectedOption_;

import java.util.List;

public class BookingListServicesItemAdapter extends RecyclerView.Adapter<BookingListServicesItemAdapter.ViewHolder> {

    Context context;
    List<SelectedOption_> selectedOptions;

    public BookingListServicesItemAdapter(Context context,List<SelectedOption_> selectedOptions){
        this.context = context;
        this.selectedOptions = selectedOptions;
        // Stable ids are off, so RecyclerView matches rows by position only.
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_item_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{


            holder.txtSubServiceName.setText(selectedOptions.get(position).getOptionId().getOptionName().get(0).getName()+"");
            holder.txtSubServiceName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtSubServiceName.setMaxLines(2);
            // A quantity of 3 becomes <b> x 3</b>, shown as a bold "x 3".
            holder.txtTask.setText(Html.fromHtml("<b> x "+selectedOptions.get(position).getQuantity()+"</b> "));



        }catch (Exception e){
            e.printStackTrace();
            // Clearing both fields keeps a recycled row from showing the previous option's name or
            // quantity when this item fails part way.
            holder.txtSubServiceName.setText("");
            holder.txtTask.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return selectedOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;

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
