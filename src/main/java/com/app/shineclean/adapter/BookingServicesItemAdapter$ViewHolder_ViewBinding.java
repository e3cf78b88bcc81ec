/*
 * Binds the five text views of one detailed option row into BookingServicesItemAdapter.ViewHolder
 * and later clears them. The constructor looks up each view by id in the row and fails at once if
 * one is missing or not a TextView. unbind drops the holder and nulls every field.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingServicesItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingServicesItemAdapter.ViewHolder target;

  public BookingServicesItemAdapter$ViewHolder_ViewBinding(BookingServicesItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtSubServiceName = Utils.findRequiredViewAsType(source, R.id.txtSubServiceName, "field 'txtSubServiceName'", TextView.class);
    target.txtTask = Utils.findRequiredViewAsType(source, R.id.txtTask, "field 'txtTask'", TextView.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'txtViewDesc'", TextView.class);
    target.txtSubServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtSubServiceDesc, "field 'txtSubServiceDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingServicesItemAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.txtSubServiceName = null;
    target.txtTask = null;
    target.txtViewDesc = null;
    target.txtSubServiceDesc = null;
  }
}
