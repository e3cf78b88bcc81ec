/*
 * Connects StageOneActivity's fields to views under a root view and sends back-button clicks to
 * its onClick through a debouncing listener. A missing or mistyped view makes the constructor
 * fail. unbind works once: it nulls the fields, removes the back button's listener, and throws on
 * a second call.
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

public class StageOneActivity_ViewBinding implements Unbinder {
  private StageOneActivity target;

  /**
   * Stored only so unbind can detach the listener, which captures the activity.
   */
  private View btnBackView;

  /**
   * Searches the decor view, so the activity must call setContentView first, as
   * StageOneActivity.onCreate does before binding.
   */
  public StageOneActivity_ViewBinding(StageOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StageOneActivity_ViewBinding(final StageOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    // The tvQuestions field is filled from the tvQuestion id, so the field name and the id name
    // differ.
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    StageOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.rv_options = null;
    target.rlBase = null;
    target.progressBar = null;
    target.txtNoServices = null;
    target.tvQuestions = null;

    // Removing the listener ends the view's hold on the activity through the anonymous listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
