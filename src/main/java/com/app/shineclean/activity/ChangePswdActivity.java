/*
 * Checks three password fields when the button is tapped, stops at the first check that fails, and
 * only then sends the current and new password with the stored access token. submit runs the
 * checks and hands off to changePassword, which disables the button and shows progress until the
 * enqueued call answers or throws. Each of those paths re-enables the button. A response with a
 * body shows a confirmation and closes the screen; one without a body goes to showServerError.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;


import com.app.shineclean.R;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the logged-in user's password: the current one, a new one of at least six characters
 * (the sign-up rule) and its confirmation, sent with changePassword.
 */
public class ChangePswdActivity extends BaseActivity {

    /**
     * Compared with the length of the untrimmed new password, so spaces count: "  abcd" has six
     * characters and passes.
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    View rlBase;
    TextInputLayout tilOldPassword;
    TextInputLayout tilNewPassword;
    TextInputLayout tilConfirmPassword;
    EditText etOldPassword;
    EditText etNewPassword;
    EditText etConfirmPassword;
    Button btnSubmit;

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout direction follows the default locale after changeLang: right-to-left only when
        // its language is "ar", left-to-right for any other.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_change_pswd);
        logFirebaseEvents("CHANGE_PASSWORD_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        rlBase = findViewById(R.id.rl_base);
        setUpToolbar(getString(R.string.scr_change_password));

        tilOldPassword = findViewById(R.id.tilOldPassword);
        tilNewPassword = findViewById(R.id.tilNewPassword);
        tilConfirmPassword = findViewById(R.id.tilConfirmPassword);
        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnSubmit = findViewById(R.id.btnChangePassword);
        // The button is the only way into submit, so its enabled state also keeps a second request
        // from starting while one is in flight.
        btnSubmit.setOnClickListener(v -> submit());
    }

    /** Checks the three fields in order and marks the first wrong one; sends when all pass. */
    void submit() {
        // Errors from an earlier attempt are cleared first, so at most one field shows an error
        // after this run.
        tilOldPassword.setError(null);
        tilNewPassword.setError(null);
        tilConfirmPassword.setError(null);
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Emptiness is tested on trimmed text, so a password of only spaces counts as empty; the
        // length and equality checks below use the raw text. Example: old "abc123" and new
        // "abc123" pass emptiness and length (6) but stop at the same-as-old check.
        if (oldPassword.trim().isEmpty()) {
            tilOldPassword.setError(getString(R.string.please_enter_password));
            etOldPassword.requestFocus();
        } else if (newPassword.trim().isEmpty()) {
            tilNewPassword.setError(getString(R.string.password_cannot_be_empty));
            etNewPassword.requestFocus();
        } else if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            tilNewPassword.setError(getString(R.string.password_must_be_at_least_characters_long));
            etNewPassword.requestFocus();
        } else if (newPassword.equals(oldPassword)) {
            tilNewPassword.setError(getString(R.string.scr_new_password_same_as_old));
            etNewPassword.requestFocus();
        } else if (confirmPassword.isEmpty()) {
            tilConfirmPassword.setError(getString(R.string.confirm_password_cannot_be_empty));
            etConfirmPassword.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            tilConfirmPassword.setError(getString(R.string.password_and_confirm_password_are_not_same));
            etConfirmPassword.requestFocus();
        } else if (Connectivity.isConnected(mActivity)) {
            hideSoftKeyboard();
            changePassword(oldPassword, newPassword);
        } else {
            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
        }
    }

    private void changePassword(String oldPassword, String newPassword) {
        // Disabled before the request so a second tap cannot send another call; every exit below
        // re-enables it.
        btnSubmit.setEnabled(false);
        showProgress(mActivity);
        try {
            RestClient.getApiInterface().changePassword(preferences.getAccessToken(mActivity), oldPassword, newPassword)
                    .enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            hideProgress();
                            btnSubmit.setEnabled(true);
                            // Any non-null body counts as success; its contents are not read.
                            if (response.body() != null) {
                                Toast.makeText(mActivity, getString(R.string.scr_password_changed), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                showServerError(response, rlBase);
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            hideProgress();
                            btnSubmit.setEnabled(true);
                            showCallFailure(t, rlBase);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            btnSubmit.setEnabled(true);
        }
    }
}
