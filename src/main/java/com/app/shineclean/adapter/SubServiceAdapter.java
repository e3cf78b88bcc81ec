/*
 * Shows a fixed list of three service rows and highlights the one last tapped. A row tap stores
 * its position in selectedPosition, redraws every row so the green border moves there, and then
 * opens the schedule screen, while a tap on the details text opens the description screen.
 * onBindViewHolder sets only each row's border.
 */
package com.app.shineclean.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.activity.ScheduleServiceActivity;
import com.app.shineclean.activity.ServiceDescActivity;
import com.app.shineclean.utils.DebouncedOnClickListener;

public class SubServiceAdapter extends RecyclerView.Adapter<SubServiceAdapter.ViewHolder> {


    private BaseActivity baseActivity;
    /**
     * -1 matches no row, so all three rows start with the grey border.
     */
    private int selectedPosition = -1;

    public SubServiceAdapter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_service_item, parent, false);
        return new ViewHolder(vw);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The border is the only thing chosen by position; any exception here is printed and
            // the row is left as it was.
            if (selectedPosition == position) {
                holder.layoutItem.setBackgroundResource(R.drawable.green_round_border_react);
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.grey_round_border_react);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three and does not depend on any list.
        return 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutItem)
        LinearLayout layoutItem;
        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.txtCount)
        TextView txtCount;
        @BindView(R.id.txtDesc)
        TextView txtDesc;
        @BindView(R.id.txtViewDetails)
        TextView txtViewDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            itemView.setOnClickListener(new DebouncedOnClickListener(1500) {

                @Override
                public void onDebouncedClick(View view) {
                    try {

                        // The position is stored before notifyDataSetChanged so the redraw sees
                        // it; tapping row 1 and then row 2 turns row 1 grey and row 2 green. A
                        // full refresh is used because the old selection's position is not kept.
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        //start activity for add and book service
                        baseActivity.startActivity(new Intent(baseActivity, ScheduleServiceActivity.class));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


            // The details tap opens ServiceDescActivity without changing the selection.
            txtViewDetails.setOnClickListener(new DebouncedOnClickListener(1500) {

                @Override
                public void onDebouncedClick(View view) {
                    try {

                        baseActivity.startActivity(new Intent(baseActivity, ServiceDescActivity.class));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }
}
