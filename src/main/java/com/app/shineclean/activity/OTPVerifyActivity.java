/*
 * Extends the guest OTP screen for account holders. The parent's onCreate builds the screen; this
 * class then fills the digit fields from an extra. The parent's submit calls verifyOTP, which
 * sends the code with the stored token. On success it replaces the stored session and profile with
 * the returned user and clears the task for the next screen.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.shineclean.GuestFlow.GuestOTPVerifyActivity;
import com.app.shineclean.R;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.model.otpResponse.OTPResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.SPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone check after sign-up, or after a login whose number is not verified yet. It shares the
 * guest screen's layout, digit fields, submit check and resend; a verified user goes on to the
 * home screen, or to location selection when no location is stored, instead of back to the
 * booking summary.
 * An "OTP" extra with a four-digit code fills the fields.
 */
public class OTPVerifyActivity extends GuestOTPVerifyActivity {

    private final Activity activity = this;
    private final SPreferences sp = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate sets the layout, so the digit fields can only be found after it.
        super.onCreate(savedInstanceState);
        EditText[] digits = {findViewById(R.id.etOtp1), findViewById(R.id.etOtp2),
                findViewById(R.id.etOtp3), findViewById(R.id.etOtp4)};
        String otp = getIntent().getStringExtra("OTP");
        // Only exactly four digits after trimming are used: " 1234 " fills 1, 2, 3 and 4, while
        // "123" or "12a4" leaves the fields as they were.
        if (otp != null && otp.trim().matches("[0-9]{4}")) {
            for (int i = 0; i < digits.length; i++) {
                // The pattern guarantees four characters, one for each of the four fields, so
                // charAt(i) stays in range.
                digits[i].setText(String.valueOf(otp.trim().charAt(i)));
            }
        }
    }

    /**
     * Leaving before the check ends the unverified session: the stored token and user are cleared
     * and the login screen opens.
     */
    @Override
    public void onBackPressed() {
        // Back and outside taps cannot close the dialog, so the user must choose; the negative
        // button only closes it and stays on this screen.
        DoubleBtnDialog.with(activity)
                .hideHeading()
                .setMessage(getString(R.string.your_registration_is_still_pending_you_need_to_sign))
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                    @Override
                    public void positive() {
                        sp.setAccessToken(activity, "");
                        sp.setEmail(activity, "");
                        sp.setContactNo(activity, "");
                        sp.setContryCode(activity, "");
                        sp.setFirstName(activity, "");
                        sp.setLastName(activity, "");
                        sp.setProfile_img(activity, "");
                        sp.setProfile_img_thumb(activity, "");
                        sp.setSignupType(activity, "");
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Clearing the task drops this screen and everything under it, so back
                        // from login cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransitionExit();
                        finish();
                    }

                    @Override
                    public void negative() {
                    }
                })
                .show();
    }

    /** The guest screen's submit checks the four digits; a verified user goes on from here. */
    @Override
    protected void verifyOTP(String otp) {
        // The progress bar is hidden again on every path: a response, a failed call or an
        // exception while queuing.
        showProgress(activity);
        try {
            // The token stored at sign-up or login is sent as stored; the reply carries the token
            // to use from now on.
            RestClient.getApiInterface().verifyOTP(sp.getAccessToken(activity), otp)
                    .enqueue(new Callback<OTPResponse>() {
                        @Override
                        public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                            hideProgress();
                            // Retrofit gives a null body for an error status; the server's message
                            // is then shown on rl_base and the user stays here.
                            if (response.body() != null) {
                                // The reply holds the bare token, so the "bearer " prefix is
                                // stored with it; calls such as the one above send the stored
                                // value unchanged.
                                sp.setAccessToken(activity, "bearer " + response.body().getData().getAccessToken());
                                sp.setEmail(activity, response.body().getData().getEmailId());
                                // When the reply has no picture, the stored images are left as
                                // they were.
                                if (response.body().getData().getProfilePic() != null) {
                                    sp.setProfile_img(activity, response.body().getData().getProfilePic().getOriginal());
                                    sp.setProfile_img_thumb(activity, response.body().getData().getProfilePic().getThumbnail());
                                }
                                sp.setContactNo(activity, response.body().getData().getPhoneNumber());
                                sp.setFirstName(activity, response.body().getData().getFirstName());
                                sp.setLastName(activity, response.body().getData().getLastName());
                                sp.setContryCode(activity, response.body().getData().getCountryCode());
                                sp.setReferalCode(activity, response.body().getData().getRefralCode());
                                sp.setDeviceToken(activity, response.body().getData().getDeviceToken());
                                // The keyboard is hidden before the screen is left.
                                hideSoftKeyboard();
                                openNextScreen();
                            } else {
                                showServerError(response, findViewById(R.id.rl_base));
                            }
                        }

                        @Override
                        public void onFailure(Call<OTPResponse> call, Throwable t) {
                            hideProgress();
                            showCallFailure(t, findViewById(R.id.rl_base));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /** Like a verified login: home with a stored location, otherwise location selection. */
    private void openNextScreen() {
        // A null or empty stored location id opens location selection with from = "OTP"; any other
        // value opens the home screen.
        Intent intent;
        if (sp.getLocationId(activity) != null && !sp.getLocationId(activity).equalsIgnoreCase("")) {
            intent = new Intent(activity, MainNewActivity.class);
        } else {
            intent = new Intent(activity, SelectLocationActivity.class);
            intent.putExtra("from", "OTP");
        }
        // The task is cleared, so back from the next screen cannot return to verification.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
