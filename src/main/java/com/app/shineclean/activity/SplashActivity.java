/*
 * Splash screen that starts the app's launch chain and routes the user to the next screen.
 * onCreate applies text direction and theme, then calls getBusinessId. That call fetches the
 * business configuration, stores it in preferences and applies the brand color, then calls
 * callingAppVersionApi. checkAppVersion then either blocks with an update prompt or continues to
 * accessTokenLogin. That login call sends the user to the main screen, location selection, OTP
 * verification or login. Network callbacks return early once onDestroy has nulled mActivity. The
 * firstHit flag lets onResume restart the chain after the user leaves for the Play Store.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.appVersionResponse.AppVersionResponse;
import com.app.shineclean.model.buisnessResponse.BuisnessResponse;
import com.app.shineclean.model.signinResponse.SigninResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jaredrummler.cyanea.Cyanea;
import com.jaredrummler.cyanea.utils.ColorUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Filled asynchronously by getFCMToken and sent with the access-token login; accessTokenLogin
     * uses whatever value it holds when it runs.
     */
    String deviceToken;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    /**
     * Every network callback checks this for null before touching the UI, because onDestroy clears
     * it.
     */
    Activity mActivity = SplashActivity.this;
    SPreferences preferences;
    Unbinder unbinder;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    /**
     * Starts true, so the first onResume after onCreate does not fetch again. The update buttons
     * in checkAppVersion set it false so that returning from the Play Store restarts the chain in
     * onResume. getBusinessId sets it back to true.
     */
    private boolean firstHit = true;
    /**
     * Runs the delayed navigation posted by accessTokenLogin; onDestroy removes its pending
     * callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * Request code for the flexible Play Core update flow, matched in onActivityResult.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Request code for the immediate Play Core update flow, kept apart from the flexible code so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQ_CODE_VERSION_UPDATE_IMP = 531;

    /**
     * Created in checkForAppUpdate and shared with the snackbar, state check and unregister
     * helpers; it stays null until checkForAppUpdate runs.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before the layout is inflated, so the direction check below and
        // the inflated views both see the chosen locale.
        changeLang(mActivity);
        // An Arabic locale gets a right-to-left decor view and any other language gets
        // left-to-right, which mirrors the whole layout.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        // Lottie loads the image assets that the animation file refers to from this assets folder.
        mLottieAnimationView.setImageAssetsFolder("images");
        mLottieAnimationView.setAnimation("splash_agent.json");
        preferences = new SPreferences();
        // Offline, an indefinite snackbar waits for a retry tap instead of starting the chain; the
        // retry calls getBusinessId without checking connectivity again.
        if (Connectivity.isConnected(mActivity)) {
            getBusinessId();
        } else {
            Snackbar snackbar = Snackbar
                    .make(rlBase, mActivity.getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(mActivity.getResources().getString(R.string.retry), view -> getBusinessId());
            snackbar.setActionTextColor(Color.RED);
            TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }
        // The FCM token and deferred app link lookups start whatever the connection state is,
        // independent of the business request.
        getFCMToken();
        AppLinkData.fetchDeferredAppLinkData(mActivity, appLinkData -> {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the chain only when firstHit is false, which happens after an update button has
        // sent the user to the Play Store.
        if (!firstHit) {
            if (Connectivity.isConnected(mActivity)) {
                getBusinessId();
            } else {
                Snackbar snackbar = Snackbar
                        .make(rlBase, mActivity.getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                        .setAction(mActivity.getResources().getString(R.string.retry), view -> getBusinessId());
                snackbar.setActionTextColor(Color.RED);
                TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
                snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                snackbar.show();
            }
        }
    }

    /**
     * First step of the chain. It requests the business record by name and caches its settings,
     * then moves on to the version check. Every failure path shows an indefinite snackbar whose
     * retry calls this method again.
     */
    private void getBusinessId() {
        try {
            // Resets the flag so that later onResume calls do not repeat the request unless an
            // update button clears it again.
            firstHit = true;
            String businessName = ContactUsActivity.DEFAULT_BUSINESS_NAME;
            // Falls back to ContactUsActivity.DEFAULT_BUSINESS_NAME when no name is stored or the
            // stored name is empty.
            if (preferences.getBusinessName(mActivity) != null && !preferences.getBusinessName(mActivity).equalsIgnoreCase(""))
                businessName = preferences.getBusinessName(mActivity);
            RestClient.getApiInterface().getBuissnessId(businessName).enqueue(new Callback<BuisnessResponse>() {
                @Override
                public void onResponse(Call<BuisnessResponse> call, Response<BuisnessResponse> response) {
                    if (mActivity == null) return;
                    if (response.body() != null) {
                        // The settings below are written to preferences. Values with "" prepended
                        // are stored as their string form, so a boolean true is stored as "true"
                        // and a null field as "null".
                        preferences.setBusinessId(mActivity, response.body().data.id);
                        preferences.setCurrency(mActivity, response.body().data.currency);
                        preferences.setSocialMedia(mActivity, "" + response.body().data.packageId.socialMediaLogin);
                        preferences.setGuestCheckout(mActivity, "" + response.body().data.packageId.guestCheckout);
                        preferences.setMacroTracking(mActivity, "" + response.body().data.packageId.macroTracking);
                        preferences.setMicroTracking(mActivity, "" + response.body().data.packageId.microTracking);
                        preferences.setGpsTracking(mActivity, "" + response.body().data.packageId.gPSTracking);
                        preferences.setSingleCategory(mActivity, "" + response.body().data.packageId.singleCategory);
                        preferences.setAppLogo(mActivity, "" + response.body().data.mobileAppslLogo.getOriginal());
                        preferences.setCardGatewayCode(mActivity, "" + response.body().data.cardGatewayCode);
                        preferences.setKnetGatewayCode(mActivity, "" + response.body().data.knetGatewayCode);
                        preferences.setPrivacyPolicy(mActivity, response.body().data.privacyPolicy);
                        preferences.setTermsNconditions(mActivity, response.body().data.termsNconditions);
                        String colorCode;
                        // Color.parseColor accepts #RRGGBB or #AARRGGBB, so a nine-character value
                        // is reordered before it is parsed. Any other length is passed through as
                        // it is.
                        if (response.body().data.colorCode.length() == 9) {
                            // Move the alpha pair from the end (#RRGGBBAA) to the front (#AARRGGBB)
                            colorCode = response.body().data.colorCode.substring(0, 1) + response.body().data.colorCode.substring(7, 9) + response.body().data.colorCode.substring(1, 7);
                            sPreferences.setColorCode(mActivity, colorCode);
                            // The theme primary is the stored color and primaryDark is a darker
                            // shade of it, while the accent is fixed at #1e1e1e. The color is read
                            // back from preferences, so the stored value is what the theme uses.
                            Cyanea.getInstance().edit()
                                    .primary(Color.parseColor(sPreferences.getColorCode(mActivity)))
                                    .primaryDark(ColorUtils.darker(Color.parseColor(sPreferences.getColorCode(mActivity))))
                                    .accent(Color.parseColor("#1e1e1e"))
                                    .apply();
                        } else {
                            sPreferences.setColorCode(mActivity, response.body().data.colorCode);
                            Cyanea.getInstance().edit()
                                    .primary(Color.parseColor(sPreferences.getColorCode(mActivity)))
                                    .primaryDark(ColorUtils.darker(Color.parseColor(sPreferences.getColorCode(mActivity))))
                                    .accent(Color.parseColor("#1e1e1e"))
                                    .apply();
                        }

                        // Runs only after the configuration has been stored, so the version check
                        // and login always follow a successful business lookup.
                        callingAppVersionApi();
                    } else {
                        // A response without a body, such as an HTTP error, is reported as a
                        // generic error with a retry of the business request.
                        Snackbar snackbar = Snackbar
                                .make(rlBase, mActivity.getResources().getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE)
                                .setAction(mActivity.getResources().getString(R.string.retry), view -> {
                                    getBusinessId();
                                });
                        snackbar.setActionTextColor(Color.RED);
                        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
                        snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<BuisnessResponse> call, Throwable t) {
                    if (mActivity == null) return;
                    // These failure types are reported as no connection, anything else as a
                    // generic error. Both retry from getBusinessId.
                    if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof TimeoutException || t instanceof SSLException) {
                        Snackbar snackbar = Snackbar
                                .make(rlBase, mActivity.getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                                .setAction(mActivity.getResources().getString(R.string.retry), view -> getBusinessId());
                        snackbar.setActionTextColor(Color.RED);
                        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
                        snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(rlBase, getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE)
                                .setAction(mActivity.getResources().getString(R.string.retry), view -> {
                                    getBusinessId();
                                });
                        snackbar.setActionTextColor(Color.RED);
                        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
                        snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar snackbar = Snackbar
                    .make(rlBase, mActivity.getResources().getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE)
                    .setAction(mActivity.getResources().getString(R.string.retry), view -> {
                        getBusinessId();
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }
    }

    /**
     * Reads the array as red, green, blue, alpha, taking alpha from index 3. For example {255, 0,
     * 0, 128} gives Color.argb(128, 255, 0, 0), a half-transparent red. The array needs at least
     * four elements.
     */
    public static int getHexColor(int[] argb) {
        return Color.argb(argb[3], argb[0], argb[1], argb[2]);
    }

    /**
     * Final step of the chain. It signs in with the stored access token and current device token,
     * refreshes the cached profile, and picks the next screen. Its error snackbars retry this
     * method through the one-argument showError.
     */
    private void accessTokenLogin() {
        try {
            RestClient.getApiInterface().accessTokenLogin(preferences.getAccessToken(mActivity), "ANDROID", deviceToken, "3").enqueue(new Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    if (mActivity == null) return;
                    if (response.body() != null) {
                        // Only a mobile-verified account has its profile cached and is routed
                        // onward; an unverified account gets the OTP prompt in the else branch.
                        if (response.body().getData().getMobileVerification()) {
                            // The token is stored with a "bearer " prefix, ready to send as it is.
                            preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                            preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            preferences.setWalletBalance(mActivity, "" + response.body().getData().getWalletAmount());
                            preferences.setDeviceToken(mActivity, deviceToken);
                            preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                            preferences.setNotifCount(mActivity, "" + response.body().getData().getNotiCount());
                            // The location id and region name come from the first entry of
                            // getLocationNames, so that list must be non-empty whenever a location
                            // is present.
                            if (response.body().getData().getLocationId() != null) {
                                preferences.setLocationId(mActivity, response.body().getData().getLocationId().get_id());
                                preferences.setSelectedRegion(mActivity, response.body().getData().getLocationId().getLocationNames().get(0).getName());
                            }
                            // With no governorate the user goes to location selection after 3000
                            // ms and the method returns, so the location-id check below is
                            // skipped.
                            if (response.body().getData().getGovernoRateId() != null) {
                                preferences.setGovernorateId(mActivity, response.body().getData().getGovernoRateId().get_id());
                            } else {
                                handler.postDelayed(() -> {
                                    Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                    intent.putExtra("from", "OTP");
                                    startActivity(intent);
                                    finish();
                                }, 3000);
                                return;
                            }
                            // A stored non-empty location id leads to the main screen after 3000
                            // ms; otherwise the user goes to location selection. Every route posts
                            // through handler, so onDestroy can cancel it.
                            if (preferences.getLocationId(mActivity) != null && !preferences.getLocationId(mActivity).equalsIgnoreCase("")) {
                                handler.postDelayed(() -> {
                                    startActivity(new Intent(SplashActivity.this, MainNewActivity.class));
                                    finish();
                                }, 3000);
                            } else {
                                handler.postDelayed(() -> {
                                    Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                    intent.putExtra("from", "OTP");
                                    startActivity(intent);
                                    finish();
                                }, 3000);
                            }
                        } else {
                            try {
                                // The dialog cannot be cancelled, so the user must choose between
                                // verifying and logging out.
                                ErrorDialog.with(mActivity)
                                        .setMessage(mActivity.getResources().getString(R.string.your_account_is_not_verified_yet_please_fill_the_otp_to_verify_your_account))
                                        .setOptionPositive(mActivity.getResources().getString(R.string._continue))
                                        .setOptionNegative(mActivity.getResources().getString(R.string.cancel))
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                // The token and phone number are saved first so the
                                                // OTP screen can verify this account; the empty
                                                // "OTP" extra is passed to it as it is.
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                Intent intent = new Intent(mActivity, OTPVerifyActivity.class);
                                                intent.putExtra("OTP", "");
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void negative() {
                                                // Declining clears the session fields, so the next
                                                // launch with an empty token goes through this
                                                // request again and ends at login.
                                                preferences.setAccessToken(mActivity, "");
                                                preferences.setLastName(mActivity, "");
                                                preferences.setFirstName(mActivity, "");
                                                preferences.setContactNo(mActivity, "");
                                                preferences.setEmail(mActivity, "");
                                                preferences.setProfile_img(mActivity, "");
                                                preferences.setSelectedRegion(mActivity, "");
                                                preferences.setLocationId(mActivity, "");
                                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                                finish();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                        // A body-less response is read as an ErrorBody from the error stream. A
                        // failure to parse it is caught below and shown as a generic error with a
                        // login retry.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // These two error strings end the session: the same fields as a declined
                        // OTP prompt are cleared and the user goes to login.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // Status 409 shows a non-cancellable dialog whose only button opens
                            // the Play Store. The empty negative callback is never reached because
                            // that button is hidden.
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity)
                                            .setMessage(errorBody.getMessage())
                                            .setOptionPositive(getString(R.string.update))
                                            .hideOptionNegative()
                                            .setCancelable(false)
                                            .setCallback(new ErrorDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {
                                                    CommonUtils.openPlayStoreIntent(mActivity);
                                                }

                                                @Override
                                                public void negative() {

                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Other errors show the server message with a retry of this login.
                                showError(errorBody.getMessage());
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                    if (mActivity == null) return;
                    // Connection, timeout and SSL failures show one message and any other failure
                    // shows the generic error. Both retry the login.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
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
     * Second step of the chain, reached only from a successful business lookup. A missing body or
     * failed request shows a snackbar whose retry repeats the version request, not the business
     * one.
     */
    private void callingAppVersionApi() {
        try {
            RestClient.getApiInterface().getAppVersion().enqueue(new Callback<AppVersionResponse>() {
                @Override
                public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
                    if (mActivity == null) return;
                    if (response.body() != null) {
                        checkAppVersion(response.body());
                    } else {
                        showError(getString(R.string.some_error_occurred), view -> callingAppVersionApi());
                    }
                }

                // A failed version request shows a snackbar whose retry repeats the version request.
                @Override
                public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                    if (mActivity == null) return;
                    showError(getString(R.string.some_error_occurred), view -> callingAppVersionApi());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the server's version numbers with the literal 3. The critical check comes first, so
     * a critical value above 3 always shows the blocking prompt even when the latest value is also
     * above 3.
     */
    private void checkAppVersion(AppVersionResponse body) {
        if (body.getData().getCriticalAndroidVersion() > 3) {
            // The critical prompt has only an update button and cannot be cancelled, so login does
            // not start from here. Clearing firstHit makes onResume restart the chain when the
            // user comes back from the Play Store.
            new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getResources().getString(R.string.app_name))
                    .setMessage(mActivity.getResources().getString(R.string.update_critical))
                    .setNeutralButton(R.string.update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openPlayStoreIntent(SplashActivity.this);
                            firstHit = false;
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        } else if (body.getData().getLatestAndroidVersion() > 3) {
            // The normal prompt lets the user update, which leaves for the Play Store the same
            // way, or cancel and continue to login.
            new AlertDialog.Builder(mActivity)
                    .setTitle(mActivity.getResources().getString(R.string.app_name))
                    .setMessage(mActivity.getResources().getString(R.string.update_normal))
                    .setPositiveButton(R.string.update, (dialog, which) -> {
                        CommonUtils.openPlayStoreIntent(SplashActivity.this);
                        firstHit = false;
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        accessTokenLogin();
                    })
                    .setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        } else {
            accessTokenLogin();
        }
    }

    /**
     * The one-argument form retries accessTokenLogin, so only the login callbacks use it.
     */
    private void showError(String msg) {
        showError(msg, view -> accessTokenLogin());
    }

    /**
     * Shared snackbar builder: indefinite length, red retry text, and the message tinted with the
     * theme's primary reference color. Exceptions here are only logged, so a failed snackbar shows
     * nothing.
     */
    private void showError(String msg, View.OnClickListener retry) {
        try {
            Snackbar snackbar = Snackbar
                    .make(rlBase, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), retry);
            snackbar.setActionTextColor(Color.RED);
            TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackBarText.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the token is only logged and deviceToken keeps its previous value.
     */
    private void getFCMToken() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w("LoginActivity", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                deviceToken = task.getResult().getToken();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a flexible update flow, a cancel or failure result unregisters the install
        // listener and either result continues to login.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode != RESULT_OK) {
                unregisterInstallStateUpdListener();
                accessTokenLogin();
            } else {
                accessTokenLogin();
            }
        } else if (requestCode == REQ_CODE_VERSION_UPDATE_IMP) {
            // After an immediate update flow, a result other than RESULT_OK unregisters the
            // install listener.
            if (resultCode != RESULT_OK) {
                unregisterInstallStateUpdListener();
            } else {
                Log.d("AAAAAAAAAAAA", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the activity goes away, and the handler is cleared
        // so a pending 3000 ms navigation cannot start a screen afterwards. Nulling mActivity
        // makes any late network callback return early.
        unregisterInstallStateUpdListener();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        deviceToken = null;
        mActivity = null;
        preferences = null;
    }

    /**
     * Builds the update manager and an install listener, then asks Play Core for update info. When
     * an update is available the flexible type is preferred over the immediate one. When no update
     * is available it continues to login.
     */
    private void checkForAppUpdate(int REQ_CODE_FLEXIBLE_UPDATE) {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(mActivity);

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // Only the DOWNLOADED state triggers the restart prompt; other install states are
                // ignored.
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        // Checks that the platform will allow the specified type of update.
        // For a flexible update, use AppUpdateType.FLEXIBLE
        appUpdateInfo.addOnSuccessListener(appUpdateInfo1 -> {
            if (appUpdateInfo1.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo1.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Start an update.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo1);
                } else if (appUpdateInfo1.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Start an update.
                    startAppUpdateImmediate(appUpdateInfo1);
                }
            } else {
                accessTokenLogin();
            }
        });
    }

    /**
     * Starts the full-screen update flow. Its result returns to onActivityResult under
     * REQ_CODE_VERSION_UPDATE_IMP.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // Pass the intent that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    REQ_CODE_VERSION_UPDATE_IMP);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the background update flow. Its result returns to onActivityResult under
     * REQ_CODE_VERSION_UPDATE. If the flow cannot be launched, the listener registered just before
     * it is removed.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // Pass the intent that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            unregisterInstallStateUpdListener();
            e.printStackTrace();
        }
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar =
                Snackbar.make(rlBase, "App Updated", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.start, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.cyanea_primary_reference));
        snackbar.show();

        unregisterInstallStateUpdListener();
    }

    /**
     * Asks Play Core for the current update state again and shows the restart prompt when a
     * flexible update has already finished downloading. It needs appUpdateManager to have been
     * created by checkForAppUpdate.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            appUpdateInfo.updateAvailability();
                        });
    }

    private void unregisterInstallStateUpdListener() {
        // The null guard lets onDestroy and the result handlers call this even when
        // checkForAppUpdate never created the manager or listener.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}
