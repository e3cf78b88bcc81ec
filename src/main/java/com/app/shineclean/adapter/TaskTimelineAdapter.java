/*
 * Draws a tracking timeline of Datum stages, each with a status name, an optional confirm time, a
 * checkpoint circle and a progress bar. onBindViewHolder first resets each row to the pending
 * look, then applies completion, then subtask progress, and finally a cancelled-booking override,
 * so each later step overwrites the earlier ones. The holder keeps the bar's original drawable so
 * a recycled row that showed the red cancelled bar can be restored.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.macroMicroTrackingResponse.Datum;
import com.app.shineclean.utils.CommonUtils;

import java.util.List;

public class TaskTimelineAdapter extends RecyclerView.Adapter<TaskTimelineAdapter.ViewHolder> {

    private Context baseActivity;
    private List<Datum> optionIdList;
    /**
     * Compared case-insensitively with "Cancelled" on every bind, so it must not be null.
     */
    private String bookingStatus;

    public TaskTimelineAdapter(Context baseActivity, List<Datum> optionIdList, String bookingStatus ) {
        this.baseActivity = baseActivity;
        this.optionIdList = optionIdList;
        this.bookingStatus = bookingStatus;
        this.setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tasktimeline_item, parent, false);
        ViewHolder oh = new ViewHolder(vw);
        return oh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every row starts from the grey circle and the default bar so a recycled holder drops any
        // green or red state.
        holder.tv_status_name.setText(optionIdList.get(position).statusName);
        holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.grey_circle));
        // Undoes a red drawable that the cancelled branch may have put on this holder during an
        // earlier bind.
        holder.progressBar.setProgressDrawable(holder.defaultProgressDrawable);
        if(optionIdList.get(position).isCompleted) {
            holder.progressBar.setProgress(100);
            holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle));
            holder.tv_status_name.setTextColor(baseActivity.getResources().getColor(R.color.black));
        }else{
            holder.progressBar.setProgress(0);
            holder.tv_status_name.setTextColor(baseActivity.getResources().getColor(R.color.colorHint));
        }

        // The confirm time shows only for a non-null, non-empty confirmDate; otherwise the time
        // line is hidden.
        if(optionIdList.get(position).confirmDate != null && !optionIdList.get(position).confirmDate.equalsIgnoreCase(""))  {
            holder.tv_status_time.setText(CommonUtils.getDateTimeFromUTCwoYear(optionIdList.get(position).confirmDate));
            holder.tv_status_time.setVisibility(View.VISIBLE);
        }else{
            holder.tv_status_time.setVisibility(View.GONE);
        }

        // For a completed stage with subtasks, the bar shows the percentage of subtasks done,
        // using integer division: 2 of 3 gives 200 / 3 = 66. If none are done it shows 30 instead
        // of an empty bar, and the circle goes back to grey.
        if (optionIdList.get(position).subtask != null && optionIdList.get(position).subtask.size() > 0) {
            int count = 0;
            for(int i = 0; i< optionIdList.get(position).subtask.size(); i++){
                // Each subtask must carry a non-null checkList, or this throws.
                if (optionIdList.get(position).subtask.get(i).checkList.isCompleted){
                    count++;
                }
            }
            int finalCount = (count * 100) / optionIdList.get(position).subtask.size();
            if(optionIdList.get(position).isCompleted) {
                int progress = finalCount;
                if (finalCount <= 0) {
                    progress = 30;
                }
                holder.progressBar.setProgress(progress);
                holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.grey_circle));
            }
        }


        // On a cancelled booking, the completed stage followed by an uncompleted one turns red
        // with the bar at 50; with stages done, done, not done, only position 1 turns red. A
        // completed last stage turns red but keeps its bar value.
        if (bookingStatus.equalsIgnoreCase("Cancelled")){
            if (position + 1 < optionIdList.size()){
                if (optionIdList.get(position).isCompleted && !optionIdList.get(position + 1).isCompleted){
                    holder.progressBar.setProgressDrawable(baseActivity.getResources().getDrawable(R.drawable.progress_horizontol_red));
                    holder.tv_status_name.setTextColor(baseActivity.getResources().getColor(R.color.cancelled));
                    holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.red_circle));
                    holder.progressBar.setProgress(50);
                }
            }else {
                if (optionIdList.get(position).isCompleted){
                    holder.progressBar.setProgressDrawable(baseActivity.getResources().getDrawable(R.drawable.progress_horizontol_red));
                    holder.tv_status_name.setTextColor(baseActivity.getResources().getColor(R.color.cancelled));
                    holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.red_circle));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return optionIdList.size();
    }

    @Override
    public long getItemId(int position) {
        // Position is the id, so ids stay stable only while the stage order does not change.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_status_time)
        TextView tv_status_time;
        @BindView(R.id.tv_status_name)
        TextView tv_status_name;
        @BindView(R.id.view_checkpoint)
        ImageView view_checkpoint;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        /**
         * Captured once at construction, before any bind can swap it, so it holds the layout's own
         * drawable.
         */
        Drawable defaultProgressDrawable;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultProgressDrawable = progressBar.getProgressDrawable();
        }
    }

}
