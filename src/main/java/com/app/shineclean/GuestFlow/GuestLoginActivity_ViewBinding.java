/*
 * Fills GuestLoginActivity's view fields from the window and points five click listeners at its
 * single onClick(View). The constructor does all the work in one pass, and any missing or mistyped
 * view stops it before the activity can use a half-bound form. Unbind reverses the constructor: it
 * nulls the activity's fields first, then detaches the listeners through the views this class kept
 * for itself.
 */
package com.app.shineclean.GuestFlow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * Binds GuestLoginActivity's form, social-login and link views (the same activity_login layout as
 * LoginActivity). The activity's @OnClick lists raw ids; as in LoginActivity_ViewBinding they are
 * bound here by name: email_sign_in_button, btnFb, txtForgotPswd, tv_language and txtRegister all
 * call onClick(View), which branches on the view's id.
 */
public class GuestLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, so this object keeps it reachable until then; unbind's null
   * check is also its only state.
   */
  private GuestLoginActivity target;

  /**
   * Kept apart from target.emailSignInButton because unbind nulls the target's fields before it
   * removes listeners; the next four View fields follow the same rule.
   */
  private View emailSignInButtonView;

  private View txtForgotPswdView;

  private View txtRegisterView;

  private View txtLanguageView;

  private View btnFbView;

  /**
   * Searches the window's decor view, so setContentView must have run first. A missing id
   * or a view of the wrong type throws IllegalStateException naming the field.
   */
  @UiThread
  public GuestLoginActivity_ViewBinding(GuestLoginActivity target) {
    // The decor view is the window's root, so the lookups below also reach views outside the
    // content frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestLoginActivity_ViewBinding(final GuestLoginActivity target, View source) {
    this.target = target;

    View view;
    // The field name and the id differ here (rlBase from main_content). The quoted strings in
    // these calls are only error text and play no part in the lookup, so a renamed layout id must
    // be changed in this call.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rlBase'", RelativeLayout.class);
    target.tb_langSwitch = Utils.findRequiredViewAsType(source, R.id.tb_langSwitch, "field 'tb_langSwitch'", ToggleButton.class);
    // The view is found untyped first because the listener and the stored View field need it.
    // castView then gives the activity its typed field, and its message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", AppCompatButton.class);
    emailSignInButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been posted back on the main thread, so a double tap calls onClick(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets the shared onClick(View) tell the five buttons apart
        // by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgotPswd, "field 'txtForgotPswd' and method 'onClick'");
    target.txtForgotPswd = Utils.castView(view, R.id.txtForgotPswd, "field 'txtForgotPswd'", AppCompatTextView.class);
    txtForgotPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txtGuestLogin, like btnTw, mLoginButton and btnTwitter below, gets only its field here and
    // no listener from this class.
    target.txtGuestLogin = Utils.findRequiredViewAsType(source, R.id.txtGuestLogin, "field 'txtGuestLogin'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.txtRegister, "field 'txtRegister' and method 'onClick'");
    target.txtRegister = Utils.castView(view, R.id.txtRegister, "field 'txtRegister'", AppCompatTextView.class);
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    // The ids tilemail and tilpass are lower case while the fields are camel case.
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tilEmail'", TextInputLayout.class);
    target.tilPass = Utils.findRequiredViewAsType(source, R.id.tilpass, "field 'tilPass'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'txtLanguage' and method 'onClick'");
    target.txtLanguage = Utils.castView(view, R.id.tv_language, "field 'txtLanguage'", AppCompatTextView.class);
    txtLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFb, "field 'btnFb' and method 'onClick'");
    target.btnFb = Utils.castView(view, R.id.btnFb, "field 'btnFb'", AppCompatButton.class);
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTw = Utils.findRequiredViewAsType(source, R.id.btnTw, "field 'btnTw'", AppCompatButton.class);
    // The social SDK buttons are looked up with their own types, so a plain button under loginBtn
    // or btn_twitter would throw here.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'mLoginButton'", LoginButton.class);
    target.btnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'btnTwitter'", TwitterLoginButton.class);
  }

  /**
   * Clears the fields and listeners once; the target is nulled first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuestLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before anything else, so even if a later line throws, another call to
    // unbind still fails at the guard.
    this.target = null;

    // After these lines the activity's view fields are null, so none of its code that runs after
    // unbind may use them.
    target.rlBase = null;
    target.tb_langSwitch = null;
    target.emailSignInButton = null;
    target.txtForgotPswd = null;
    target.txtGuestLogin = null;
    target.txtRegister = null;
    target.email = null;
    target.password = null;
    target.tilEmail = null;
    target.tilPass = null;
    target.txtLanguage = null;
    target.btnFb = null;
    target.btnTw = null;
    target.mLoginButton = null;
    target.btnTwitter = null;

    // Each listener captures the activity, so it is removed through the stored view.
    emailSignInButtonView.setOnClickListener(null);
    // Dropping the stored view lets the view tree be collected along with the activity.
    emailSignInButtonView = null;
    txtForgotPswdView.setOnClickListener(null);
    txtForgotPswdView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    txtLanguageView.setOnClickListener(null);
    txtLanguageView = null;
    btnFbView.setOnClickListener(null);
    btnFbView = null;
  }
}
