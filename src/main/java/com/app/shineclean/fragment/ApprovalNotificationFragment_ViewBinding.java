/*
 * Binds and clears the four views that ApprovalNotificationFragment reads. The constructor looks
 * up each view by id in the inflated view and assigns it to the fragment's field, and unbind sets
 * the fields back to null. The fragment obtains this object through ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ApprovalNotificationFragment_ViewBinding implements Unbinder {
  private ApprovalNotificationFragment target;

  public ApprovalNotificationFragment_ViewBinding(ApprovalNotificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is of another type, naming
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.pb_list_loader = Utils.findRequiredViewAsType(source, R.id.pb_list_loader, "field 'pb_list_loader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ApprovalNotificationFragment target = this.target;
    // The target reference is dropped on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler = null;
    target.tvLabel = null;
    target.pb_list_loader = null;
  }
}
