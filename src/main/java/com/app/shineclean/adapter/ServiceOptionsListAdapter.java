/*
 * Lists a booking's options from a JSONArray. Each row shows a label made of the booking number
 * and the row's 1-based index, plus the option's "optionName". Tapping the timeline text opens
 * TaskTimelineActivity with the option's id and its "fromAdditionalQuote" flag, together with the
 * booking id, number and status passed to the constructor. The array is read by reference and is
 * never changed here.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.TaskTimelineActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceOptionsListAdapter extends RecyclerView.Adapter<ServiceOptionsListAdapter.ViewHolder> {
    private Context context;
    private JSONArray jsonArray;
    private String bookingNumber, bookingId, bookingStatus;

    public ServiceOptionsListAdapter(Context context, JSONArray jsonArray, String bookingId, String bookingNumber, String bookingStatus) {
        this.context = context;
        this.jsonArray = jsonArray;
        this.bookingNumber = bookingNumber;
        this.bookingId = bookingId;
        this.bookingStatus = bookingStatus;
        // Stable ids are simply the positions (see getItemId), so an item that moves from index 2
        // to 3 gets a new id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_service_option_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        try {
            // For bookingNumber "1024" and i = 0, this shows "#1024 - 1".
            viewHolder.tv_status_name.setText("#" + bookingNumber + " - " + (i + 1));
            // A missing "optionName" throws JSONException, which the outer catch logs. The label
            // stays set, but the click listener below is not attached for this bind.
            viewHolder.txtService.setText(jsonArray.getJSONObject(i).get("optionName").toString());

            // The lambda captures the bound index i, and each bind replaces the listener so a
            // recycled holder uses its new index.
            viewHolder.txtViewTimline.setOnClickListener(v -> {
                Intent intent = new Intent(context, TaskTimelineActivity.class);
                try {
                    intent.putExtra("optionId", jsonArray.getJSONObject(i).get("optionId").toString());
                    // The cast requires the value to be stored as a JSON boolean; a string such as
                    // "true" fails the cast instead.
                    intent.putExtra("fromAdditionalQuote", (Boolean) jsonArray.getJSONObject(i).get("fromAdditionalQuote"));
                    intent.putExtra("bookingId", bookingId);
                    intent.putExtra("bookingStatus", bookingStatus);
                    intent.putExtra("bookingNumber", bookingNumber);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_status_name)
        TextView tv_status_name;

        @BindView(R.id.txtViewTimline)
        TextView txtViewTimline;

        @BindView(R.id.txtService)
        TextView txtService;


        public ViewHolder(@NonNull View pView) {
            super(pView);
            ButterKnife.bind(this, pView);
        }
    }
}
