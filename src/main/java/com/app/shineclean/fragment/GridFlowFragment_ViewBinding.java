/*
 * Assigns GridFlowFragment's recycler and tv_label from views found by id in the layout, failing
 * if either is absent or of the wrong type; unbind sets both to null and can run only once.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class GridFlowFragment_ViewBinding implements Unbinder {
  private GridFlowFragment target;

  @UiThread
  public GridFlowFragment_ViewBinding(GridFlowFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
  }

  @Override
  public void unbind() {
    GridFlowFragment target = this.target;
    // A repeated unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call is detected by the check above.
    this.target = null;

    target.recycler = null;
    target.tv_label = null;
  }
}
