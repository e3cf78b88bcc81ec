/*
 * Binds ForgotPswdActivity's views and click handling, and undoes the binding on request. The
 * constructor looks up each required view, stores it in the activity's fields and routes clicks on
 * btnNext and btnBack to the activity's onClick. unbind clears those fields and listeners and may
 * run only once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ForgotPswdActivity_ViewBinding implements Unbinder {
  private ForgotPswdActivity target;

  private View btnResetClickView;

  private View btnBackView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public ForgotPswdActivity_ViewBinding(ForgotPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPswdActivity_ViewBinding(final ForgotPswdActivity target, View source) {
    this.target = target;

    View view;
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // btnNext is looked up once and used both for the btnReset field and as the click source kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btnNext, "field 'btnReset'", ImageView.class);
    btnResetClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive before its posted re-enable
    // runs, then forwards to onClick.
    btnResetClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPswdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.etEmail = null;
    target.btnReset = null;
    target.progressBar = null;
    target.rlBase = null;
    target.btnBack = null;

    btnResetClickView.setOnClickListener(null);
    btnResetClickView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
