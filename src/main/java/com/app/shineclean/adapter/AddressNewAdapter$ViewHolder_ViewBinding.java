/*
 * Looks up the nine views of an address row by resource id and stores them in the holder's fields,
 * and unbind() clears them again so the holder stops pointing at those views. Each lookup throws,
 * naming the field, if the view is missing or has another type.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AddressNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets it to null, which is how a second unbind is detected.
   */
  private AddressNewAdapter.ViewHolder target;

  /**
   * source is the inflated row view, and every lookup searches inside it.
   */
  public AddressNewAdapter$ViewHolder_ViewBinding(AddressNewAdapter.ViewHolder target, View source
      ) {
    this.target = target;

    target.rbAddress = Utils.findRequiredViewAsType(source, R.id.rbAddress, "field 'rbAddress'", TextView.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.ivAddressType, "field 'ivAddressType'", ImageView.class);
    target.ll_address_bg = Utils.findRequiredViewAsType(source, R.id.ll_address_bg, "field 'll_address_bg'", LinearLayout.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'btnSelect'", AppCompatButton.class);
    target.lladdressDetail = Utils.findRequiredViewAsType(source, R.id.lladdressDetail, "field 'lladdressDetail'", LinearLayout.class);
    target.llAddAddressDetail = Utils.findRequiredViewAsType(source, R.id.llAddAddressDetail, "field 'llAddAddressDetail'", LinearLayout.class);
    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btnAddAddress, "field 'btnAddAddress'", AppCompatButton.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressNewAdapter.ViewHolder target = this.target;
    // Unbinding twice is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so a field added there must also be nulled
    // here.
    target.rbAddress = null;
    target.txtAddressTitle = null;
    target.ivAddressType = null;
    target.ll_address_bg = null;
    target.btnSelect = null;
    target.lladdressDetail = null;
    target.llAddAddressDetail = null;
    target.btnAddAddress = null;
    target.iv_edit = null;
  }
}
