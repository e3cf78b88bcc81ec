/*
 * Connects the TrackActivity view fields to their views by id, connects the back button's click to
 * TrackActivity.onClick, and clears all of these again in unbind. The one-argument constructor
 * searches the window's decor view. findRequiredView and findRequiredViewAsType throw when an id
 * is missing or has the wrong type, so a mismatched layout fails at bind time.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View btnBackView;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its posted reset, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTopTitle = Utils.findRequiredViewAsType(source, R.id.txtTopTitle, "field 'txtTopTitle'", TextView.class);
    target.rvAgents = Utils.findRequiredViewAsType(source, R.id.rvAgents, "field 'rvAgents'", RecyclerView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'layoutMain'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // target is set to null below to mark the binding as cleared, so a second unbind call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtTopTitle = null;
    target.rvAgents = null;
    target.layoutMain = null;
    target.progressBar = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
