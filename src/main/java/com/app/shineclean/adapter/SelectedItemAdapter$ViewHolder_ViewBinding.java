/*
 * Binds the four text views of a SelectedItemAdapter row to its holder's fields by id, and unbind
 * clears them again. Utils.findRequiredViewAsType fails the construction when a view is missing or
 * has the wrong type.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SelectedItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedItemAdapter.ViewHolder target;

  public SelectedItemAdapter$ViewHolder_ViewBinding(SelectedItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSubServiceName = Utils.findRequiredViewAsType(source, R.id.txtSubServiceName, "field 'txtSubServiceName'", TextView.class);
    target.txtServicePerson = Utils.findRequiredViewAsType(source, R.id.txtServicePerson, "field 'txtServicePerson'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtMatPrice = Utils.findRequiredViewAsType(source, R.id.txtMatPrice, "field 'txtMatPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedItemAdapter.ViewHolder target = this.target;
    // The holder reference is nulled before the fields, so a second unbind finds null here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubServiceName = null;
    target.txtServicePerson = null;
    target.txtPrice = null;
    target.txtMatPrice = null;
  }
}
