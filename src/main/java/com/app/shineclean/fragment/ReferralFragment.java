/*
 * Shows the logged-in user's referral code and wallet balance, lets them copy the code or share
 * text supplied by the server, and sends users without a session to the login screen. onCreateView
 * picks between the referral panel and the no-login panel. With a session, initRecycler first
 * fills the views from stored preferences, then, if online, getrefralData fetches the referral
 * texts, and its success path calls accessTokenLogin, which refreshes the stored profile, code and
 * balance and redraws them. Both network calls treat an "Unauthorized" or "Payment Required" error
 * as a dead session, clear the stored user fields and open login, while a 409 status shows a
 * dialog that opens the store listing.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.referalData.Datum;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View fields are filled by ButterKnife.bind in onCreateView and cleared by unbind in
 * onDestroyView, so they are null outside that window.
 */
public class ReferralFragment extends Fragment {
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvReferalCode)
    TextView tvReferalCode;
    String deviceToken;
    @BindView(R.id.txtWalletBalance)
    TextView txtWalletBalance;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    /**
     * Host activity captured in onAttach; it is the context for every preference read, dialog and
     * network callback below.
     */
    private Activity mActivity;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    /**
     * Each getter and setter of this wrapper takes the activity as its context, so it is usable
     * only after onAttach.
     */
    private SPreferences preferences = new SPreferences();
    /**
     * Null until getrefralData gets a body; the share branch of onClick reads its first data item,
     * and any exception there is caught and logged.
     */
    private ReferalResponse referalResponse;
    @BindView(R.id.tv_label)
    TextView tv_label;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_refer_friend, container, false);
        // Binding must happen before any view field is touched below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        progressBar.setVisibility(View.GONE);
        // A bare "bearer" token means no user is logged in
        if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
            sv_main.setVisibility(View.GONE);
            ll_noid.setVisibility(View.VISIBLE);
        } else {
            sv_main.setVisibility(View.VISIBLE);
            ll_noid.setVisibility(View.GONE);
            // Only runs with a session, so referral data and the profile refresh are never
            // requested for a logged-out user.
            initRecycler();
        }

        // Wired in both branches, although the button is only reachable when the no-login panel is
        // shown.
        btnLogin.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, LoginActivity.class));
        });
        return view;
    }

    /**
     * Shows stored values straight away so the screen is filled before any reply, then either
     * shows the offline panel or starts the referral request.
     */
    private void initRecycler() {
        try {
            // Concatenating with "" turns a null email into the text "null" instead of throwing;
            // any analytics failure is logged and does not stop the screen setup.
            logFirebaseEvents("REFERRAL_SCREEN", preferences.getEmail(mActivity) + "", "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same null-to-"null" conversion; accessTokenLogin later overwrites this with the server's
        // code.
        tvReferalCode.setText(preferences.getReferalCode(mActivity) + "");
        try {
            // The balance is stored as a string, parsed as a double and printed with three
            // decimals under an English locale so the separator is always a dot, e.g. "12.5"
            // becomes "12.500".
            SpannableString ss1 = new SpannableString(mActivity.getResources().getString(R.string.available_wallet_balance_iskwd) + " " + preferences.getCurrency(mActivity) + " : " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
            // Everything from character index 28 to the end is bold; for a 40-character text that
            // is the last 12 characters.
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 28, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtWalletBalance.setText(ss1);
        } catch (Exception e) {
            // Reached when the stored balance cannot be parsed, e.g. an empty string; the same
            // label is built with 0.000 instead.
            e.printStackTrace();
            SpannableString ss1 = new SpannableString(mActivity.getResources().getString(R.string.available_wallet_balance_iskwd) + " " + preferences.getCurrency(mActivity) + " : " + String.format(new Locale("en"), "%.3f", 0.000));
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 28, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtWalletBalance.setText(ss1);
        }
        // Both listener methods return false, so Glide itself places the loaded GIF, or handles
        // the failure, on the no-internet image view.
        Glide.with(mActivity).asGif().load(R.drawable.wifi_icon).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(ivNointernet);
        // Connectivity is checked once here; when offline the main layout is swapped for the
        // no-internet panel and no request is sent.
        if (!Connectivity.isConnected(mActivity)) {
            llNoInternet.setVisibility(View.VISIBLE);
            rlMain.setVisibility(View.GONE);
        } else {
            getrefralData();
        }

    }

    /**
     * ButterKnife routes clicks from both the share button and the copy row here; the branch is
     * chosen by view id.
     */
    @OnClick({R.id.btnShare, R.id.ll_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                try {
                    String sharingContent = "";
                    // Uses the English sharing text of the first data item whatever the language
                    // preference; a missing reply or empty list ends in the catch below.
                    sharingContent = referalResponse.getData().get(0).getSharingEnglishContent();
                    Intent shareIntent = ShareCompat.IntentBuilder.from(mActivity).setType("text/plain").setText(sharingContent).getIntent();
                    // Starting the chooser only when some app handles plain-text sends avoids an
                    // ActivityNotFoundException.
                    if (shareIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_copy:
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the stored code rather than the text view's contents; once
                    // accessTokenLogin succeeds the two are the same value.
                    ClipData clip = ClipData.newPlainText("ReferralCode", preferences.getReferalCode(mActivity) + "");
                    clipboard.setPrimaryClip(clip);
                    CommonUtils.showSnackBar(rlBase, mActivity, mActivity.getResources().getString(R.string.referral_code_copied_to_clipboard));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Sends the request asynchronously with the stored token and business id; Retrofit delivers
     * the callbacks on the main thread, so they may touch views directly.
     */
    public void getrefralData() {
        try {
            RestClient.getApiInterface().getrefralData(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity)).enqueue(new Callback<ReferalResponse>() {
                @Override
                public void onResponse(Call<ReferalResponse> call, Response<ReferalResponse> response) {
                    if (response.body() != null) {
                        try {
                            // The reply is stored before anything else so the share button can use
                            // it, and the profile refresh starts only after a successful referral
                            // reply.
                            referalResponse = response.body();
                            accessTokenLogin();
                            // Only "English" and "Arabic", compared ignoring case, are handled;
                            // any other language value leaves the label and share button as they
                            // were.
                            if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
                                if (response.body().getData().get(0).getShowingEnglishContent() != null) {
                                    tv_label.setText(response.body().getData().get(0).getShowingEnglishContent());
                                }
                                // The share button is shown only when the sharing text is non-null
                                // and non-empty, the same text the share branch will send.
                                if (response.body().getData().get(0).getSharingEnglishContent() != null && !response.body().getData().get(0).getSharingEnglishContent().equalsIgnoreCase("")) {
                                    btnShare.setVisibility(View.VISIBLE);
                                } else {
                                    btnShare.setVisibility(View.GONE);
                                }
                            } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                                if (response.body().getData().get(0).getShowingArabicContent() != null) {
                                    tv_label.setText(response.body().getData().get(0).getShowingArabicContent());
                                }
                                if (response.body().getData().get(0).getSharingArabicContent() != null && !response.body().getData().get(0).getSharingArabicContent().equalsIgnoreCase("")) {
                                    btnShare.setVisibility(View.VISIBLE);
                                } else {
                                    btnShare.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        // The error body is read as JSON into ErrorBody; a missing or unparsable
                        // body throws and is caught by the outer catch.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Errors other than the two session-ending ones produce a dialog only for
                        // status 409; any other status is silently ignored.
                        if (!errorBody.getError().equalsIgnoreCase("Unauthorized") && !errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            // The dialog cannot be dismissed by back or outside taps and has only
                            // one button, which opens the store listing.
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(mActivity.getResources().getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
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
                        } else {
                            // Wipes the session fields so the next screen sees no logged-in user;
                            // the cart of other preferences, such as currency and business id, is
                            // left untouched.
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            // The cast requires the host to be MainNewActivity; another host
                            // throws, which the catch below logs after the login screen has
                            // already been started.
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                            ((MainNewActivity) mActivity).finish();
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ReferalResponse> call, Throwable t) {
                    // Connection, timeout and TLS failures map to the no-internet message; every
                    // other failure gets the generic one.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.no_internet_connection));
                    } else {
                        showError(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-authenticates with the stored token, the platform name, the device token and a fixed
     * third value, then copies the returned profile into preferences and redraws the code and
     * balance.
     */
    private void accessTokenLogin() {
        try {
            RestClient.getApiInterface().accessTokenLogin(preferences.getAccessToken(mActivity), "ANDROID", preferences.getDeviceToken(mActivity), "3").enqueue(new Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    if (response.body() != null) {
                        try {
                            // Preferences are written before the views so the balance label below
                            // reads back the value just stored.
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            // The amount is turned into a string by concatenation, e.g. an amount
                            // printing as 12.5 is stored as "12.5" and shown as 12.500.
                            preferences.setWalletBalance(mActivity, response.body().getData().getWalletAmount() + "");
                            tvReferalCode.setText(response.body().getData().getRefralCode());
                            SpannableString ss1 = new SpannableString(getString(R.string.available_wallet_balance_iskwd) + " " + preferences.getCurrency(mActivity) + " : " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                            ss1.setSpan(new StyleSpan(Typeface.BOLD), 28, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtWalletBalance.setText(ss1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        // Error handling mirrors getrefralData: 409 shows the update dialog, the
                        // two session errors log out, anything else is ignored.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (!errorBody.getError().equalsIgnoreCase("Unauthorized") && !errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(mActivity.getResources().getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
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
                        } else {
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                            ((MainNewActivity) mActivity).finish();
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Network failures here are ignored; stored values and views keep what
                // initRecycler or the referral reply set.
                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both button callbacks are empty, and the dialog cannot be cancelled by back or outside taps.
     */
    private void showError(String errorMessage) {
        try {
            ErrorDialog.with(mActivity).setMessage(errorMessage).setOptionPositive(mActivity.getResources().getString(R.string.retry)).setOptionNegative(mActivity.getResources().getString(R.string.cancel)).setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                @Override
                public void positive() {
                }

                @Override
                public void negative() {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one analytics event whose bundle carries the trigger name and user id as strings.
     */
    public void logFirebaseEvents(String event_name, String user_id, String event_triggered) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_Triggered", event_triggered);
        bundle.putString("UserId", user_id);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        mFirebaseAnalytics.logEvent(event_name, bundle);
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so mActivity is set for every later use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * rlMain and llNoInternet are the pair toggled by the connectivity check in initRecycler.
     */
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.ll_nointernet)
    LinearLayout llNoInternet;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    @BindView(R.id.iv_nointernet)
    AppCompatImageView ivNointernet;

    /**
     * sv_main and ll_noid are the pair toggled by the login check in onCreateView.
     */
    @BindView(R.id.sv_main)
    ScrollView sv_main;
    @BindView(R.id.ll_noid)
    LinearLayout ll_noid;
    /**
     * Bound to the btn_book id; it opens the login screen.
     */
    @BindView(R.id.btn_book)
    Button btnLogin;

    /**
     * After unbind every bound view field is null until the next onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
