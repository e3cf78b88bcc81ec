/*
 * Connects the five view fields of a TaskTimelineSubtaskAdapter row holder to views looked up by
 * id, and clears them on unbind. The name, time and progress bar are checked against their
 * classes, while the checkpoint and its line are looked up with findRequiredView and kept as plain
 * View, so any view type works there.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class TaskTimelineSubtaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskTimelineSubtaskAdapter.ViewHolder target;

  public TaskTimelineSubtaskAdapter$ViewHolder_ViewBinding(TaskTimelineSubtaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The source view is the inflated subtask row, so all five ids must exist in it.
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.view_checkpoint = Utils.findRequiredView(source, R.id.view_checkpoint, "field 'view_checkpoint'");
    target.view_checkpoint_line = Utils.findRequiredView(source, R.id.view_checkpoint_line, "field 'view_checkpoint_line'");
  }

  @Override
  public void unbind() {
    TaskTimelineSubtaskAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.tv_time = null;
    target.progressBar = null;
    target.view_checkpoint = null;
    target.view_checkpoint_line = null;
  }
}
