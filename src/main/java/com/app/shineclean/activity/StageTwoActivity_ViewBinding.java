package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

/**
 * Binds StageTwoActivity's question, option list and subtotal views. ivNext and btnBack send clicks
 * to onClick(View), which branches on the view's id.
 */
public class StageTwoActivity_ViewBinding implements Unbinder {
  private StageTwoActivity target;

  private View ivNextView;

  private View btnBackView;

  /**
   * Searches the window's decor view, so setContentView must have run first. A missing id
   * or a view of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public StageTwoActivity_ViewBinding(StageTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageTwoActivity_ViewBinding(final StageTwoActivity target, View source) {
    this.target = target;

    View view;
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestions'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txtSubtotal, "field 'txtSubtotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Clears the fields and listeners once; the target is nulled first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    StageTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.tvQuestions = null;
    target.rvTags = null;
    target.divider = null;
    target.rv_options = null;
    target.txtNoServices = null;
    target.rlBase = null;
    target.toolbar = null;
    target.txtSubtotal = null;
    target.ivNext = null;
    target.btnBack = null;
    target.progressBar = null;

    // Each listener captures the activity, so it is removed through the stored view.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
