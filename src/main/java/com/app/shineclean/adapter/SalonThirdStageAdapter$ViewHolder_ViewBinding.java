/*
 * Binds the row views of SalonThirdStageAdapter.ViewHolder to its fields and clears them again.
 * The constructor looks up each view by id in the inflated row and assigns it to the matching
 * holder field, and unbind nulls those same fields. The constructor must run before the adapter
 * touches any holder field, and unbind may be called only once per binding.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SalonThirdStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null here marks the bindings as already cleared.
   */
  private SalonThirdStageAdapter.ViewHolder target;

  @UiThread
  public SalonThirdStageAdapter$ViewHolder_ViewBinding(SalonThirdStageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from the layout, so every view listed here must exist in the row layout.
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    // The field name and the view id differ here: layoutItem is bound to rl_base.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutItem'", RelativeLayout.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'txtViewDesc'", TextView.class);
    target.txtViewPrice = Utils.findRequiredViewAsType(source, R.id.txtViewPrice, "field 'txtViewPrice'", TextView.class);
    target.package_info = Utils.findRequiredViewAsType(source, R.id.package_info, "field 'package_info'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.filled_exposed_dropdown = Utils.findRequiredViewAsType(source, R.id.filled_exposed_dropdown, "field 'filled_exposed_dropdown'", Spinner.class);
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", TextView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.ivDiscount, "field 'ivDiscount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonThirdStageAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this check with target already null and throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the state counts as unbound even while
    // the holder's fields are being reset.
    this.target = null;

    target.txtServiceName = null;
    target.txtCount = null;
    target.layoutItem = null;
    target.txtViewDesc = null;
    target.txtViewPrice = null;
    target.package_info = null;
    target.rl_back = null;
    target.filled_exposed_dropdown = null;
    target.txtServiceDesc = null;
    target.ivDiscount = null;
  }
}
