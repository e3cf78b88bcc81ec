/*
 * Shows one row per governorate from a delivery-region response: a header and a nested list of
 * that governorate's locations. Tapping a header changes the single expanded row held in
 * selectedPosition, writes or clears the governorate id in SelectLocationActivity's static field,
 * and rebinds every row. onBindViewHolder then reads selectedPosition and the activity's static
 * governorate and location ids to set each row's child-list visibility, arrow rotation and colors.
 * An expanded row gets a fresh SelectLocChildAdapter each time it is bound.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;

public class SelectLocAdapter extends RecyclerView.Adapter<SelectLocAdapter.ViewHolder> {

    private Context context;
    private DeliveryRegionResponse deliveryRegionResponse;
      /**
       * Index of the expanded row, or -1 when no row is expanded; a single int means at most one
       * row is open at a time.
       */
      int selectedPosition = -1;

    public SelectLocAdapter(Context context, DeliveryRegionResponse deliveryRegionResponse) {
        this.context = context;
        this.deliveryRegionResponse = deliveryRegionResponse;
        // The stable ids are the positions themselves (see getItemId), so they stay correct only
        // while the region list keeps its order.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The header shows the first name in the governorate's name list; an empty list throws
            // here, and the catch below leaves the row only partly bound.
            holder.tv_location_header.setText("" + deliveryRegionResponse.getData().get(position).getLocationNames().get(0).getName());
            // The listener captures the position at bind time; every toggle calls
            // notifyDataSetChanged, so all rows are rebound and the captured value is renewed.
            holder.rvTitle.setOnClickListener(view -> toggleExpandedItems(position, true));
            if (selectedPosition == position) {
                // An expanded row whose location list is null or empty stays closed: a toast is
                // shown and the child list is hidden, but selectedPosition still points at this
                // row.
                if (deliveryRegionResponse.getData().get(position).getLocationId() != null && !deliveryRegionResponse.getData().get(position).getLocationId().isEmpty()) {
                    animateExpand(holder.iv_arrow);
                    holder.rvChildList.setVisibility(View.VISIBLE);
                    holder.rvChildList.setAdapter(new SelectLocChildAdapter(context, deliveryRegionResponse.getData().get(position).getLocationId()));
                    holder.itemView.requestFocus();
                } else {
                    Toast.makeText(context,"No sub-locations available",Toast.LENGTH_SHORT).show();
                    holder.rvChildList.setVisibility(View.GONE);
                }
            } else {
                holder.rvChildList.setVisibility(View.GONE);
                animateCollapse(holder.iv_arrow);
            }
            holder.rvChildList.setTag(position);
            // A new LinearLayoutManager replaces the old one on every bind, so a recycled holder
            // never keeps the manager from its previous row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.rvChildList.setLayoutManager(linearLayoutManager);

                // Highlight and expand the governorate that holds the currently selected location
                if (!SelectLocationActivity.SELECTED_GOVERNORATE_ID.equalsIgnoreCase("")) {
                    // Both the governorate id and the location ids are compared ignoring case, and
                    // each location id is turned into text with "" + first, so a null id compares
                    // as "null".
                    if (SelectLocationActivity.SELECTED_GOVERNORATE_ID.equalsIgnoreCase(deliveryRegionResponse.getData().get(position).getId())) {
                        // Highlight colors are set only when the selected location id is found in
                        // this governorate. Otherwise the row keeps the plain colors set here.
                        holder.rvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.tv_location_header.setTextColor(context.getResources().getColor(R.color.taskTxtColor));
                        for (int i = 0; i < deliveryRegionResponse.getData().get(position).getLocationId().size(); i++) {
                            if (SelectLocationActivity.SELECTED_LOCATION_ID.equalsIgnoreCase("" + deliveryRegionResponse.getData().get(position).getLocationId().get(i).getId())) {
                                holder.rvTitle.setBackgroundColor(context.getResources().getColor(R.color.cyanea_primary_reference));
                                holder.tv_location_header.setTextColor(context.getResources().getColor(R.color.white));
                                animateExpand(holder.iv_arrow);
                                holder.rvChildList.setVisibility(View.VISIBLE);
                                holder.rvChildList.setAdapter(new SelectLocChildAdapter(context, deliveryRegionResponse.getData().get(position).getLocationId()));
                                holder.itemView.requestFocus();
                            }
                        }
                    }
                    else{
                        holder.rvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.tv_location_header.setTextColor(context.getResources().getColor(R.color.taskTxtColor));
                    }
                }
                else{

                        // No governorate is stored, so every row gets the plain colors.
                        holder.rvTitle.setBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.tv_location_header.setTextColor(context.getResources().getColor(R.color.taskTxtColor));

                }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This call is outside any try, so a null data list throws here.
        return deliveryRegionResponse.getData().size();
    }

    /**
     * Turns the arrow from 360 to 180 degrees about its centre over 300 ms, and fillAfter holds
     * the end angle so the arrow stays turned while the row is open.
     */
    private void animateExpand(ImageView ivArrow) {
        try {
            RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            ivArrow.setAnimation(rotate);
            ivArrow.startAnimation(rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reverse turn, from 180 back to 360 degrees, with the same centre pivot, 300 ms
     * duration and held end angle, and sets it on the arrow.
     */
    private void animateCollapse(ImageView ivArrow) {
        try {
            RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            ivArrow.setAnimation(rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on the expanded row collapses it and clears the stored governorate id. A tap on any
     * other row makes that row the expanded one, which closes the previous row because only one
     * position is stored. The boolean argument only decides whether the list is refreshed.
     */
    private void toggleExpandedItems(int position, boolean isExpanded) {
        try {
            if (isExpanded(position)) {
                collapseItems(position, isExpanded);
                SelectLocationActivity.SELECTED_GOVERNORATE_ID = "";
            } else {
                expandItems(position, isExpanded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void expandItems(int position, boolean isExpanded) {
        try {

            selectedPosition = position;
            // Storing the governorate id lets onBindViewHolder highlight this row and keep it open
            // on later binds.
            SelectLocationActivity.SELECTED_GOVERNORATE_ID = deliveryRegionResponse.getData().get(position).getId();
            if (isExpanded) {
                notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void collapseItems(int position, boolean isExpanded) {
        // Resetting to -1 closes every row at once, whatever position is passed.
        selectedPosition = -1;
        if (isExpanded) {
            notifyDataSetChanged();
        }
    }

    private void collapseAllExcept(int position) {
        // Walks from the last row down and collapses any expanded row other than the given one;
        // with a single stored position, at most one row is affected.
        for (int i = deliveryRegionResponse.getData().size() - 1; i >= 0; i--) {
            if (isExpanded(i) && i != position) {
                collapseItems(i, true);
            }
        }
    }

    private boolean isExpanded(int position) {
        return selectedPosition == position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbLocation)
        RadioButton rbLocation;
        @BindView(R.id.tv_location_header)
        TextView tv_location_header;
        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.rv_child_list)
        RecyclerView rvChildList;
        @BindView(R.id.rv_title)
        RelativeLayout rvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
