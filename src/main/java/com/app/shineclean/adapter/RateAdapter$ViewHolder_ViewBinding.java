/*
 * Assigns RateAdapter.ViewHolder's image, name and background-layout fields from the row view by
 * id, and sets them back to null on unbind. Each lookup uses Utils.findRequiredViewAsType, so a
 * missing id or a view of another type throws while the holder is being built.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class RateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RateAdapter.ViewHolder target;

  @UiThread
  public RateAdapter$ViewHolder_ViewBinding(RateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivService = Utils.findRequiredViewAsType(source, R.id.ivService, "field 'ivService'", ImageView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivService = null;
    target.txtServiceName = null;
    target.llBase = null;
  }
}
