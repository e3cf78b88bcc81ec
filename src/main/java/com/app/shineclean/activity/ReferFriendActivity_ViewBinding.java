/*
 * Connects ReferFriendActivity's annotated fields to views in its layout and routes clicks on four
 * of them to its onClick. The constructor looks up each id in the source view, failing when a
 * required view is absent or of the wrong type. It attaches a debouncing listener to the back,
 * share, copy and retry views and keeps those views so that unbind can detach the listeners later.
 * unbind nulls every bound field and listener and rejects any later call.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ReferFriendActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks this binding as cleared.
   */
  private ReferFriendActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View btnBackView;

  private View btnShareView;

  private View llCopyView;

  private View btnRetryView;

  @UiThread
  public ReferFriendActivity_ViewBinding(ReferFriendActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferFriendActivity_ViewBinding(final ReferFriendActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing, it throws with a message naming both the field and
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap on a bound view runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", AppCompatButton.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvReferalCode = Utils.findRequiredViewAsType(source, R.id.tvReferalCode, "field 'tvReferalCode'", TextView.class);
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.txtWalletBalance, "field 'txtWalletBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onClick'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'llNoInternet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivNointernet = Utils.findRequiredViewAsType(source, R.id.iv_nointernet, "field 'ivNointernet'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferFriendActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.btnShare = null;
    target.progressBar = null;
    target.tvReferalCode = null;
    target.txtWalletBalance = null;
    target.llCopy = null;
    target.rlBase = null;
    target.tv_label = null;
    target.llNoInternet = null;
    target.btnRetry = null;
    target.rlMain = null;
    target.ivNointernet = null;

    // Detaching the listeners stops these views from calling back into an activity whose fields
    // are now null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
