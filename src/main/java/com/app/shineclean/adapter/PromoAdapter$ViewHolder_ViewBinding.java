/*
 * Wires a PromoAdapter.ViewHolder's four view fields to the views found by id inside a promo row,
 * and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * throws if an id is absent or names a view of another type. A layout missing one of these ids
 * therefore fails as soon as the holder is built.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PromoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null so that a second call can be
   * detected.
   */
  private PromoAdapter.ViewHolder target;

  @UiThread
  public PromoAdapter$ViewHolder_ViewBinding(PromoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtPromoName = Utils.findRequiredViewAsType(source, R.id.txtPromoName, "field 'txtPromoName'", TextView.class);
    target.txtPromoDesc = Utils.findRequiredViewAsType(source, R.id.txtPromoDesc, "field 'txtPromoDesc'", TextView.class);
    target.txtExpiry = Utils.findRequiredViewAsType(source, R.id.txtExpiry, "field 'txtExpiry'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPromoName = null;
    target.txtPromoDesc = null;
    target.txtExpiry = null;
    target.btnApply = null;
  }
}
