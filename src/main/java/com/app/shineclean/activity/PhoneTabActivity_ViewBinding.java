/*
 * Binds PhoneTabActivity's back button, title, toolbar, list and progress bar to views under a
 * source view, and undoes this on unbind. The one-argument constructor uses the activity's decor
 * view. Every lookup is required, so a missing id makes binding fail.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PhoneTabActivity_ViewBinding implements Unbinder {
  private PhoneTabActivity target;

  private View btnBackView;

  public PhoneTabActivity_ViewBinding(PhoneTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneTabActivity_ViewBinding(final PhoneTabActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's onClick can check its id.
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_services = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'rv_services'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PhoneTabActivity target = this.target;
    // target also serves as the bound flag: clearing it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.rv_services = null;
    target.progressBar = null;

    // Removing the listener breaks its reference back to the activity before the view reference is
    // dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
