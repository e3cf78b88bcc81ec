/*
 * Binds the six view fields of SalonFLowThirdStageAdapter.ViewHolder to views found by id under a
 * row view, and clears them again on unbind. The constructor looks up each view with a
 * required-view lookup that also checks its type. unbind nulls every field and drops the holder
 * reference.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SalonFLowThirdStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, and that null is what marks the
   * bindings as cleared.
   */
  private SalonFLowThirdStageAdapter.ViewHolder target;

  @UiThread
  public SalonFLowThirdStageAdapter$ViewHolder_ViewBinding(SalonFLowThirdStageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // text names the field in the error raised when the view is missing or has another type.
    target.tv_location_header = Utils.findRequiredViewAsType(source, R.id.tv_location_header, "field 'tv_location_header'", TextView.class);
    target.tv_quant = Utils.findRequiredViewAsType(source, R.id.tv_quant, "field 'tv_quant'", TextView.class);
    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivImageIcon = Utils.findRequiredViewAsType(source, R.id.ivImageIcon, "field 'ivImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonFLowThirdStageAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location_header = null;
    target.tv_quant = null;
    target.rv_child_list = null;
    target.rv_title = null;
    target.progressBar = null;
    target.ivImageIcon = null;
  }
}
