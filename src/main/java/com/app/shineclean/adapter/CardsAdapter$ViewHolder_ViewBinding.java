/*
 * Puts the card row's radio button into a CardsAdapter.ViewHolder when constructed and drops that
 * reference on unbind, which may run only once per instance.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class CardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.ViewHolder target;

  public CardsAdapter$ViewHolder_ViewBinding(CardsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rbCard, "field 'rbCard'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already released and throws rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCard = null;
  }
}
