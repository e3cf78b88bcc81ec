package com.app.shineclean.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * Binds AllServicesActivity's toolbar, tag and service lists and description views. The back button
 * calls the activity's no-argument onClick(), not the onClick(int) used for list rows.
 */
public class AllServicesActivity_ViewBinding implements Unbinder {
  private AllServicesActivity target;

  private View btnBackView;

  /**
   * Searches the window's decor view, so setContentView must have run first. A missing id
   * or a view of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public AllServicesActivity_ViewBinding(AllServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllServicesActivity_ViewBinding(final AllServicesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestions'", TextView.class);
    target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", LinearLayout.class);
    target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", WebView.class);
  }

  /**
   * Clears the fields and listeners once; the target is nulled first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllServicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtToolbarTitle = null;
    target.btnBack = null;
    target.btnNext = null;
    target.rvServices = null;
    target.rvTags = null;
    target.txtNoServices = null;
    target.progressBar = null;
    target.rlBase = null;
    target.tvQuestions = null;
    target.vv = null;
    target.txtServiceDesc = null;

    // Each listener captures the activity, so it is removed through the stored view.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
