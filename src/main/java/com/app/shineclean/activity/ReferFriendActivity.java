/*
 * Shows the user's referral code and wallet balance, lets them copy the code or share an
 * invitation text, and refreshes both from the server. onCreate first fills the screen from values
 * cached in SPreferences. Then, if a connection is available, getrefralData fetches the referral
 * amount for the label text. Each successful reply chains into accessTokenLogin, which re-fetches
 * the profile, writes it back to preferences and redraws the code and balance. Both network
 * callbacks share one error path: an Unauthorized or Payment Required error clears the stored
 * session and opens LoginActivity, and a 409 shows an update dialog. showError offers a retry that
 * calls getrefralData again.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.referalData.ReferalResponse;
import com.app.shineclean.model.signinResponse.SigninResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFriendActivity extends BaseActivity {
    /**
     * Accessor for every stored value this screen reads or clears: token, language, referral code,
     * wallet balance and profile fields.
     */
    SPreferences preferences = new SPreferences();
    String deviceToken;
    /**
     * Alias for this activity, used as the Context inside anonymous callbacks, where this would
     * refer to the callback object instead.
     */
    Activity mActivity = this;
    /**
     * Last successful referral reply. It stays null until getrefralData's callback succeeds, and
     * the share action reads the amount from its first data entry.
     */
    ReferalResponse referalResponse;
    /**
     * Holds the bindings made in onCreate so that onDestroy can release them.
     */
    Unbinder unbinder;
    @BindView(R.id.txtWalletBalance)
    TextView txtWalletBalance;
    @BindView(R.id.tvReferalCode)
    TextView tvReferalCode;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnShare)
    AppCompatButton btnShare;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.tv_label)
    TextView tv_label;
    /**
     * Shown in place of rlMain when there is no connection; btn_retry switches the two back once a
     * connection is found.
     */
    @BindView(R.id.ll_nointernet)
    LinearLayout llNoInternet;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_nointernet)
    AppCompatImageView ivNointernet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(this);
        // Layout direction follows the default locale, not the stored language: right-to-left only
        // when the language code is "ar", left-to-right otherwise.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_refer_friend);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; every @BindView field is null before this line.
        unbinder = ButterKnife.bind(this);
        // Analytics logging is best-effort: any exception is printed and the screen carries on.
        try {
            logFirebaseEvents("REFERRAL_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.refer_screen));
        progressBar.setVisibility(View.GONE);
        // The back button animation depends on the stored language name; a value other than
        // English or Arabic leaves it unanimated.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }
        // Shows the cached code at once; accessTokenLogin later replaces it with the server value.
        tvReferalCode.setText("" + preferences.getReferalCode(this));
        try {
            // The stored balance string is parsed and formatted with three decimals in an English
            // locale, so the digits stay Western whatever the UI language; for example "2.5"
            // becomes "2.500". Bold runs from the fixed offset 28 to the end of the text.
            SpannableString str = new SpannableString(getString(R.string.available_wallet_balance_iskwd) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(this))));
            str.setSpan(new StyleSpan(Typeface.BOLD), 28, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtWalletBalance.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
            SpannableString str = new SpannableString(getString(R.string.available_wallet_balance_iskwd) + " " + String.format(new Locale("en"), "%.3f", 0.000));
            str.setSpan(new StyleSpan(Typeface.BOLD), 28, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtWalletBalance.setText(str);
        }
        // Loads the animated no-internet image; both listener methods return false, so Glide still
        // handles display and failure on its own.
        Glide.with(mActivity).asGif()
                .load(R.drawable.wifi_icon)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivNointernet);
        // Without a connection the main content is hidden and no request is sent; btn_retry checks
        // again later.
        if (!(Connectivity.isConnected(mActivity))) {
            llNoInternet.setVisibility(View.VISIBLE);
            rlMain.setVisibility(View.GONE);
        } else {
            getrefralData();
        }
    }

    /**
     * One handler for the four clickable views, dispatched on the view id.
     */
    @OnClick({R.id.btnBack, R.id.btnShare, R.id.btn_retry, R.id.ll_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnShare:
                try {
                    // The invitation joins string resources with the cached referral code and the
                    // first entry's referral amount. If no referral reply has arrived yet,
                    // referalResponse is null, the exception is caught below and nothing is
                    // shared.
                    String regCode = getString(R.string.register_on_just_click_with) + preferences.getReferalCode(this) + getString(R.string.and_earn) + referalResponse.getData().get(0).getRefralAmount() + getString(R.string.download_on);

                    Intent sendIntent = ShareCompat.IntentBuilder.from(this)
                            .setType("text/plain")
                            .setText(regCode)
                            .getIntent();

                    // The intent is started only when some app can handle a plain-text share,
                    // since startActivity would otherwise throw ActivityNotFoundException.
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ll_copy:
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the code cached in preferences, not the text on screen, then confirms
                    // with a snackbar on rlBase.
                    ClipData clip = ClipData.newPlainText("ReferralCode", preferences.getReferalCode(this) + "");
                    clipboardManager.setPrimaryClip(clip);
                    CommonUtils.showSnackBar(rlBase,
                            mActivity, getString(R.string.referral_code_copied_to_clipboard));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_retry:
                // Retry checks connectivity again; when connected it swaps the no-internet panel
                // for the main content before fetching.
                if (!(Connectivity.isConnected(mActivity))) {
                    llNoInternet.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.GONE);
                } else {
                    llNoInternet.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    getrefralData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the bindings sets the view fields to null, and getrefralData's callback checks
        // tv_label for exactly that when a reply arrives after destroy.
        unbinder.unbind();
    }

    /**
     * Requests referral data with the stored access token and business id, and handles the reply
     * asynchronously. An exception while building or queuing the call is only printed, and no
     * dialog is shown.
     */
    public void getrefralData() {
        Call<ReferalResponse> call = null;
        try {
            call = RestClient.getApiInterface().getrefralData
                    (preferences.getAccessToken(mActivity),preferences.getBusinessId(mActivity));
            call.enqueue(new Callback<ReferalResponse>() {
                @Override
                public void onResponse(Call<ReferalResponse> call,
                                       Response<ReferalResponse> response) {
                    // A null body means a non-success response, so the error body is examined
                    // instead.
                    if (response.body() != null) {
                        referalResponse = response.body();
                        // The profile refresh starts only after referral data arrives, so every
                        // successful fetch, including each retry, sends a second request.
                        accessTokenLogin();
                        // tv_label is null once onDestroy has released the bindings, so a late
                        // reply stops here without touching any view.
                        if (tv_label == null) {
                            return;
                        }
                        // The label wording depends on the stored language. English puts the
                        // amount before the currency, and the second amount is followed by the
                        // literal "KWD". Arabic puts the currency before each amount. Any other
                        // language leaves the label unchanged.
                        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
                            String data1 = getString(R.string.share_jusclick_referral_code_with_your_friends_for_each_connecting_friend_they_will_get) + " " + response.body().getData().get(0).getRefralAmount() + " " + new SPreferences().getCurrency(mActivity) + " " + getString(R.string.you_will_get) + " " + response.body().getData().get(0).getRefralAmount() + " KWD " + getString(R.string.in_your_wallet_if_your_friend_will_complete_his_first_booking_with);
                            SpannableString str1 = new SpannableString(data1);
                            tv_label.setText(str1);
                        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                            String data1 = getString(R.string.share_jusclick_referral_code_with_your_friends_for_each_connecting_friend_they_will_get) + "  " + new SPreferences().getCurrency(mActivity) + " " + response.body().getData().get(0).getRefralAmount() + getString(R.string.you_will_get) + "  " + new SPreferences().getCurrency(mActivity) + " " + response.body().getData().get(0).getRefralAmount() + getString(R.string.in_your_wallet_if_your_friend_will_complete_his_first_booking_with);
                            SpannableString str1 = new SpannableString(data1);
                            tv_label.setText(str1);
                        }
                    } else {
                        try {
                        // The error body is decoded as ErrorBody JSON. A missing body or an
                        // unexpected shape throws, which falls through to the generic error dialog
                        // below.
                        ErrorBody errorBody1 = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Either of these errors ends the session: the token and profile fields
                        // are blanked, login opens and this screen finishes so that Back does not
                        // return to it.
                        if (errorBody1.getError().equalsIgnoreCase("Unauthorized") || errorBody1.getError().equalsIgnoreCase("Payment Required")) {
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            finish();
                        } else if (errorBody1.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody1.getMessage())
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
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReferalResponse> call, Throwable t) {
                    // Connection, timeout and SSL failures are reported as no internet, and every
                    // other failure gets the generic message; both dialogs offer a retry.
                    if (t instanceof ConnectException
                            || t instanceof TimeoutException || t instanceof SocketTimeoutException
                            || t instanceof SSLException) {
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
     * Signs in again with the stored access token, the platform "ANDROID", the stored device token
     * and a fixed "3", then refreshes the cached profile from the reply.
     */
    private void accessTokenLogin() {
        Call<SigninResponse> call = null;
        try {
            call = RestClient.getApiInterface().accessTokenLogin(preferences.getAccessToken(mActivity), "ANDROID", preferences.getDeviceToken(mActivity), "3");
            call.enqueue(new Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    if (response.body() != null) {
                        // The profile is written to preferences first, and the balance is then
                        // read back from preferences to render it. An exception at any step skips
                        // the remaining updates but keeps the earlier ones.
                        try {
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            // The wallet amount is stored in string form so that the parse in
                            // onCreate and below can read it.
                            preferences.setWalletBalance(mActivity, response.body().getData().getWalletAmount() + "");
                            tvReferalCode.setText(response.body().getData().getRefralCode());
                            // Same formatting and fixed bold offset as in onCreate, but a parse
                            // failure here leaves the previous balance text in place.
                            SpannableString str = new SpannableString(getString(R.string.available_wallet_balance_iskwd) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(ReferFriendActivity.this))));
                            str.setSpan(new StyleSpan(Typeface.BOLD), 28, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtWalletBalance.setText(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                        // Same session-clearing and 409 handling as in getrefralData, except that
                        // a decoding failure here is only printed and no dialog appears.
                        ErrorBody errorBody1 = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody1.getError().equalsIgnoreCase("Unauthorized") || errorBody1.getError().equalsIgnoreCase("Payment Required")) {
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            finish();
                        } else if (errorBody1.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody1.getMessage())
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
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Failures of the profile refresh are ignored, so the cached values stay on
                // screen.
                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog whose positive option repeats the whole fetch chain from
     * getrefralData; the negative option runs no code.
     */
    private void showError(String errorMsg) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(errorMsg)
                    .setOptionPositive(getString(R.string.retry))
                    .setOptionNegative(mActivity.getResources().getString(R.string.dismiss))
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            getrefralData();
                        }

                        @Override
                        public void negative() {
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
