/*
 * Fills AddressesActivity's view fields from its window and points the click listeners of seven of
 * them at the activity's onClick(View). Each listener view is also stored in a private field.
 * Unbind nulls the activity's fourteen fields before it detaches the listeners, and it can do so
 * only because of those stored views. A lookup that fails at construction throws before the
 * activity's code can use a half-bound screen.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

/**
 * Binds AddressesActivity's address list, pickup/drop-off, date and time views. Seven of them
 * (btnAddAddress, txtPickup, txtDropOff, txtDate, txtTime, ivNext, btnBack) share onClick(View),
 * which branches on the view's id.
 */
public class AddressesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which tests it to refuse a second call.
   */
  private AddressesActivity target;

  /**
   * Together with the six View fields below, these are exactly the views that get a listener, so
   * unbind can reach them after target's fields are gone.
   */
  private View btnAddAddressView;

  private View btnBackView;

  private View ivNextView;

  private View txtDropOffView;

  private View txtPickupView;

  private View txtDateView;

  private View txtTimeView;

  /**
   * Searches the window's decor view, so setContentView must have run first. A missing id
   * or a view of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public AddressesActivity_ViewBinding(AddressesActivity target) {
    // The decor view covers the whole window, so the toolbar views are found as well as the
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressesActivity_ViewBinding(final AddressesActivity target, View source) {
    this.target = target;

    View view;
    // layoutMain is read from rl_base as a LinearLayout; a layout that renames the id or changes
    // the root's type fails here at construction.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutMain'", LinearLayout.class);
    target.ll_address_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'll_address_layout'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    // Found untyped first so the same view can serve as listener owner and stored field; castView
    // then checks the AppCompatButton type, with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress' and method 'onClick'");
    target.btnAddAddress = Utils.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'", AppCompatButton.class);
    btnAddAddressView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // posted back on the main thread, so one double tap opens one picker or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onClick(View) must branch on its id; adding a
        // button means a new case there as well.
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txtNoData, toolbar, txtToolbarTitle, rvAddress and progressBar get fields only, no listener.
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // txtDropOff is bound before txtPickup; the order of these lookups is free, since each call
    // depends on nothing but source and the id.
    view = Utils.findRequiredView(source, R.id.txtDropOff, "field 'txtDropOff' and method 'onClick'");
    target.txtDropOff = Utils.castView(view, R.id.txtDropOff, "field 'txtDropOff'", TextView.class);
    txtDropOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPickup, "field 'txtPickup' and method 'onClick'");
    target.txtPickup = Utils.castView(view, R.id.txtPickup, "field 'txtPickup'", TextView.class);
    txtPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate' and method 'onClick'");
    target.txtDate = Utils.castView(view, R.id.txtDate, "field 'txtDate'", TextView.class);
    txtDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTime, "field 'txtTime' and method 'onClick'");
    target.txtTime = Utils.castView(view, R.id.txtTime, "field 'txtTime'", TextView.class);
    txtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields and listeners once; the target is nulled first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means that, even if a later line throws, another unbind still
    // stops at the guard.
    this.target = null;

    // After these nulls, any of the activity's code that runs after unbind must not touch these
    // views.
    target.layoutMain = null;
    target.ll_address_layout = null;
    target.rvAddress = null;
    target.btnAddAddress = null;
    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.btnBack = null;
    target.txtNoData = null;
    target.ivNext = null;
    target.progressBar = null;
    target.txtDropOff = null;
    target.txtPickup = null;
    target.txtDate = null;
    target.txtTime = null;

    // Each listener captures the activity, so it is removed through the stored view.
    btnAddAddressView.setOnClickListener(null);
    // Nulling the stored view releases it; the listeners are removed in a different order than
    // they were set, which makes no difference.
    btnAddAddressView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    txtDropOffView.setOnClickListener(null);
    txtDropOffView = null;
    txtPickupView.setOnClickListener(null);
    txtPickupView = null;
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
  }
}
