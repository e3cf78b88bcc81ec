/*
 * Confirms that a password recovery email was sent to the address in the "email" intent extra, and
 * offers to resend it or go to login. onCreate binds views, sets layout direction and builds the
 * bolded message. onClick sends the submit and back buttons to LoginActivity, and sends the resend
 * link through a connectivity check to forgotPassword. The resend reuses the same extra and
 * reports the result with a snackbar or through showError.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotSuccessActivity extends BaseActivity {

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.tv_resendemail)
    TextView tv_resendemail;


    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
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
        // Called before setContentView, so any locale it sets applies to the inflated layout.
        changeLang(mActivity);
        // A default language of "ar" lays the window out right to left, and any other language
        // left to right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_forgot_success);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.forgot_pswd_screen));
        progressBar.setVisibility(View.GONE);
        // Only the back icon animates here, chosen by a stored "English" or "Arabic" preference;
        // other values skip it.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }
        String email = " <b>" + getIntent().getStringExtra("email") + "</b> ";
        txtMsg.setText(Html.fromHtml(getString(R.string.we_have_sent_you_a_password_recovery_email_to) + email + getString(R.string.please_open_it_follow_the_instructions_to_reset_your_password)));

    }

    @OnClick({R.id.btnSubmit, R.id.btnBack, R.id.tv_resendemail})
    public void onClick(View view) {
        switch (view.getId()) {
            // Submit and back behave the same way: they open LoginActivity and finish this screen.
            case R.id.btnSubmit:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnBack:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            // Checks connectivity first and shows the no-internet snackbar on rlBase instead of
            // calling the server.
            case R.id.tv_resendemail:
                if (Connectivity.isConnected(mActivity)) {
                    forgotPassword();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;

        }
    }

    /**
     * Repeats the request for the intent's address with the stored business and language ids. It
     * changes no progress or button state, so only the result is visible to the user.
     */
    public void forgotPassword() {
        try {
            RestClient.getApiInterface().forgotPassword(getIntent().getStringExtra("email"),
                    preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity)).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    // A null body means a non-2xx status in Retrofit, so the text errorMessage
                    // builds is shown; otherwise a fixed confirmation snackbar appears.
                    if (response.body() != null) {
                        CommonUtils.showSnackBar(rlBase, mActivity, "Reset password mail sent successfully");
                    } else {
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Connection, timeout and SSL failures map to the no-internet message, and all
                    // others to the generic error.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same non-cancelable, single-button ErrorDialog as ForgotPswdActivity; its empty callbacks
     * take no further action.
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
        super.onDestroy();
        // Releases the bound views and the click listeners set up in onCreate.
        unbinder.unbind();
    }
}
