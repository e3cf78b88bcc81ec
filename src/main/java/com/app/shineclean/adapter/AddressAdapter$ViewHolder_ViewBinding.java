/*
 * Finds the four views of an address row holder in the row layout, and sets them back to null on
 * unbind.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // rbAddress is looked up only as a TextView, so any TextView subclass in the layout is
    // accepted; a missing id fails with an error naming the quoted field.
    target.rbAddress = Utils.findRequiredViewAsType(source, R.id.rbAddress, "field 'rbAddress'", TextView.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", Button.class);
    target.lladdressDetail = Utils.findRequiredViewAsType(source, R.id.lladdressDetail, "field 'lladdressDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAddress = null;
    target.txtAddressTitle = null;
    target.btnAddAddress = null;
    target.lladdressDetail = null;
  }
}
