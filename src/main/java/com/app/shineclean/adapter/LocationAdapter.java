/*
 * Lists geofence locations by their first name, lets the user narrow the list with a text filter
 * and, on a tap, sends the chosen location to the server. mFilteredList holds the rows currently
 * shown: it starts as the response data and is replaced by each filter result. A successful update
 * stores the location id and name in SPreferences, opens MainNewActivity and finishes the current
 * screen. Failures show a toast instead.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.geofenceResponse.Datum;
import com.app.shineclean.model.geofenceResponse.GeofenceResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> implements Filterable {
    private Context context;
    private GeofenceResponse deliveryRegionResponse;
    /**
     * The list that binding and getItemCount read. The full data stays in deliveryRegionResponse,
     * so clearing the filter can restore it.
     */
    private List<Datum> mFilteredList;
    SPreferences preferences;

    public LocationAdapter(Context context, GeofenceResponse deliveryRegionResponse) {
        this.context = context;
        this.deliveryRegionResponse = deliveryRegionResponse;

        mFilteredList = deliveryRegionResponse.getData();

        preferences = new SPreferences();

        setHasStableIds(false);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txtTitle.setText(mFilteredList.get(position).getLocationNames().get(0).getName() + "");

        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // quick double tap sends one update request.
        RxView.clicks(holder.txtTitle).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(clicked -> {

            try {
                // Reads mFilteredList when the click arrives, using the position captured at bind
                // time.
                setLocation(mFilteredList.get(position).getId(), mFilteredList.get(position).getLocationNames().get(0).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint restores the full list. Otherwise a region matches when its
                // first name contains the text, ignoring case, e.g. "park" matches "North Park".
                String charString = constraint.toString();

                List<Datum> resultList;
                if (charString.isEmpty()) {

                    resultList = deliveryRegionResponse.getData();
                } else {

                    List<Datum> filteredList = new ArrayList<>();

                    for (Datum region : deliveryRegionResponse.getData()) {

                        if (region.getLocationNames().get(0).getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(region);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // performFiltering runs on a worker thread and only builds the result;
                // publishResults assigns mFilteredList on the main thread before the redraw.
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilteredList = (List<Datum>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Row holder for one location. ButterKnife.bind fills its title view through
     * LocationAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)
        TextView txtTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    /**
     * Sends the location id with the stored access token and a null third argument. The region
     * name is saved locally only after a response with a body.
     */
    private void setLocation(String locationId, String region) {
        try {
            RestClient.getApiInterface().updateLocation(preferences.getAccessToken(context), locationId, null).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    // Only a non-null body stores the area, opens MainNewActivity and finishes the
                    // current screen; the cast requires context to be an Activity.
                    if (response.body() != null) {
                        preferences.setLocationId(context, locationId);
                        preferences.setSelectedRegion(context, region);
                        Intent intent = new Intent(context, MainNewActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    } else {
                        // Shows the server's error message when one can be read, and otherwise the
                        // generic error string.
                        ErrorBody error = CommonUtils.readErrorBody(response);
                        Toast.makeText(context, error != null && error.getMessage() != null ? error.getMessage() : context.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Every failure, whatever the Throwable, is reported as no internet
                    // connection.
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
