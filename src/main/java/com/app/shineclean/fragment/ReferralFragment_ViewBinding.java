/*
 * Connects ReferralFragment's annotated fields to views in the inflated layout and routes clicks
 * on the share button and the copy row to its onClick. The constructor looks each view up by id,
 * failing if one is missing or of the wrong type, and keeps the two clickable views so their
 * listeners can be detached later. unbind may run once: it nulls every view field and both kept
 * views, and a second call throws IllegalStateException.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class ReferralFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private ReferralFragment target;

  /**
   * Holds the share button so unbind can remove its click listener.
   */
  private View view7f0a008b;

  /**
   * Holds the copy row so unbind can remove its click listener.
   */
  private View view7f0a01bd;

  public ReferralFragment_ViewBinding(final ReferralFragment target, View source) {
    this.target = target;

    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up and cast in two steps because the same view becomes both a field and a click
    // source; the message names both for the error text.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    view7f0a008b = view;
    // The debouncing listener ignores a further click until the current one's main-thread pass has
    // ended, so a double tap opens one share sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvReferalCode = Utils.findRequiredViewAsType(source, R.id.tvReferalCode, "field 'tvReferalCode'", TextView.class);
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.txtWalletBalance, "field 'txtWalletBalance'", TextView.class);
    // The copy row follows the same two-step lookup and debounced click routing as the share
    // button.
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onClick'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    view7f0a01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'llNoInternet'", LinearLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivNointernet = Utils.findRequiredViewAsType(source, R.id.iv_nointernet, "field 'ivNointernet'", AppCompatImageView.class);
    target.sv_main = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'sv_main'", ScrollView.class);
    target.ll_noid = Utils.findRequiredViewAsType(source, R.id.ll_noid, "field 'll_noid'", LinearLayout.class);
    // The btn_book view is stored in the btnLogin field.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    ReferralFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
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
    target.sv_main = null;
    target.ll_noid = null;
    target.btnLogin = null;

    // Detaching the listeners drops their references to the fragment along with the views.
    view7f0a008b.setOnClickListener(null);
    view7f0a008b = null;
    view7f0a01bd.setOnClickListener(null);
    view7f0a01bd = null;
  }
}
