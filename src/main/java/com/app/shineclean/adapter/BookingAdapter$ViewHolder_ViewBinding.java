/*
 * Binds the five text views of one booking row into BookingAdapter.ViewHolder and later clears
 * them. The constructor looks each view up by id in the row and fails at once if one is missing or
 * not a TextView. unbind drops the holder and nulls every field.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingAdapter.ViewHolder target;

  public BookingAdapter$ViewHolder_ViewBinding(BookingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtBookingId = Utils.findRequiredViewAsType(source, R.id.txtBookingId, "field 'txtBookingId'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtServicePrice = Utils.findRequiredViewAsType(source, R.id.txtServicePrice, "field 'txtServicePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingAdapter.ViewHolder target = this.target;
    // The holder reference is nulled here, so calling unbind again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBookingId = null;
    target.txtDate = null;
    target.txtServiceName = null;
    target.txtStatus = null;
    target.txtServicePrice = null;
  }
}
