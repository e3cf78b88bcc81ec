/*
 * Binds ForgotSuccessActivity's eight view fields and wires the submit button, back icon and
 * resend text to the activity's single onClick. Each lookup is required and type-checked, so a
 * missing or wrongly typed view stops binding with an exception naming the field. unbind reverses
 * all of it exactly once.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ForgotSuccessActivity_ViewBinding implements Unbinder {
  private ForgotSuccessActivity target;

  private View btnSubmitClickView;

  private View btnBackView;

  private View tvResendClickView;

  /**
   * Single-argument form used by ButterKnife.bind(activity); it takes the decor view as root, so
   * setContentView must already have run.
   */
  public ForgotSuccessActivity_ViewBinding(ForgotSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotSuccessActivity_ViewBinding(final ForgotSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
    // The same looked-up view serves as the btnSubmit field and as the click source saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitClickView = view;
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick once.
    btnSubmitClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The resend text is both bound and clickable, which is why the activity's onClick handles
    // tv_resendemail.
    view = Utils.findRequiredView(source, R.id.tv_resendemail, "field 'tv_resendemail' and method 'onClick'");
    target.tv_resendemail = Utils.castView(view, R.id.tv_resendemail, "field 'tv_resendemail'", TextView.class);
    tvResendClickView = view;
    tvResendClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgotSuccessActivity target = this.target;
    // Nulling target before clearing makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.txtMsg = null;
    target.btnSubmit = null;
    target.progressBar = null;
    target.btnBack = null;
    target.tv_resendemail = null;
    target.rlBase = null;

    // Listeners are removed through the saved views, not the activity's fields, because those
    // fields were just set to null.
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvResendClickView.setOnClickListener(null);
    tvResendClickView = null;
  }
}
