/*
 * Wires ScheduleServiceActivity's view fields to the views in its layout and routes clicks on
 * btnBack, txtDate, txtTime and btnNext to the activity's one onClick(View) method. The
 * constructor looks up each view under a source root and keeps the four clickable ones in
 * view7f0a… fields so that unbind can later detach their listeners. unbind clears every bound
 * field on the activity and every stored listener, and it may be called only once per binding
 * object.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ScheduleServiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ScheduleServiceActivity target;

  /**
   * The four View fields hold the clickable views only so that unbind can remove their click
   * listeners.
   */
  private View view7f0a0077;

  private View view7f0a0384;

  private View view7f0a03b6;

  private View view7f0a0082;

  public ScheduleServiceActivity_ViewBinding(ScheduleServiceActivity target) {
    // Uses the window's decor view as the search root, so every required id must be present in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleServiceActivity_ViewBinding(final ScheduleServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is absent.
    // castView then checks that the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view7f0a0077 = view;
    // ButterKnife's debouncing listener drops a click that comes right after one it has already
    // handled. It then calls target.onClick with the tapped view, so the activity can tell the
    // four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in one step and are not kept here,
    // because unbind has no listener to remove for them.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate' and method 'onClick'");
    target.txtDate = Utils.castView(view, R.id.txtDate, "field 'txtDate'", TextView.class);
    view7f0a0384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTime, "field 'txtTime' and method 'onClick'");
    target.txtTime = Utils.castView(view, R.id.txtTime, "field 'txtTime'", TextView.class);
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f0a0082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleServiceActivity target = this.target;
    // A second unbind on the same object throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtDate = null;
    target.txtTime = null;
    target.btnNext = null;
    target.progressBar = null;
    target.rlBase = null;

    // The views stored here still hold their references after the activity's fields are nulled, so
    // clearing the listeners does not depend on those fields.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a0384.setOnClickListener(null);
    view7f0a0384 = null;
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a0082.setOnClickListener(null);
    view7f0a0082 = null;
  }
}
