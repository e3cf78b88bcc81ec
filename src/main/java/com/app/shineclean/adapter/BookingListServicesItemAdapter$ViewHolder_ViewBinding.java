/*
 * Binds the three text views of one selected-option row into
 * BookingListServicesItemAdapter.ViewHolder and later clears them. The constructor looks up each
 * view by id and fails at once if one is missing. unbind nulls every field.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingListServicesItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingListServicesItemAdapter.ViewHolder target;

  public BookingListServicesItemAdapter$ViewHolder_ViewBinding(BookingListServicesItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txtServiceName, "field 'txtServiceName'", TextView.class);
    target.txtSubServiceName = Utils.findRequiredViewAsType(source, R.id.txtSubServiceName, "field 'txtSubServiceName'", TextView.class);
    target.txtTask = Utils.findRequiredViewAsType(source, R.id.txtTask, "field 'txtTask'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingListServicesItemAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceName = null;
    target.txtSubServiceName = null;
    target.txtTask = null;
  }
}
