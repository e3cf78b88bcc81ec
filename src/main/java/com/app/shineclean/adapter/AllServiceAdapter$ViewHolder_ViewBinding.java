/*
 * Connects each view field of AllServiceAdapter.ViewHolder to the view with the matching resource
 * id inside one inflated row, and sets all those fields back to null on unbind. The constructor
 * looks up every field through Utils.findRequiredViewAsType and passes a field description that
 * the lookup uses when it reports a failure. The binding keeps its holder until unbind runs, and
 * unbind may run only once.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AllServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllServiceAdapter.ViewHolder target;

  public AllServiceAdapter$ViewHolder_ViewBinding(AllServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_base = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
    target.txtViewPrice = Utils.findRequiredViewAsType(source, R.id.txtViewPrice, "field 'txtViewPrice'", TextView.class);
    // The field viewDetails is bound to the id txtViewDesc rather than to an id with the same name
    // as the field, so the ids in the row layout have to be kept in step with this line.
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'viewDetails'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.package_info = Utils.findRequiredViewAsType(source, R.id.package_info, "field 'package_info'", ImageView.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layoutCount, "field 'layoutCount'", LinearLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", TextView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.ivDiscount, "field 'ivDiscount'", ImageView.class);
    target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.ivServiceIcon, "field 'ivServiceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and the field is cleared before the view fields are nulled.
    // A second call therefore finds target null and throws instead of clearing the fields again.
    AllServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.rl_back = null;
    target.rl_base = null;
    target.txtViewPrice = null;
    target.viewDetails = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.package_info = null;
    target.layoutCount = null;
    target.txtCount = null;
    target.txtServiceDesc = null;
    target.ivDiscount = null;
    target.ivServiceIcon = null;
  }
}
