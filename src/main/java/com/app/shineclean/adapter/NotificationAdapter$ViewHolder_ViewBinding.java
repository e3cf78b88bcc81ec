/*
 * Finds the ten views of a NotificationAdapter row by id and stores them on its ViewHolder, then
 * clears them all on unbind. Each lookup is required, so a row layout that lacks any of these ids
 * fails in the constructor with an exception naming the field.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, so a second unbind throws instead of running
   * twice.
   */
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtBookingId = Utils.findRequiredViewAsType(source, R.id.txtBookingId, "field 'txtBookingId'", TextView.class);
    target.txtAddMore = Utils.findRequiredViewAsType(source, R.id.txtAddMore, "field 'txtAddMore'", TextView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtAgentName = Utils.findRequiredViewAsType(source, R.id.txtAgentName, "field 'txtAgentName'", TextView.class);
    target.txtUnits = Utils.findRequiredViewAsType(source, R.id.txtUnits, "field 'txtUnits'", TextView.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btnReject, "field 'btnReject'", Button.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
    target.llpast = Utils.findRequiredViewAsType(source, R.id.llpast, "field 'llpast'", LinearLayout.class);
    target.txtServiceDate = Utils.findRequiredViewAsType(source, R.id.txtServiceDate, "field 'txtServiceDate'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are released, which
    // records the cleared state first.
    NotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBookingId = null;
    target.txtAddMore = null;
    target.txtServiceName = null;
    target.txtAgentName = null;
    target.txtUnits = null;
    target.btnReject = null;
    target.btnAccept = null;
    target.llpast = null;
    target.txtServiceDate = null;
    target.txtPrice = null;
  }
}
