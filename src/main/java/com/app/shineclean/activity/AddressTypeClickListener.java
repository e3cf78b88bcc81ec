/*
 * Captures the activity, three layouts and three image views once, when the listener is built. On
 * every click it passes all of them, plus the clicked view, to the activity's
 * addressTypeSelection. The activity can then tell which option was pressed.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

// Forwards clicks on an address type option to the activity together with all option views.
public final class AddressTypeClickListener implements View.OnClickListener {
  public final AddAddressActivity addAddressActivity;
  public final LinearLayout linearLayout;
  public final LinearLayout linearLayout2;
  public final LinearLayout linearLayout3;
  public final ImageView imageView;
  public final ImageView imageView2;
  public final ImageView imageView3;

  public AddressTypeClickListener(
      AddAddressActivity addAddressActivity,
      LinearLayout linearLayout,
      LinearLayout linearLayout2,
      LinearLayout linearLayout3,
      ImageView imageView,
      ImageView imageView2,
      ImageView imageView3) {
    this.addAddressActivity = addAddressActivity;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view goes last, after the six stored views, so the activity can compare it
    // against them; the stored views are final and stay the same for the listener's lifetime.
    addAddressActivity.addressTypeSelection(linearLayout, linearLayout2, linearLayout3, imageView, imageView2, imageView3, view);
  }
}
