/*
 * Connects the four view fields of a TaskTimelineAdapter row holder to views looked up by id in
 * the row, and clears them on unbind. Each lookup checks both that the view exists and that it has
 * the expected class, so a layout mismatch fails as soon as the holder is constructed.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class TaskTimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskTimelineAdapter.ViewHolder target;

  public TaskTimelineAdapter$ViewHolder_ViewBinding(TaskTimelineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_status_time = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'tv_status_time'", TextView.class);
    target.tv_status_name = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tv_status_name'", TextView.class);
    target.view_checkpoint = Utils.findRequiredViewAsType(source, R.id.view_checkpoint, "field 'view_checkpoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskTimelineAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tv_status_time = null;
    target.tv_status_name = null;
    target.view_checkpoint = null;
  }
}
