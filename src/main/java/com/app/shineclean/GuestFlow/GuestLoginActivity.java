/*
 * Guest login screen that signs a user in with an email or phone number and a password, with
 * Facebook, or with Twitter through Firebase, sending each to the app's sign-in API through
 * RestClient. A verified account has its returned profile stored in SPreferences and opens
 * ServiceSummeryActivity; an unverified one is offered GuestOTPVerifyActivity. onCreate sets
 * locale and layout direction, starts the Twitter SDK, binds views, starts the language-list and
 * FCM-token fetches and wires every listener. The fields languageResponse, deviceToken and
 * progressDialog are shared between those asynchronous callbacks. deviceToken arrives
 * asynchronously, so a sign-in sent before getFCMToken completes carries null.
 */
package com.app.shineclean.GuestFlow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.languageResponse.Datum;
import com.app.shineclean.model.languageResponse.LanguageResponse;
import com.app.shineclean.model.signinResponse.SigninResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.LocaleHelper;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements InternetConnectivityListener so that a language fetch skipped at startup for lack of
 * a connection can run once the connection returns.
 */
public class GuestLoginActivity extends BaseActivity implements InternetConnectivityListener {

    /**
     * The activity itself, used as the Context for preferences, dialogs, toasts and connectivity
     * checks in every callback.
     */
    Activity mActivity = this;
    /**
     * Facebook read permissions, passed both to mLoginButton and to the LoginManager call in the
     * btnFb handler, so both entry points ask for the same data.
     */
    private static final String EMAIL = "email";
    /**
     * Passed to setAuthType on the Facebook button, which with this value asks the user again for
     * permissions they declined before.
     */
    private static final String AUTH_TYPE = "rerequest";
    private static final String USER_POSTS = "public_profile";
    /**
     * Created in onCreate before registerCallback, and fed by onActivityResult for every request
     * code except Twitter's, so Facebook login results reach the callback registered on
     * mLoginButton.
     */
    private CallbackManager mCallbackManager;
    /**
     * Set only by the Facebook success callback, then passed on to getUserProfile.
     */
    private AccessToken mAccessToken;

    /**
     * Root layout, used as the snackbar anchor and as the source of the window token when the
     * keyboard is hidden.
     */
    @BindView(R.id.main_content)
    RelativeLayout rlBase;

    /**
     * Hidden in onCreate, yet its checked state is still set from the stored language and it keeps
     * a listener: checked means English (languages index 0), unchecked means Arabic (index 1).
     */
    @BindView(R.id.tb_langSwitch)
    ToggleButton tb_langSwitch;

    @BindView(R.id.email_sign_in_button)
    AppCompatButton emailSignInButton;

    @BindView(R.id.txtForgotPswd)
    AppCompatTextView txtForgotPswd;

    @BindView(R.id.txtGuestLogin)
    AppCompatTextView txtGuestLogin;

    @BindView(R.id.txtRegister)
    AppCompatTextView txtRegister;

    @BindView(R.id.email)
    TextInputEditText email;

    @BindView(R.id.password)
    AppCompatEditText password;

    @BindView(R.id.tilemail)
    TextInputLayout tilEmail;

    @BindView(R.id.tilpass)
    TextInputLayout tilPass;

    @BindView(R.id.tv_language)
    AppCompatTextView txtLanguage;

    /**
     * Visible Facebook button; its click handler calls LoginManager directly instead of going
     * through mLoginButton.
     */
    @BindView(R.id.btnFb)
    AppCompatButton btnFb;

    /**
     * Visible Twitter button; its click is forwarded to btnTwitter so the Twitter SDK flow and its
     * callback are used.
     */
    @BindView(R.id.btnTw)
    AppCompatButton btnTw;

    @BindView(R.id.loginBtn)
    LoginButton mLoginButton;

    /**
     * Twitter SDK button; its login result arrives through onActivityResult when the request code
     * is the Twitter default.
     */
    @BindView(R.id.btn_twitter)
    TwitterLoginButton btnTwitter;

    Unbinder unbinder;

    /**
     * Language list from the server, null until getLanguages succeeds; the toggle and the language
     * dialog read index 0 as English and index 1 as Arabic.
     */
    LanguageResponse languageResponse;
    /**
     * FCM token, filled asynchronously by getFCMToken and sent unchanged with every sign-in
     * request; it stays null if the token task fails.
     */
    String deviceToken;
    /**
     * Dialog shared by the social flows: getUserProfile and the Firebase completion create and
     * show it, and the signInViaFacebook and signInViaTwitter callbacks dismiss it. signIn uses
     * its own local dialog instead.
     */
    ProgressDialog progressDialog;
    SPreferences preferences = new SPreferences();

    private boolean doubleBackToExitPressedOnce = false;
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    /**
     * True only when the activity started without a connection, which tells
     * onInternetConnectivityChanged that getLanguages still has to run.
     */
    private boolean firstHit = false;
    private boolean loading = true;

    /**
     * Order matters here: locale and layout direction are set before setContentView so the
     * inflated layout uses them, Twitter is initialised before the layout inflates the
     * TwitterLoginButton, and ButterKnife binds only after the content view exists.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeLang(mActivity);

        // Direction follows the default locale's language code: "ar" gives right-to-left, and any
        // other code, for example "en" or "fr", gives left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            GuestLoginActivity.this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        } else {
            GuestLoginActivity.this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Twitter credentials come from string resources and feed the config that
        // Twitter.initialize installs for the SDK.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));

        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .build();
        Twitter.initialize(twitterConfig);

        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_login);

        // Binding must come after setContentView; the Unbinder is kept so onDestroy can release
        // the bound views.
        unbinder = ButterKnife.bind(this);
        logFirebaseEvents("LOGIN_SCREEN", "", "SCREEN_OPENED");

        tb_langSwitch.setVisibility(View.GONE);

        // The checker is obtained through getInstance and this activity registers on it; onDestroy
        // removes the registration.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        // With a connection the languages are fetched now; without one, firstHit defers the fetch
        // to the first connectivity change that reports a connection.
        if (Connectivity.isConnected(mActivity)) {
            firstHit = false;
            getLanguages();
        } else {
            firstHit = true;
        }

        // Starts the asynchronous token fetch; deviceToken is not ready when onCreate returns.
        getFCMToken();

        mCallbackManager = CallbackManager.Factory.create();
        mLoginButton.setReadPermissions(Arrays.asList(EMAIL, USER_POSTS));
        mLoginButton.setAuthType(AUTH_TYPE);

        // Any Facebook session still open is closed so each Facebook login starts from a fresh
        // session.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        client = new TwitterAuthClient();

        mAuth = FirebaseAuth.getInstance();

        // Listener kept in a field so onDestroy can pass the same instance to
        // removeAuthStateListener.
        mAuthListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
        };

        btnTw.setOnClickListener(v -> {
            btnTwitter.performClick();
        });

        // Twitter login result handler; a failure shows the localised login_failed toast.
        btnTwitter.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            }
        });

        // Sets the toggle before its listener is attached below, so these setChecked calls change
        // no preference and no locale. Stored "English" gives checked, "Arabic" gives unchecked,
        // and any other value, an empty value or null gives checked.
        if (preferences.getLanguage(mActivity) != null && !preferences.getLanguage(mActivity).equalsIgnoreCase("")) {
            if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
                tb_langSwitch.setChecked(true);
            } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                tb_langSwitch.setChecked(false);
            } else {
                tb_langSwitch.setChecked(true);
            }
        } else {
            tb_langSwitch.setChecked(true);
        }



        // A successful Facebook login stores the access token and loads the user's profile, which
        // then drives signInViaFacebook; cancel and error leave the screen as it is.
        mLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                mAccessToken = loginResult.getAccessToken();
                getUserProfile(mAccessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // Any edit in the email field clears the error shown on its TextInputLayout, so an old
        // validation message does not stay once the user starts correcting the input.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilEmail.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same reset as the email field, applied to the password layout.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilPass.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With a connection, the chosen entry (0 for English, 1 for Arabic) has its name and id
        // saved, then setLocale runs. If languageResponse is still null, the NullPointerException
        // is caught and the list is rebuilt from the JSON cached in sPreferences before the same
        // steps repeat. Without a connection, a snackbar appears and the toggle is set back to the
        // opposite state.
        tb_langSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (Connectivity.isConnected(mActivity)) {
                try {
                    if (isChecked) {
                        preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                        preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                        setLocale("en", true);
                    } else {
                        preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                        preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                        setLocale("ar", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof NullPointerException) {
                        languageResponse = new Gson().fromJson(sPreferences.getLanguageResponse(mActivity), LanguageResponse.class);

                        if (isChecked) {
                            preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                            preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                            setLocale("en", true);
                        } else {
                            preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                            preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                            setLocale("ar", true);
                        }
                    }
                }
            } else {
                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                if (isChecked) {
                    tb_langSwitch.setChecked(false);
                } else {
                    tb_langSwitch.setChecked(true);
                }
            }
        });

        // Checks run in order and only the first failure is shown: empty input, Validations
        // reporting an invalid email, Validations reporting an invalid phone, a leading "+", then
        // an empty password. For example "+15551234" that passes Validations still stops at the
        // "+" check. The request is sent only when a connection exists; the debounce ignores
        // repeat taps within 1000 ms.
        emailSignInButton.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (email.getText().toString().equalsIgnoreCase("")) {
                    tilEmail.setError(getString(R.string.please_enter_valid_email_or_phone));
                } else if (new Validations().checkValidation(email) == Validations.INVALID_EMAIL) {
                    tilEmail.setError(getString(R.string.please_enter_valid_email));
                } else if (new Validations().checkValidation(email) == Validations.INVALID_PHONE) {
                    tilEmail.setError(getString(R.string.enter_valid_phone_number));
                } else if(email.getText().toString().startsWith("+"))
                {
                    tilEmail.setError(getString(R.string.enter_mobile_wo_countrycode));
                }else if (password.getText().toString().equalsIgnoreCase("")) {
                    tilPass.setError(getString(R.string.please_enter_password));
                } else {
                    if (Connectivity.isConnected(mActivity)) {
                        signIn();
                        // The keyboard is hidden after the request is enqueued; a failure to hide
                        // it is printed and does not affect the sign-in.
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });

        // Starts Facebook login only with a connection; the result comes back through
        // onActivityResult and mCallbackManager to the callback registered on mLoginButton.
        btnFb.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (Connectivity.isConnected(mActivity)) {
                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(EMAIL, USER_POSTS));
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
            }
        });

        txtForgotPswd.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(GuestLoginActivity.this, GuestForgotPswdActivity.class));
            }
        });

        // Opens registration with no extras, unlike the social flows, which pass profile data;
        // taps are debounced at 1500 ms.
        txtRegister.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(GuestLoginActivity.this, GuestRegisterActivity.class));
            }
        });

        // The guest-login link is hidden on this screen.
        txtGuestLogin.setVisibility(View.GONE);
    }

//////////////////////////// TWITTER ///////////////////////////////////////////////////////

    private TwitterAuthClient client;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    /**
     * Exchanges the Twitter token and secret for a Firebase credential. On completion a progress
     * dialog is shown; a failed task dismisses it and shows a toast, while success leaves it open
     * for signInViaTwitter to dismiss. The display name is split on spaces: "Jane Ann Doe" gives
     * first name "Jane" and last name " Ann Doe" with a leading space, and a one-word name gives
     * an empty last name. Email stays null when the profile has none or it is empty.
     */
    private void signInToFirebaseWithTwitterSession(TwitterSession session) {
        AuthCredential credential;
        credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setMessage(mActivity.getResources().getString(R.string.logging_in));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                if (!task.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(mActivity, "Auth firebase twitter failed", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        String twId, twImage, twMail, twFName, twLName = "";
                        twImage = task.getResult().getAdditionalUserInfo().getProfile().get("profile_image_url_https").toString();
                        String[] twName = task.getResult().getAdditionalUserInfo().getProfile().get("name").toString().split(" ");
                        twFName = twName[0];
                        for (int i = 1; i < twName.length; i++) {
                            twLName = twLName + " " + twName[i];
                        }
                        twMail = null;
                        if (task.getResult().getAdditionalUserInfo().getProfile().get("email") != null && !task.getResult().getAdditionalUserInfo().getProfile().get("email").toString().equalsIgnoreCase("")) {
                            twMail = task.getResult().getAdditionalUserInfo().getProfile().get("email").toString();
                        }

                        twId = task.getResult().getAdditionalUserInfo().getProfile().get("id").toString();
                        signInViaTwitter(twId, twFName, twLName, twMail, twImage);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends a Graph "me" request for the fields listed below. The callback requires id, first_name
     * and last_name; if any is missing, the thrown exception is printed and nothing more happens.
     * Email is optional and becomes null. The picture URL is built from the Graph picture path for
     * that id with type=large. The shared progressDialog is shown before signInViaFacebook, whose
     * callbacks dismiss it.
     */
    private void getUserProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, response) -> {

            try {

                String fbId, fMail, fname, lname, fprofilePic = null;
                fbId = jsonObject.getString("id");
                fname = jsonObject.getString("first_name");
                try {
                    fMail = jsonObject.getString("email");
                } catch (Exception e) {
                    e.printStackTrace();
                    fMail = null;
                }
                lname = jsonObject.getString("last_name");
                fprofilePic = "https://graph.facebook.com/" + fbId + "/picture?type=large";

                progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setMessage(mActivity.getResources().getString(R.string.logging_in));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                signInViaFacebook(fbId, fname, lname, fMail, fprofilePic);

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // The fields parameter limits the Graph response to these keys; the callback reads only
        // id, first_name, last_name and email.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,name,email,gender,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Handles only the language label: with languages loaded it opens the selection dialog,
     * otherwise an indefinite snackbar offers a retry that calls getLanguages again. Any other
     * view id falls through the switch with no action.
     */
    @OnClick({2131362069, 2131361916, 2131362703, 2131362724, 2131362651})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_language:
                if (languageResponse != null) {
                    selectLanguage();
                } else {
                    Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view1 -> getLanguages());
                    snackbar.setActionTextColor(Color.RED);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                    snackbar.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Twitter's login result goes to the Twitter button; everything else goes to Facebook
        if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            btnTwitter.onActivityResult(requestCode, resultCode, data);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Email sign-in. It sends the field text (an email or a phone number), the password, the
     * platform "ANDROID", deviceToken, the stored business and language ids and the constant "3".
     * A null body goes to errorMessage for the dialog. A verified account has its profile written
     * to preferences with the token prefixed "bearer ", and ServiceSummeryActivity opens while
     * this activity stays. An unverified one gets a dialog whose positive action saves token,
     * phone and email, then opens OTP verification with an empty "OTP" extra and finishes.
     */
    public void signIn() {

        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            RestClient.getApiInterface().signinViaEmail(email.getText().toString(), password.getText().toString(), "ANDROID", deviceToken, preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), "3").enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getData().getMobileVerification()) {
                            preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                            preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            // Appending "" stores numeric fields as their text form, for example a
                            // wallet amount of 0 becomes "0".
                            preferences.setWalletBalance(mActivity, response.body().getData().getWalletAmount()+"");
                            preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                            preferences.setNotifCount(mActivity, response.body().getData().getNotiCount()+"");
                            preferences.setDeviceToken(mActivity, response.body().getData().getDeviceToken()+"");

                            Intent i = new Intent(mActivity, ServiceSummeryActivity.class);
                            i.putExtra("from", "guestLogin");
                            startActivity(i);
                        } else {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(getString(R.string.your_account_is_not_verified_yet_please_fill_the_otp_to_verify_your_account))
                                        .setOptionPositive(mActivity.getResources().getString(R.string._continue))
                                        .setOptionNegative(mActivity.getResources().getString(R.string.cancel))
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                if (response.body().getData().getEmailId() != null) {
                                                    preferences.setEmail(mActivity, response.body().getData().getEmailId() + "");
                                                }
                                                Intent i = new Intent(mActivity, GuestOTPVerifyActivity.class);
                                                i.putExtra("OTP", "");
                                                startActivity(i);
                                                finish();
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
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures are reported as no internet; every
                    // other throwable shows the generic error.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }

            });
        } catch (Exception e) {
            // If building or enqueueing the call throws, the exception is printed and the local
            // dialog is closed so the screen is not left blocked.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Social sign-in endpoint for a Facebook profile; the trailing null is the slot where
     * signInViaTwitter puts its Twitter id. Facebook is logged out first because the profile data
     * is already in the arguments. Success also copies bookingDate and bookingTime from this
     * activity's intent into the ServiceSummeryActivity intent.
     */
    public void signInViaFacebook(String fbId, String fName, String lName, String eMail, String profilePic) {

        try {
            // Facebook logout happens before the request, so a later Facebook login starts a new
            // session whatever the server answers.
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signinViaFacebook(fName, lName, fbId, eMail, "ANDROID", deviceToken, preferences.getBusinessId(mActivity), profilePic, preferences.getLanguageId(mActivity), "3", null).enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {

                    // Dismisses the shared dialog shown by getUserProfile; the same happens in
                    // onFailure and in the catch below.
                    progressDialog.dismiss();

                    if (response.body() != null) {

                        if (response.body().getData().getMobileVerification()) {
                            preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                            preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            preferences.setWalletBalance(mActivity, response.body().getData().getWalletAmount()+"");
                            preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                            preferences.setDeviceToken(mActivity, response.body().getData().getDeviceToken()+"");
                            preferences.setNotifCount(mActivity, response.body().getData().getNotiCount()+"");

                            Intent i = new Intent(mActivity, ServiceSummeryActivity.class);
                            i.putExtra("from", "guestLogin");
                            i.putExtra("bookingDate", getIntent().getStringExtra("bookingDate"));
                            i.putExtra("bookingTime", getIntent().getStringExtra("bookingTime"));
                            startActivity(i);

                        } else {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(getString(R.string.your_account_is_not_verified_yet_please_fill_the_otp_to_verify_your_account))
                                        .setOptionPositive(mActivity.getResources().getString(R.string._continue))
                                        .setOptionNegative(mActivity.getResources().getString(R.string.cancel))
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                Intent i = new Intent(mActivity, GuestOTPVerifyActivity.class);
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                if (response.body().getData().getEmailId() != null) {
                                                    preferences.setEmail(mActivity, response.body().getData().getEmailId() + "");
                                                }
                                                i.putExtra("OTP", "");
                                                startActivity(i);
                                                finish();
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
                        // The error body is parsed as ErrorBody. Response type
                        // FACEBOOK_ID_NOT_FOUND offers registration, passing fbId, names, email
                        // and picture to GuestRegisterActivity. Any other type shows the server
                        // message, and a parse failure shows the generic error.
                        try {
                        ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (error.getResponseType() != null && error.getResponseType().equalsIgnoreCase("FACEBOOK_ID_NOT_FOUND")) {
                            ErrorDialog.with(mActivity)
                                    .setMessage(error.getMessage())
                                    .setOptionPositive(getString(R.string.register))
                                    .hideOptionNegative()
                                    .setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            Intent reg = new Intent(GuestLoginActivity.this, GuestRegisterActivity.class);
                                            reg.putExtra("fbId", fbId);
                                            reg.putExtra("fname", fName);
                                            reg.putExtra("lname", lName);
                                            reg.putExtra("email", eMail);
                                            reg.putExtra("profilePic", profilePic);
                                            startActivity(reg);
                                        }

                                        @Override
                                        public void negative() {
                                        }
                                    })
                                    .show();
                        } else {
                            showError(error.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the same endpoint as the Facebook path, with names, email and Facebook id sent as null
     * and twId in the last slot; only the picture, device and language data are shared. Unlike the
     * Facebook path, success also signs out of Firebase and finishes this activity, and the
     * registration offer passes "twId" instead of "fbId".
     */
    public void signInViaTwitter(String twId, String fName, String lName, String eMail, String profilePic) {

        try {
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signinViaFacebook(null, null, null, null, "ANDROID", deviceToken, preferences.getBusinessId(mActivity), profilePic, preferences.getLanguageId(mActivity), "3", twId).enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {

                    progressDialog.dismiss();

                    if (response.body() != null) {

                        if (response.body().getData().getMobileVerification()) {
                            preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                            preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            preferences.setWalletBalance(mActivity, response.body().getData().getWalletAmount()+"");
                            preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                            preferences.setDeviceToken(mActivity, response.body().getData().getDeviceToken()+"");
                            preferences.setNotifCount(mActivity, response.body().getData().getNotiCount()+"");


                            Intent i = new Intent(mActivity, ServiceSummeryActivity.class);
                            i.putExtra("from", "guestLogin");
                            i.putExtra("bookingDate", getIntent().getStringExtra("bookingDate"));
                            i.putExtra("bookingTime", getIntent().getStringExtra("bookingTime"));
                            startActivity(i);

                            // The Firebase session from signInToFirebaseWithTwitterSession is
                            // ended once the server login has succeeded and the next screen is
                            // started.
                            FirebaseAuth.getInstance().signOut();
                            finish();
                        } else {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(getString(R.string.your_account_is_not_verified_yet_please_fill_the_otp_to_verify_your_account))
                                        .setOptionPositive(mActivity.getResources().getString(R.string._continue))
                                        .setOptionNegative(mActivity.getResources().getString(R.string.cancel))
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                Intent i = new Intent(mActivity, GuestOTPVerifyActivity.class);
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                if (response.body().getData().getEmailId() != null) {
                                                    preferences.setEmail(mActivity, response.body().getData().getEmailId() + "");
                                                }
                                                i.putExtra("OTP", "");
                                                startActivity(i);
                                                finish();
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
                        try {
                        ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (error.getResponseType() != null && error.getResponseType().equalsIgnoreCase("FACEBOOK_ID_NOT_FOUND")) {
                            ErrorDialog.with(mActivity)
                                    .setMessage(error.getMessage())
                                    .setOptionPositive(getString(R.string.register))
                                    .hideOptionNegative()
                                    .setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            Intent reg = new Intent(GuestLoginActivity.this, GuestRegisterActivity.class);
                                            reg.putExtra("twId", twId);
                                            reg.putExtra("fname", fName);
                                            reg.putExtra("lname", lName);
                                            reg.putExtra("email", eMail);
                                            reg.putExtra("profilePic", profilePic);
                                            startActivity(reg);
                                        }

                                        @Override
                                        public void negative() {
                                        }
                                    })
                                    .show();
                        } else {
                            showError(error.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the language list into languageResponse. A stored language that is null or empty
     * defaults to entry 0's name and id; one already stored is kept. A null body or a thrown
     * exception shows an indefinite snackbar whose retry calls this method again. A network
     * failure shows an error dialog with no retry.
     */
    private void getLanguages() {
        try {
            RestClient.getApiInterface().getLanguages().enqueue(new retrofit2.Callback<LanguageResponse>() {
                @Override
                public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {

                    if (response.body() != null) {
                        languageResponse = response.body();

                        if (preferences.getLanguage(mActivity) == null || preferences.getLanguage(mActivity).equalsIgnoreCase("")) {
                            preferences.setLanguage(mActivity, response.body().getData().get(0).getLang());
                            preferences.setLanguageId(mActivity, response.body().getData().get(0).getId());
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view -> getLanguages());
                        snackbar.setActionTextColor(Color.RED);
                        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<LanguageResponse> call, Throwable t) {
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view -> getLanguages());
            snackbar.setActionTextColor(Color.RED);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }
    }

    /**
     * Language dialog. The click listener set on btn_yes a few lines down replaces the first one,
     * because a view holds one click listener, so confirming always applies the selection. The
     * cross icon closes the dialog without changing anything. The radio text decides the result:
     * "English" saves entry 0 and locale "en", while "Arabic" or the third listed label saves
     * entry 1 and locale "ar"; any other text saves nothing.
     */
    private void selectLanguage() {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_select_language);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // A one-element array lets the anonymous click listener write the chosen name, since
        // captured locals must be effectively final.
        String[] langName = new String[1];
        RadioGroup radioGroup = dialog.findViewById(R.id.rgLanguage);
        Button btnY = dialog.findViewById(R.id.btn_yes);
        btnY.setOnClickListener(view -> dialog.dismiss());


        ImageView imageView = dialog.findViewById(R.id.ivCross);
        imageView.setOnClickListener(view -> dialog.dismiss());

        btnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = dialog.findViewById(selectedId);
                langName[0] = radioButton.getText().toString();
                if (langName[0].equalsIgnoreCase("English")) {
                    preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                    preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                    LocaleHelper.setLocale(mActivity, "en");
                } else if (langName[0].equalsIgnoreCase("Arabic")) {
                    preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                    preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                    LocaleHelper.setLocale(mActivity, "ar");
                } else if (langName[0].equalsIgnoreCase("\u0639\u0631\u0628\u0649")) {
                    preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                    preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                    LocaleHelper.setLocale(mActivity, "ar");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the Firebase instance id asynchronously and stores its token in deviceToken. A
     * failed task only logs a warning, leaving deviceToken null, and the sign-in calls then send
     * null.
     */
    private void getFCMToken() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w("LoginActivity", "getInstanceId failed", task.getException());
                    return;
                } else {
                    deviceToken = task.getResult().getToken();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with a single dismiss button whose callbacks do nothing; an
     * exception while building or showing it is printed and dropped.
     */
    private void showError(String error) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(error)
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
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the Firebase auth listener and the connectivity listener so these services stop
     * calling back into this destroyed activity, then unbinds the ButterKnife views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAuth.removeAuthStateListener(mAuthListener);
        mInternetAvailabilityChecker.removeInternetConnectivityListener(this);
        unbinder.unbind();
    }

    /**
     * Acts only on a change to connected while a startup fetch is still pending.
     * Connectivity.isConnected is checked again before getLanguages runs, and firstHit is cleared
     * so the fetch runs once.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            if (firstHit) {
                if (Connectivity.isConnected(mActivity)) {
                    firstHit = false;
                    getLanguages();
                } else {
                    firstHit = true;
                }
            }
        }
    }
}
