/*
 * Finds the child row's radio button by id and stores it in the holder. Unbind nulls the field and
 * the stored target, so a second unbind call throws.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SelectLocChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLocChildAdapter.ViewHolder target;

  public SelectLocChildAdapter$ViewHolder_ViewBinding(SelectLocChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rbLocation = Utils.findRequiredViewAsType(source, R.id.rbLocation, "field 'rbLocation'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SelectLocChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLocation = null;
  }
}
