/*
 * Connects the row view holder of PhoneTabThirdStageAdapter to the views of its inflated row
 * layout. The constructor fills each annotated field from the row, and unbind later clears them so
 * the holder no longer keeps those views reachable.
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

public class PhoneTabThirdStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTabThirdStageAdapter.ViewHolder target;

  /**
   * Each lookup uses the row's resource id and fails with an exception quoting the field
   * description when the view is missing or not of the expected class. Note that layoutItem is
   * read from rl_base, not from an id named after the field.
   */
  @UiThread
  public PhoneTabThirdStageAdapter$ViewHolder_ViewBinding(PhoneTabThirdStageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutItem'", RelativeLayout.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'txtViewDesc'", TextView.class);
    target.txtViewPrice = Utils.findRequiredViewAsType(source, R.id.txtViewPrice, "field 'txtViewPrice'", TextView.class);
    target.package_info = Utils.findRequiredViewAsType(source, R.id.package_info, "field 'package_info'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    target.filled_exposed_dropdown = Utils.findRequiredViewAsType(source, R.id.filled_exposed_dropdown, "field 'filled_exposed_dropdown'", Spinner.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.ivDiscount, "field 'ivDiscount'", ImageView.class);
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", TextView.class);
    target.ivImageIcon = Utils.findRequiredViewAsType(source, R.id.ivImageIcon, "field 'ivImageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneTabThirdStageAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once: a second call finds target already null and throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the holder object itself is still
    // referenced.
    target.txtServiceName = null;
    target.txtCount = null;
    target.layoutItem = null;
    target.txtViewDesc = null;
    target.txtViewPrice = null;
    target.package_info = null;
    target.rl_back = null;
    target.filled_exposed_dropdown = null;
    target.ivDiscount = null;
    target.txtServiceDesc = null;
    target.ivImageIcon = null;
  }
}
