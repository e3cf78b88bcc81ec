/*
 * Connects the view fields of a ServiceTypeAdapter.ViewHolder to the views of one inflated row,
 * and later clears them. The constructor looks up each id inside the source view and assigns it,
 * cast to the field's type. unbind nulls the same thirteen fields, so the holder no longer keeps
 * those views. Each instance allows one unbind; the target reference also records whether
 * unbinding has already happened.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind nulls it, and a second unbind checks
   * for that null.
   */
  private ServiceTypeAdapter.ViewHolder target;

  @UiThread
  public ServiceTypeAdapter$ViewHolder_ViewBinding(ServiceTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is not of the
    // requested class. The quoted field text names the field in that error message.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    // The holder's layoutItem field maps to the rl_base id, not to an id with the same name.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutItem'", RelativeLayout.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'txtViewDesc'", TextView.class);
    target.txtViewPrice = Utils.findRequiredViewAsType(source, R.id.txtViewPrice, "field 'txtViewPrice'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layoutCount, "field 'layoutCount'", LinearLayout.class);
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", TextView.class);
    target.package_info = Utils.findRequiredViewAsType(source, R.id.package_info, "field 'package_info'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.ivDiscount, "field 'ivDiscount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypeAdapter.ViewHolder target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so later calls take the failing branch above.
    this.target = null;

    target.ivNext = null;
    target.txtServiceName = null;
    target.txtCount = null;
    target.layoutItem = null;
    target.txtViewDesc = null;
    target.txtViewPrice = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.layoutCount = null;
    target.txtServiceDesc = null;
    target.package_info = null;
    target.rl_back = null;
    target.ivDiscount = null;
  }
}
