/*
 * Connects the RegisterActivity screen's views to the activity. The two-argument constructor looks
 * up each view by id under a root view, checks its type and stores it in the matching activity
 * field. For four views it also attaches a listener that forwards taps to the activity's onClick.
 * unbind reverses this: it clears the activity fields and detaches those listeners, and it may run
 * only once per binding, because a second call throws. The four click-view fields exist only so
 * that unbind can reach the views again.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards is the marker that the bindings were
   * already cleared.
   */
  private RegisterActivity target;

  /**
   * Each of these four fields keeps a view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View ivProfileClick;

  private View btnBackClick;

  private View btnFbClick;

  /**
   * The register button has no field in the activity; this reference is the only place the binding
   * keeps it.
   */
  private View btnRegisterClick;

  /**
   * Searches the window's decor view, so it can find the views only after the activity has set its
   * content view.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has a different type. The quoted
   * description names the field or method in that error.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The lookup and the cast are separate steps here because this one view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onClick'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    ivProfileClick = view;
    // Every listener in this binding forwards to the same target.onClick, which must tell the
    // source apart by the clicked view's id. The debouncing base class suppresses repeat clicks
    // fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etReferCode = Utils.findRequiredViewAsType(source, R.id.etReferCode, "field 'etReferCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    // The field progressBar is bound to the id progress, and progressBarTitle to the id
    // progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarTitle = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarTitle'", ProgressBar.class);
    target.tvTermsConditions = Utils.findRequiredViewAsType(source, R.id.tvTermsConditions, "field 'tvTermsConditions'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'mLoginButton'", LoginButton.class);
    // etCountryCode holds a CountryCodePicker widget, not an EditText, bound to the id ccp.
    target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'etCountryCode'", CountryCodePicker.class);
    target.tillpass = Utils.findRequiredViewAsType(source, R.id.tilpass, "field 'tillpass'", TextInputLayout.class);
    target.tillcpass = Utils.findRequiredViewAsType(source, R.id.tilcpass, "field 'tillcpass'", TextInputLayout.class);
    target.tillfirstname = Utils.findRequiredViewAsType(source, R.id.tilfirstname, "field 'tillfirstname'", TextInputLayout.class);
    target.tilllastname = Utils.findRequiredViewAsType(source, R.id.tillastname, "field 'tilllastname'", TextInputLayout.class);
    target.tillemail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tillemail'", TextInputLayout.class);
    target.tillphone = Utils.findRequiredViewAsType(source, R.id.tilphone, "field 'tillphone'", TextInputLayout.class);
    target.tilreferral = Utils.findRequiredViewAsType(source, R.id.tilreferral, "field 'tilreferral'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'btnTwitter'", TwitterLoginButton.class);
    target.btnTw = Utils.findRequiredViewAsType(source, R.id.btnTw, "field 'btnTw'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.btnFb, "field 'btnFb' and method 'onClick'");
    target.btnFb = Utils.castView(view, R.id.btnFb, "field 'btnFb'", AppCompatButton.class);
    btnFbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is attached here; nothing is stored in the activity for btnRegister.
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    btnRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target before nulling the field, so a second unbind hits the null check and
    // throws instead of clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.txtToolbarTitle = null;
    target.toolbar = null;
    target.ivProfile = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etReferCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.rlBase = null;
    target.progressBar = null;
    target.progressBarTitle = null;
    target.tvTermsConditions = null;
    target.tvPrivacyPolicy = null;
    target.mLoginButton = null;
    target.etCountryCode = null;
    target.tillpass = null;
    target.tillcpass = null;
    target.tillfirstname = null;
    target.tilllastname = null;
    target.tillemail = null;
    target.tillphone = null;
    target.tilreferral = null;
    target.btnBack = null;
    target.btnTwitter = null;
    target.btnTw = null;
    target.btnFb = null;

    // Removing the listeners matters because each anonymous listener captures the activity through
    // target and would otherwise keep it reachable from the views.
    ivProfileClick.setOnClickListener(null);
    ivProfileClick = null;
    btnBackClick.setOnClickListener(null);
    btnBackClick = null;
    btnFbClick.setOnClickListener(null);
    btnFbClick = null;
    btnRegisterClick.setOnClickListener(null);
    btnRegisterClick = null;
  }
}
