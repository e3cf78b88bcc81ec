/*
 * Binds CardsActivity's back button, toolbar, title, card list and add-card button from a root
 * view, and sends taps on the two buttons to the activity's onClick(View). Every lookup is
 * required, so a missing id or wrong view type throws during construction. unbind() nulls those
 * fields and removes the two click listeners. It throws if it is called a second time.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class CardsActivity_ViewBinding implements Unbinder {
  private CardsActivity target;

  /**
   * Holds the back button here and the add-card button in the next field, only so unbind() can
   * remove their listeners.
   */
  private View view7f0a0077;

  private View view7f0a0075;

  public CardsActivity_ViewBinding(CardsActivity target) {
    // The decor view as root covers the whole window, so this works only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public CardsActivity_ViewBinding(final CardsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view7f0a0077 = view;
    // The debounced listener passes the clicked view on, and CardsActivity.onClick switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCard, "field 'btnAddCard' and method 'onClick'");
    target.btnAddCard = Utils.castView(view, R.id.btnAddCard, "field 'btnAddCard'", AppCompatButton.class);
    view7f0a0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardsActivity target = this.target;
    // target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.rvCards = null;
    target.btnAddCard = null;

    // Removing the listeners drops the anonymous classes that capture target.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
  }
}
