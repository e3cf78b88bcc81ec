/*
 * Lets a user ask for a password reset by entering an email address or a phone number, and sends
 * it with the stored business and language ids through the RestClient forgotPassword call.
 * onCreate binds the views and sets layout direction. onClick on the next button then runs
 * validation, the connectivity check and forgotPassword, in that order. A response with a body
 * opens a dialog that either returns to LoginActivity or resends the request, while a missing body
 * or a network failure goes to showError. The reset button stays disabled while each request runs
 * and is re-enabled on every outcome.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPswdActivity extends BaseActivity {
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.btnNext)
    ImageView btnReset;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    Activity mActivity = this;
    Unbinder unbinder;
    SPreferences preferences = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any locale it sets is already in effect when the layout
        // inflates.
        changeLang(mActivity);
        // A default language of "ar" mirrors the window right to left, and every other language
        // forces left to right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_forgot_pswd);
        // ButterKnife.bind finds ForgotPswdActivity_ViewBinding by name and fills the @BindView
        // fields and click listeners. It must follow setContentView, because each required lookup
        // throws if its view does not exist yet.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.forgot_pswd_screen));
        progressBar.setVisibility(View.GONE);
        // The back and next icons animate one way for a stored "English" preference and the other
        // way for "Arabic"; any other stored value leaves them untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(btnReset);
        }else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")){
            animateExpand(btnBack);
            animateExpand(btnReset);
        }
    }


    @OnClick({R.id.btnNext, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Validation results are tested in order, a bad email before a bad phone number,
                // so only the first problem is flagged on the field.
                if (new Validations().checkValidation(etEmail) == Validations.INVALID_EMAIL) {
                    etEmail.setError(getString(R.string.email_not_valid));
                    etEmail.requestFocus();
                } else if (new Validations().checkValidation(etEmail) == Validations.INVALID_PHONE) {
                    etEmail.setError(getString(R.string.enter_valid_phone_number));
                    etEmail.requestFocus();
                } else if (etEmail.getText().toString().startsWith("+")) {
                    // Input with a leading "+" that got past both checks is still rejected here
                    // and asked for without its country code.
                    etEmail.setError(getString(R.string.enter_mobile_wo_countrycode));
                } else if (Connectivity.isConnected(mActivity)) {
                    // Disabled before the call so that a second tap cannot start a parallel
                    // request; forgotPassword turns it back on for every outcome.
                    btnReset.setEnabled(false);
                    forgotPassword();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
            case R.id.btnBack:
                // Hides the keyboard using the root layout's window token; a failure is only
                // logged, so going back still happens.
                try {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
                break;
        }
    }

    /**
     * Sends the field's current text asynchronously. The success dialog's resend link calls this
     * again and re-reads etEmail at that moment. showProgress here is matched by hideProgress in
     * onResponse, onFailure and the catch block.
     */
    public void forgotPassword() {
        showProgress(mActivity);
        try {

            RestClient.getApiInterface().forgotPassword(etEmail.getText().toString(), preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity)).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    // Retrofit can deliver this after onDestroy, when unbind has already set
                    // btnReset to null, hence the check.
                    if (btnReset != null) {
                        btnReset.setEnabled(true);
                    }
                    hideProgress();
                    // Retrofit leaves the body null for a non-2xx status, so that case shows the
                    // text errorMessage builds from the response.
                    if (response.body() != null) {
                        try {
                            Dialog dialog = new Dialog(mActivity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.custom_forgot_success_dialog);
                            dialog.setCancelable(true);

                            AppCompatButton btnGotolog = dialog.findViewById(R.id.btn_ok);

                            // Dismisses the dialog, starts LoginActivity and finishes this screen,
                            // so pressing back does not return here.
                            btnGotolog.setOnClickListener(view -> {
                                dialog.dismiss();
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            });
                            ImageView ivCross = dialog.findViewById(R.id.ivCross);
                            ivCross.setOnClickListener(view -> dialog.dismiss());
                            TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
                            TextView txtResend = (TextView) dialog.findViewById(R.id.tv_resendemail);
                            TextView txtLabel = dialog.findViewById(R.id.tv_label);
                            String email = " <b>" + etEmail.getText().toString().trim() + ".</b> ";
                            // Input containing "@" gets the email wording, and anything else gets
                            // the SMS wording; both share the same closing instruction string.
                            if (etEmail.getText().toString().contains("@")) {
                                txtLabel.setText(getString(R.string.haven_t_received_an_email_yet));
                                txtResend.setText(getString(R.string.re_send_email));
                                txtMsg.setText(Html.fromHtml(getString(R.string.we_have_sent_you_a_password_recovery_email_to) +
                                        email + getString(R.string.please_open_it_follow_the_instructions_to_reset_your_password)));
                            } else {
                                txtLabel.setText(getString(R.string.haven_t_received_an_sms_yet));
                                txtResend.setText(getString(R.string.re_send_sms));
                                txtMsg.setText(Html.fromHtml(getString(R.string.we_have_sent_you_a_password_recovery_sms_to) +
                                        email + getString(R.string.please_open_it_follow_the_instructions_to_reset_your_password)));
                            }
                            // Starts a fresh request, whose own response builds a new dialog, then
                            // closes this one.
                            txtResend.setOnClickListener(v -> {
                                forgotPassword();
                                dialog.dismiss();
                            });
                            dialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Connection, timeout and SSL failures are reported as no internet, and any
                    // other throwable gets the generic error text.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException
                            || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                    if (btnReset != null) {
                        btnReset.setEnabled(true);
                    }
                    hideProgress();
                }
            });
        } catch (Exception e) {
            // Restores the button and progress state when building or enqueuing the call throws,
            // just as the callbacks do.
            e.printStackTrace();
            if (btnReset != null) {
                btnReset.setEnabled(true);
            }
            hideProgress();
        }
    }

    /**
     * Shows the message in a non-cancelable ErrorDialog with only a dismiss option; both callbacks
     * are empty, so closing it triggers nothing else.
     */
    private void showError(String errorMsg) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(errorMsg)
                    .setOptionPositive(getString(R.string.dismiss))
                    .hideOptionNegative()
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                        }

                        @Override
                        public void negative() {
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every bound view field, which is why the network callbacks check
        // btnReset before using it.
        super.onDestroy();
        unbinder.unbind();
    }
}
