/*
 * Binds the guest registration screen's views into the fields of a GuestRegisterActivity and sends
 * clicks from four of those views to its onClick. The one-argument constructor uses the activity's
 * window decor view as the search root. The two-argument constructor looks up each view under that
 * root and stores it in the matching activity field. For ivProfile, btnBack, btnFb and btnRegister
 * it also keeps the view in a private field and attaches a debouncing listener. unbind reverses
 * all of this once: it nulls every activity field and detaches the four listeners, and a second
 * call throws.
 */
package com.app.shineclean.GuestFlow;

import android.view.View;
import android.widget.Button;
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

public class GuestRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private GuestRegisterActivity target;

  /**
   * Keeps the ivProfile view so unbind can remove the listener attached to it. The next three
   * fields do the same for btnBack, btnFb and btnRegister.
   */
  private View view2131362179;

  private View view2131361911;

  private View view2131361916;

  private View view2131361926;

  public GuestRegisterActivity_ViewBinding(GuestRegisterActivity target) {
    // Searches the whole window, so setContentView must already have run. Otherwise the required
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public GuestRegisterActivity_ViewBinding(final GuestRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onClick'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    view2131362179 = view;
    // The clicked view is passed through, so the activity's onClick must tell the four views apart
    // by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    // Note the pairing here. progressBar comes from R.id.progress, and the next line binds
    // progressBarTitle from R.id.progressBar, so renaming either id in the layout must be matched
    // in both places.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarTitle = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarTitle'", ProgressBar.class);
    target.tvTermsConditions = Utils.findRequiredViewAsType(source, R.id.tvTermsConditions, "field 'tvTermsConditions'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'mLoginButton'", LoginButton.class);
    // The CountryCodePicker is stored in the field named etCountryCode.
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
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'btnTwitter'", TwitterLoginButton.class);
    target.btnTw = Utils.findRequiredViewAsType(source, R.id.btnTw, "field 'btnTw'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnFb, "field 'btnFb' and method 'onClick'");
    target.btnFb = Utils.castView(view, R.id.btnFb, "field 'btnFb'", AppCompatButton.class);
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnRegister has no activity field. It is found only to attach the listener and is kept here
    // only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuestRegisterActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops the fields from being released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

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

    // Removing the listeners breaks the link from each view to the listener objects, which hold a
    // reference to the activity.
    view2131362179.setOnClickListener(null);
    view2131362179 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
  }
}
