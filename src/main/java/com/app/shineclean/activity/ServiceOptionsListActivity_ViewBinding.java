/*
 * Connects ServiceOptionsListActivity's annotated fields to views found under a root view, and
 * forwards back-button clicks to the activity's onClick(). Each lookup uses a view id and a
 * description string, and that string is reported if the view is missing or has the wrong type.
 * unbind reverses the work by clearing every field and the listener. It may run only once, because
 * it drops its target reference first.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ServiceOptionsListActivity_ViewBinding implements Unbinder {
  private ServiceOptionsListActivity target;

  /**
   * The back button is kept here so that unbind can detach its listener after the activity's own
   * fields have been cleared.
   */
  private View btnBackViewRef;

  public ServiceOptionsListActivity_ViewBinding(ServiceOptionsListActivity target) {
    // Using the window's decor view as the root requires the activity's content view to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOptionsListActivity_ViewBinding(final ServiceOptionsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackViewRef = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceOptionsListActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.rvServices = null;
    target.rlBase = null;
    target.progressBar = null;
    target.txtNoServices = null;

    // Detaching the listener stops the anonymous listener from keeping a reference to the activity
    // once it is unbound.
    btnBackViewRef.setOnClickListener(null);
    btnBackViewRef = null;
  }
}
