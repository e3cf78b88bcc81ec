/*
 * Lets a guest confirm a four-digit one-time code, then saves the returned profile and opens the
 * service summary screen. onCreate sets layout direction and the back-button animation, binds the
 * views, and links four one-character fields so that focus moves forward on each typed digit and
 * back on each deletion. Submit joins the four digits and posts them with the stored access token,
 * and the reply's token and profile fields are written to SPreferences. Resend asks the server for
 * a new code using the same token. Going back asks for confirmation first and, if given, resets
 * the stored profile to guest placeholders before opening the guest login screen.
 */
package com.app.shineclean.GuestFlow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.otpResponse.OTPResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestOTPVerifyActivity extends BaseActivity {

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.otpnumber)
    TextView otpnumber;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etOtp1)
    EditText etOtp1;
    @BindView(R.id.etOtp2)
    EditText etOtp2;
    @BindView(R.id.etOtp3)
    EditText etOtp3;
    @BindView(R.id.etOtp4)
    EditText etOtp4;
    @BindView(R.id.txtResend)
    TextView txtResend;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    
    /**
     * Same object as this, held so the anonymous callbacks below can pass the activity as a
     * Context.
     */
    Activity mActivity = this;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the bound view fields are
     * null after that.
     */
    Unbinder unbinder;
    /**
     * Shared store that this screen both reads (access token, email, language) and writes (profile
     * after verification, placeholders on back).
     */
    SPreferences preferences = new SPreferences();
    String otpNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Layout direction follows the device default locale, while the back-button animation
        // below follows the language saved in preferences, which is a separate source.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);

        setContentView(R.layout.activity_otp_verify);
        // Must follow setContentView so the ids exist in the layout; binding throws if any
        // required view is missing.
        unbinder = ButterKnife.bind(this);

        logFirebaseEvents("OTP_SCREEN","","SCREEN_OPENED");
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.otp_verify_screen));

        progressBar.setVisibility(View.GONE);

        // A saved language other than English or Arabic gets neither animation.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // Move focus between the OTP digit fields as digits are typed or deleted
        etOtp1.addTextChangedListener(new TextWatcher() {

            // count is the number of characters just inserted at start, and before is the number
            // they replaced.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one digit into the empty field gives start 0, before 0, count 1, so focus
                // moves on; pasting two characters gives count 2 and focus stays. The first field
                // has no earlier field, so deletion is not handled here.
                if (count == 1) {
                    etOtp2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOtp2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etOtp3.requestFocus();
                } else if (count == 0) {
                    etOtp1.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOtp3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etOtp4.requestFocus();
                } else if (count == 0) {
                    etOtp2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOtp4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no next field, so a typed digit closes the keyboard instead.
                if (count == 1) {
                    hideSoftKeyboard();
                } else if (count == 0) {
                    etOtp3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With no stored email the prompt switches to the mobile-number wording; resendOTP makes
        // the same check to choose its toast.
        if (preferences.getEmail(mActivity) == null || preferences.getEmail(mActivity).equalsIgnoreCase("")) {
            otpnumber.setText(mActivity.getResources().getString(R.string.enter_verification_code_mobile_number));
        }

    }

    /**
     * Handles the three clicks that the view binding forwards here.
     */
    @OnClick({R.id.txtResend, R.id.btnSubmit, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Fields are checked in order and the first empty one stops with the same message;
                // equalsIgnoreCase against an empty string is only an emptiness test.
                if (etOtp1.getText().toString().equalsIgnoreCase("")) {
                    showError(getString(R.string.all_fields_are_mandatory));
                } else if (etOtp2.getText().toString().equalsIgnoreCase("")) {
                    showError(getString(R.string.all_fields_are_mandatory));
                } else if (etOtp3.getText().toString().equalsIgnoreCase("")) {
                    showError(getString(R.string.all_fields_are_mandatory));
                } else if (etOtp4.getText().toString().equalsIgnoreCase("")) {
                    showError(getString(R.string.all_fields_are_mandatory));
                } else {
                    if (Connectivity.isConnected(mActivity)) {
                        // Digits are joined in field order, so fields holding 1, 2, 3 and 4 send
                        // 1234.
                        verifyOTP(etOtp1.getText().toString() + etOtp2.getText().toString() + etOtp3.getText().toString() + etOtp4.getText().toString());
                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.txtResend:
                // Resend also needs a connection; offline, only the snackbar is shown and no
                // request is made.
                if (Connectivity.isConnected(mActivity)) {
                    resendOTP();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields and detaches their click listeners, so no view can be used
        // after this point.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        DoubleBtnDialog.with(mActivity)
                .hideHeading()
                .setMessage(getString(R.string.your_registration_is_still_pending_you_need_to_sign))
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                    @Override
                    public void positive() {
                        // The token becomes the scheme word alone, unlike the bearer-plus-token
                        // form written after verification; the other values become guest
                        // placeholders such as the name Guest User and a wallet of 0.0.
                        preferences.setAccessToken(mActivity, "bearer");
                        preferences.setEmail(mActivity, "");
                        preferences.setProfile_img(mActivity, "");
                        preferences.setProfile_img_thumb(mActivity, "");
                        preferences.setContactNo(mActivity, "");
                        preferences.setContryCode(mActivity, "");
                        preferences.setFirstName(mActivity, "Guest");
                        preferences.setLastName(mActivity, "User");
                        preferences.setReferalCode(mActivity, "");
                        preferences.setWalletBalance(mActivity, "0.0");
                        preferences.setSignupType(mActivity, "");
                        preferences.setNotifCount(mActivity, "0");
                        // Login opens only after the reset, and finish removes this screen from
                        // the back stack.
                        startActivity(new Intent(mActivity, GuestLoginActivity.class));
                        overridePendingTransitionExit();
                        finish();
                    }

                    @Override
                    public void negative() {

                    }
                })
                .show();

    }

    /**
     * Sends the code with the stored token asynchronously. The progress shown here is hidden on
     * the success, error and failure paths, and when queueing the call throws.
     */
    protected void verifyOTP(String OTP) {
        showProgress(mActivity);
        try {
            RestClient.getApiInterface().verifyOTP(preferences.getAccessToken(mActivity),
                            OTP)
                    .enqueue(new Callback<OTPResponse>() {
                        @Override
                        public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                            hideProgress();
                            // Retrofit leaves body null for an unsuccessful HTTP status, so that
                            // case takes its message from the error response.
                            if (response.body() != null) {
                                // The token is stored with a bearer prefix and a space, e.g. a
                                // returned token abc becomes bearer abc; the device token is saved
                                // as well.
                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                preferences.setEmail(mActivity, response.body().getData().getEmailId());
                                preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                                preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                                preferences.setLastName(mActivity, response.body().getData().getLastName());
                                preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                                preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                                preferences.setDeviceToken(mActivity, response.body().getData().getDeviceToken());
                                Intent i = new Intent(mActivity, ServiceSummeryActivity.class);
                                // The from extra carries guestLogin for the summary screen to
                                // read.
                                i.putExtra("from","guestLogin");
                                startActivity(i);
                                try {
                                    // Closes the keyboard with rlBase's window token; a failure
                                    // here is only logged, and the summary screen has already been
                                    // started.
                                    InputMethodManager inputManager = (InputMethodManager) mActivity
                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager
                                            .hideSoftInputFromWindow(
                                                    rlBase.getWindowToken(),
                                                    0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showError(errorMessage(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<OTPResponse> call, Throwable t) {
                            // Connection, timeout and SSL failures are shown as no internet; any
                            // other throwable gets the generic message.
                            if (t instanceof ConnectException ||
                                    t instanceof TimeoutException ||
                                    t instanceof SocketTimeoutException ||
                                    t instanceof SSLException) {
                                showError(getString(R.string.no_internet_connection));
                            } else
                                showError(getString(R.string.some_error_occurred));
                            hideProgress();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Uses its own non-cancellable dialog instead of the base progress; the local dialog is
     * captured by both callbacks, and each path, including a thrown exception, dismisses it.
     */
    private void resendOTP() {
       ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);;
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            RestClient.getApiInterface().resendOTP(preferences.getAccessToken(mActivity))
                    .enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            progressDialog.dismiss();
                            // A non-null body only confirms the send; the toast wording depends on
                            // whether an email is stored, matching the prompt chosen in onCreate.
                            if (response.body() != null) {
                                if (preferences.getEmail(mActivity) == null || preferences.getEmail(mActivity).equalsIgnoreCase("")) {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.otp_sent_to_mobile_number), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mActivity, getString(R.string.otp_sent_to_your_registered_mobile_number), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showError(errorMessage(response));
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            // Same failure split as verifyOTP: network-type errors show no
                            // internet, all others the generic message.
                            if (t instanceof ConnectException ||
                                    t instanceof TimeoutException ||
                                    t instanceof SocketTimeoutException ||
                                    t instanceof SSLException) {
                                showError(getString(R.string.no_internet_connection));
                            } else
                                showError(getString(R.string.some_error_occurred));
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Shows a short Snackbar over rlBase; the message TextView is found by the Material
     * snackbar_text id and recoloured from app resources.
     */
    private void showError(String strError) {
        Snackbar snackbar = Snackbar
                .make(rlBase, strError, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
        snackbar.show();
    }
}
