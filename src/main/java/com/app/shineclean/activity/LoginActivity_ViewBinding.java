/*
 * Binds the login screen's views (email and password fields, their input layouts, social sign-in
 * buttons, a language toggle and several text links), reading each from a root view into the
 * activity's fields. Five of them get click listeners: the sign-in button, btnFb, and the
 * forgot-password, language and register texts. All five call the activity's one onClick, which
 * has to branch on the clicked view. mLoginButton, btnTwitter, btnTw and txtGuestLogin are bound
 * here but get no listener from this class. A missing id or wrong view type stops construction
 * with an IllegalStateException naming the field.
 */
package com.app.shineclean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * There is one saved view per listener, five in all, so unbind can detach each listener after it
   * has already set the activity fields to null.
   */
  private View emailSignInButtonView;

  private View btnFbView;

  private View txtForgotPswdView;

  private View txtLanguageView;

  private View txtRegisterView;

  /**
   * Uses the window's decor view as the search root, so calling it before the content view is set
   * makes the first lookup fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The fields are assigned directly from this class, so LoginActivity must keep them visible
    // within this package.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", AppCompatButton.class);
    emailSignInButtonView = view;
    // Clicks that arrive before the debouncer's posted re-enable are dropped, so a double tap on
    // the sign-in button calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFb, "field 'btnFb' and method 'onClick'");
    target.btnFb = Utils.castView(view, R.id.btnFb, "field 'btnFb'", AppCompatButton.class);
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Several fields are found under ids with other names (loginBtn, tv_language, main_content,
    // tilemail, tilpass, btn_twitter). Renaming an id in the layout therefore means changing it in
    // this call too.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'mLoginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.txtForgotPswd, "field 'txtForgotPswd' and method 'onClick'");
    target.txtForgotPswd = Utils.castView(view, R.id.txtForgotPswd, "field 'txtForgotPswd'", AppCompatTextView.class);
    txtForgotPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'txtLanguage' and method 'onClick'");
    target.txtLanguage = Utils.castView(view, R.id.tv_language, "field 'txtLanguage'", AppCompatTextView.class);
    txtLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast checks against RelativeLayout, so if main_content becomes another layout type,
    // binding fails at startup rather than later.
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rlBase'", RelativeLayout.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.tilemail, "field 'tilEmail'", TextInputLayout.class);
    target.tilPass = Utils.findRequiredViewAsType(source, R.id.tilpass, "field 'tilPass'", TextInputLayout.class);
    target.tb_langSwitch = Utils.findRequiredViewAsType(source, R.id.tb_langSwitch, "field 'tb_langSwitch'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.txtRegister, "field 'txtRegister' and method 'onClick'");
    target.txtRegister = Utils.castView(view, R.id.txtRegister, "field 'txtRegister'", AppCompatTextView.class);
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnTwitter = Utils.findRequiredViewAsType(source, R.id.btn_twitter, "field 'btnTwitter'", TwitterLoginButton.class);
    target.btnTw = Utils.findRequiredViewAsType(source, R.id.btnTw, "field 'btnTw'", AppCompatButton.class);
    target.txtGuestLogin = Utils.findRequiredViewAsType(source, R.id.txtGuestLogin, "field 'txtGuestLogin'", AppCompatTextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // This guard stops a second unbind, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields gets null.
    target.email = null;
    target.password = null;
    target.emailSignInButton = null;
    target.btnFb = null;
    target.mLoginButton = null;
    target.txtForgotPswd = null;
    target.txtLanguage = null;
    target.rlBase = null;
    target.tilEmail = null;
    target.tilPass = null;
    target.tb_langSwitch = null;
    target.txtRegister = null;
    target.btnTwitter = null;
    target.btnTw = null;
    target.txtGuestLogin = null;
    target.iv_logo = null;

    // The listeners are detached through the saved views, because the matching activity fields
    // were set to null above.
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
    btnFbView.setOnClickListener(null);
    btnFbView = null;
    txtForgotPswdView.setOnClickListener(null);
    txtForgotPswdView = null;
    txtLanguageView.setOnClickListener(null);
    txtLanguageView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
  }
}
