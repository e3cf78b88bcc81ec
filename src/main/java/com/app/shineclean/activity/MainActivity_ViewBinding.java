/*
 * Connects the main screen's views to the activity: the toolbar, the services list, the side menu
 * with its profile header, a no-internet panel and a language toggle. Each view is found under a
 * root view and stored in the activity's fields. Eight of them get a debouncing click listener
 * that forwards to the activity's one onClick, which receives the clicked view and must branch on
 * it; the others are only bound. A missing id or an unexpected view type fails with an
 * IllegalStateException naming the field. unbind clears every field and listener once and throws
 * if called again.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The eight saved views match the eight listeners set in the constructor. unbind uses them
   * because the matching activity fields are already null by the time the listeners are removed.
   */
  private View btnMenuView;

  private View txtToolbarTitleView;

  private View btnProfileView;

  private View ivProfileView;

  private View txtNameView;

  private View btnCrossView;

  private View ivLogoutView;

  private View btnRetryView;

  /**
   * The search root is the window's decor view, so this constructor only works after the content
   * view is set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom. If one fails, the fields assigned before it stay set and all
    // later ones stay unset.
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageButton.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar title is clickable as well as the buttons, and every listener here calls the
    // same onClick with its own view.
    view = Utils.findRequiredView(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle' and method 'onClick'");
    target.txtToolbarTitle = Utils.castView(view, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    txtToolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProfile, "field 'btnProfile' and method 'onClick'");
    target.btnProfile = Utils.castView(view, R.id.btnProfile, "field 'btnProfile'", ImageButton.class);
    btnProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // rvServices is read from the id rvService. Several ids differ from their field names
    // (rl_base, iv_logout, ll_nointernet, btn_retry, iv_nointernet), so a renamed id has to be
    // changed here as well as in the layout.
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvService, "field 'rvServices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onClick'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    ivProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onClick'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", TextView.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCross, "field 'btnCross' and method 'onClick'");
    target.btnCross = Utils.castView(view, R.id.btnCross, "field 'btnCross'", ImageButton.class);
    btnCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_logout, "field 'ivLogout' and method 'onClick'");
    target.ivLogout = Utils.castView(view, R.id.iv_logout, "field 'ivLogout'", ImageView.class);
    ivLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here rlBase is checked as a LinearLayout, while the login binding checks its rlBase as a
    // RelativeLayout; each binding casts to its own activity's declared field type.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    target.rl_servicelisting = Utils.findRequiredViewAsType(source, R.id.rl_servicelisting, "field 'rl_servicelisting'", RelativeLayout.class);
    target.cvcategories = Utils.findRequiredViewAsType(source, R.id.cvcategories, "field 'cvcategories'", RelativeLayout.class);
    target.tb_langSwitch = Utils.findRequiredViewAsType(source, R.id.tb_langSwitch, "field 'tb_langSwitch'", ToggleButton.class);
    target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'llNoInternet'", LinearLayout.class);
    // Of the three no-internet views, only the retry button gets a listener; llNoInternet and
    // ivNointernet are bound without one.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNointernet = Utils.findRequiredViewAsType(source, R.id.iv_nointernet, "field 'ivNointernet'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // This guard rejects a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields set in the constructor are cleared, so any later activity code that reads them
    // sees null.
    target.btnMenu = null;
    target.txtToolbarTitle = null;
    target.btnProfile = null;
    target.toolbar = null;
    target.rvServices = null;
    target.ivProfile = null;
    target.txtName = null;
    target.txtEmail = null;
    target.rvMenu = null;
    target.btnCross = null;
    target.layoutMenu = null;
    target.ivLogout = null;
    target.rlBase = null;
    target.progressBar = null;
    target.txtNoServices = null;
    target.rl_servicelisting = null;
    target.cvcategories = null;
    target.tb_langSwitch = null;
    target.llNoInternet = null;
    target.btnRetry = null;
    target.ivNointernet = null;

    // Removing each listener drops its anonymous class's reference to the activity, so the views
    // no longer reach it through this binding.
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    txtToolbarTitleView.setOnClickListener(null);
    txtToolbarTitleView = null;
    btnProfileView.setOnClickListener(null);
    btnProfileView = null;
    ivProfileView.setOnClickListener(null);
    ivProfileView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    btnCrossView.setOnClickListener(null);
    btnCrossView = null;
    ivLogoutView.setOnClickListener(null);
    ivLogoutView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
