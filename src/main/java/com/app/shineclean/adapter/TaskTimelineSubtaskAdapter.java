/*
 * Lists a task's checklist entries as a timeline, each row showing the checklist name, its
 * completion time, a circle, a connecting line and a bar at 0 or 100. onBindViewHolder first
 * resets the circle and line to grey and then applies the completed colours, so a recycled row
 * never keeps green from an earlier item.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.microTrackingResponse.Datum;
import com.app.shineclean.utils.CommonUtils;

import java.util.List;

public class TaskTimelineSubtaskAdapter extends RecyclerView.Adapter<TaskTimelineSubtaskAdapter.ViewHolder> {

    private Context baseActivity;
    private List<Datum> data;

    /**
     * Stable ids are served by getItemId, which returns the position.
     */
    public TaskTimelineSubtaskAdapter(Context baseActivity, List<Datum> data ) {
        this.baseActivity = baseActivity;
        this.data = data;
        this.setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_tl_subtask_item, parent, false);
        ViewHolder oh = new ViewHolder(vw);
        return oh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every Datum must have a non-null checkList, since it is read here and in every step
        // below.
        holder.txtServiceName.setText(data.get(position).checkList.checkListName);

        // Grey is applied first so recycled holders lose the completed styling when the new item
        // is not done.
        holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.grey_circle));
        holder.view_checkpoint_line.setBackgroundColor(baseActivity.getResources().getColor(R.color.colorHint));
        if(data.get(position).checkList.isCompleted) {
            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
        }else {
            holder.txtServiceName.setTextColor(baseActivity.getResources().getColor(R.color.colorHint));
        }

        // The time is set only for a non-null, non-empty completedOn; otherwise tv_time is
        // cleared.
        if(data.get(position).checkList.completedOn != null && !data.get(position).checkList.completedOn.equalsIgnoreCase(""))
            holder.tv_time.setText(CommonUtils.getTimeFromUTC(data.get(position).checkList.completedOn));
        else
            holder.tv_time.setText("");

        // A completed entry gets a full bar, the completed circle, and a line in the same colour
        // as its name; an open one gets an empty bar and keeps the grey set above.
        if(data.get(position).checkList.isCompleted) {
            holder.progressBar.setProgress(100);
            holder.view_checkpoint.setBackground(baseActivity.getResources().getDrawable(R.drawable.green_circle_tl_task_completed));
            holder.view_checkpoint_line.setBackgroundColor(baseActivity.getResources().getColor(R.color.cyanea_primary_reference));
        }else{
            holder.progressBar.setProgress(0);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they match items only while the list order is unchanged.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.progressBar)
        ContentLoadingProgressBar progressBar;
        @BindView(R.id.view_checkpoint)
        View view_checkpoint;
        @BindView(R.id.view_checkpoint_line)
        View view_checkpoint_line;

        public ViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this bind call, so nothing in the constructor
            // may read them before it.
            ButterKnife.bind(this, itemView);
        }
    }

}
