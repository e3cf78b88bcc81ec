/*
 * Looks up the single option button in an inflated stage-two row view and assigns it to a
 * PhoneTabSecondStageAdapter holder, then clears it on unbind. The lookup throws if the row has no
 * view with that id.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PhoneTabSecondStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneTabSecondStageAdapter.ViewHolder target;

  public PhoneTabSecondStageAdapter$ViewHolder_ViewBinding(
      PhoneTabSecondStageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.btn_optionname = Utils.findRequiredViewAsType(source, R.id.btn_optionname, "field 'btn_optionname'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneTabSecondStageAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_optionname = null;
  }
}
