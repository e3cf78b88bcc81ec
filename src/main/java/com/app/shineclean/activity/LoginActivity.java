/*
 * Runs the app's login screen. It handles sign-in with email or phone and password, sign-in
 * through Facebook or Twitter, guest entry, and switching language and theme. On creation it
 * applies the stored locale, theme colour and logo, fetches the language list, requests a push
 * token and wires every button. Each sign-in path ends in a Retrofit call whose callback stores
 * the returned profile in SPreferences and routes to the main screen, location selection or OTP
 * verification. The language list in languageResponse and the token in deviceToken arrive
 * asynchronously and are read later by the toggle, the language dialog and the sign-in requests,
 * while progressDialog is shared across the social sign-in steps.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.buisnessResponse.BuisnessResponse;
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
import com.bumptech.glide.Glide;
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
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jaredrummler.cyanea.Cyanea;
import com.jaredrummler.cyanea.utils.ColorUtils;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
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
 * Implements InternetConnectivityListener so that a language fetch skipped while offline during
 * onCreate can still run once the network comes back.
 */
public class LoginActivity extends BaseActivity implements InternetConnectivityListener {

    /**
     * Checked stands for English, which is entry 0 of the server language list. Unchecked stands
     * for Arabic, which is entry 1.
     */
    @BindView(R.id.tb_langSwitch) ToggleButton tb_langSwitch;
    @BindView(R.id.tv_language) AppCompatTextView txtLanguage;
    @BindView(R.id.main_content) RelativeLayout rlBase;
    @BindView(R.id.tilemail) TextInputLayout tilEmail;
    @BindView(R.id.tilpass) TextInputLayout tilPass;
    @BindView(R.id.iv_logo) ImageView iv_logo;
    @BindView(R.id.email) TextInputEditText email;
    @BindView(R.id.password) AppCompatEditText password;
    @BindView(R.id.btn_twitter) TwitterLoginButton btnTwitter;
    @BindView(R.id.btnTw) AppCompatButton btnTw;
    @BindView(R.id.email_sign_in_button) AppCompatButton emailSignInButton;
    @BindView(R.id.btnFb) AppCompatButton btnFb;
    @BindView(R.id.loginBtn) LoginButton mLoginButton;
    @BindView(R.id.txtForgotPswd) AppCompatTextView txtForgotPswd;
    @BindView(R.id.txtRegister) AppCompatTextView txtRegister;
    @BindView(R.id.txtGuestLogin) AppCompatTextView txtGuestLogin;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy. Bound views must not be
     * touched after that release.
     */
    Unbinder unbinder;

    /**
     * Server language list, null until getLanguages succeeds. The toggle and the language dialog
     * index it as entry 0 for English and entry 1 for Arabic, so both assume at least two entries
     * in that order.
     */
    LanguageResponse languageResponse;

    /**
     * The same object as this, kept as the Context for preferences, dialogs and toasts. Inside
     * anonymous callbacks, this would refer to the callback rather than the activity.
     */
    Activity mActivity = this;
    /**
     * Used for most reads and writes here. The colour code, the guest checkout flag and the cached
     * language JSON go through the inherited sPreferences instead.
     */
    SPreferences preferences = new SPreferences();
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * True when the activity was created offline and the language list was not requested.
     * onInternetConnectivityChanged reads it so the list is fetched once when the network returns.
     */
    private boolean firstHit = false;
    private boolean loading = true;


    /**
     * Firebase instance ID token filled by getFCMToken. It stays null until that task succeeds, so
     * a sign-in sent before then passes null as the device token.
     */
    String deviceToken;
    /**
     * Receives Facebook login results forwarded from onActivityResult and dispatches them to the
     * callback registered through mLoginButton.
     */
    private CallbackManager mCallbackManager;
    private static final String EMAIL = "email";
    private static final String USER_POSTS = "public_profile";
    /**
     * Facebook auth type that asks the user again for permissions they declined in an earlier
     * login.
     */
    private static final String AUTH_TYPE = "rerequest";

    /**
     * Token from the most recent successful Facebook login, handed to the Graph profile request.
     */
    private AccessToken mAccessToken;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private TwitterAuthClient client;
    /**
     * Shared by the Facebook and Twitter paths: getUserProfile or the Firebase completion listener
     * creates and shows it, and the signInViaFacebook or signInViaTwitter callback dismisses it.
     * signIn declares its own local dialog instead.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the saved language before any string is read or the layout is inflated, so the
        // locale check below and the inflated views both see it.
        changeLang(mActivity);

        // When the default locale's language is Arabic, the whole window is laid out right to
        // left. Any other language gets left to right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Twitter must be initialised before setContentView, because the layout holds a
        // TwitterLoginButton, which needs the configured SDK when it is created.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));
        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .build();
        Twitter.initialize(twitterConfig);

        // Status bar colour is set before the content view, using the app's primary colour
        // resource.
        changeStatusBarColor(R.color.colorPrimary);

        setContentView(R.layout.activity_login);

        // Binds every @BindView field. Any use of those fields must come after this line.
        unbinder = ButterKnife.bind(this);

        // Loads the stored logo URL into the header image with Glide.
        Glide.with(mActivity).load(preferences.getAppLogo(mActivity)).into(iv_logo);


        // If the theme's primary colour differs from the stored colour code, the theme is
        // rewritten and the activity is recreated so the views pick it up. The new theme uses the
        // stored colour, a darker shade of it and a fixed near-black accent. On the rebuilt
        // instance the colours match, so this branch does not run again.
        if (Cyanea.getInstance().getPrimary() != Color.parseColor(sPreferences.getColorCode(mActivity))) {
            Cyanea.getInstance().edit()
                    .primary(Color.parseColor(sPreferences.getColorCode(mActivity)))
                    .primaryDark(ColorUtils.darker(Color.parseColor(sPreferences.getColorCode(mActivity))))
                    .accent(Color.parseColor("#1e1e1e"))
                    .apply();
            this.recreate();
        }

        // Records that the login screen was opened, through the inherited event logger.
        logFirebaseEvents("LOGIN_SCREEN","","SCREEN_OPENED");

        // Underlines the full text of the guest and register labels so they read as links.
        SpannableString content = new SpannableString(mActivity.getResources().getString(R.string.continue_as_guest));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtGuestLogin.setText(content);

        content = new SpannableString(mActivity.getResources().getString(R.string.register));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtRegister.setText(content);

        // Registers for connectivity changes. The registration is removed again in onDestroy.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        // Fetches languages now when online. Otherwise firstHit is set so the connectivity
        // listener performs the fetch later.
        if (Connectivity.isConnected(mActivity)) {
            firstHit = false;
            getLanguages();
        } else
            firstHit = true;

        // Starts the asynchronous token request that fills deviceToken before a sign-in needs it.
        getFCMToken();

        // Guest entry is shown only when the stored guest checkout flag equals "true", ignoring
        // case. Null or any other value hides it.
        if (sPreferences.getGuestCheckout(mActivity) != null && sPreferences.getGuestCheckout(mActivity).equalsIgnoreCase("true"))
            txtGuestLogin.setVisibility(View.VISIBLE);
        else
            txtGuestLogin.setVisibility(View.GONE);

        // The visible Twitter button is hidden, though its click handler below still forwards to
        // the TwitterLoginButton.
        btnTw.setVisibility(View.GONE);


        // Must exist before registerCallback below and before onActivityResult forwards Facebook
        // results to it.
        mCallbackManager = CallbackManager.Factory.create();

        // Facebook read permissions: email plus the public profile.
        mLoginButton.setReadPermissions(Arrays.asList(EMAIL, USER_POSTS));
        mLoginButton.setAuthType(AUTH_TYPE);

        // Logs out any Facebook session left from earlier, so every Facebook login here starts
        // fresh and yields a new token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        client = new TwitterAuthClient();
        // mAuth is used for the Twitter credential exchange and for removing the listener in
        // onDestroy.
        mAuth = FirebaseAuth.getInstance();
        // This listener only reads the current user and keeps nothing; onDestroy removes it from
        // mAuth.
        mAuthListener = firebaseAuth -> {
            firebaseAuth.getCurrentUser();
        };

        // The visible button delegates to the TwitterLoginButton, whose callback and
        // activity-result handling do the real work.
        btnTw.setOnClickListener(view -> btnTwitter.performClick());

        // On success, the Twitter session's token and secret are exchanged with Firebase. On
        // failure, only a toast is shown and the user stays here.
        btnTwitter.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                signInToFirebaseWithTwitterSession(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            }
        });


        // Sets the toggle's starting state from the saved language. Only "Arabic" leaves it
        // unchecked; "English", any other value, null and empty all check it. This runs before the
        // change listener is attached further down, so it does not trigger a language switch.
        if (preferences.getLanguage(mActivity) != null && !preferences.getLanguage(mActivity).equalsIgnoreCase("")) {
            if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
                tb_langSwitch.setChecked(true);
            } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                tb_langSwitch.setChecked(false);
            } else
                tb_langSwitch.setChecked(true);

        } else
            tb_langSwitch.setChecked(true);

        // A successful Facebook login fetches the user's profile. Cancel and error do nothing,
        // leaving the user on this screen.
        mLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Keeps the new token, then hands it to the Graph profile request.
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


        // Typing in the email field clears the error that the sign-in checks put on its layout.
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

        // The password field works the same way: any edit clears the error on its layout.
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

        // A language switch needs the server list for its ids, so it runs only when online. When
        // offline, a snackbar is shown and the toggle is set to the opposite of the new state.
        tb_langSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (Connectivity.isConnected(mActivity)) {
                try {
                    // Checked selects entry 0 with locale "en" and unchecked selects entry 1 with
                    // locale "ar". Both branches pass true as setLocale's second argument.
                    if (b) {
                        //English
                        preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                        preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                        setLocale("en", true);
                    } else {
                        //Arabic
                        preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                        preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                        setLocale("ar", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A NullPointerException here means languageResponse had not loaded yet. The
                    // list is then parsed from the JSON cached in sPreferences and the same choice
                    // is applied from it. Any other exception is only logged.
                    if (e instanceof NullPointerException) {
                        Gson gson = new Gson();
                        languageResponse = gson.fromJson(sPreferences.getLanguageResponse(mActivity), LanguageResponse.class);
                        if (b) {
                            //English
                            preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                            preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                            setLocale("en", true);
                        } else {
                            //Arabic
                            preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                            preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                            setLocale("ar", true);
                        }

                    }
                }
            } else {
                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                if (b) {
                    tb_langSwitch.setChecked(false);
                } else {
                    tb_langSwitch.setChecked(true);
                }
            }
        });

        // The checks run in order and stop at the first failure: empty input, invalid email,
        // invalid phone, input starting with "+", then empty password. Input that starts with "+"
        // and passes Validations is still rejected with a request for the number without country
        // code. Only when every check passes and the device is online does signIn run.
        emailSignInButton.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (email.getText().toString().equalsIgnoreCase("")) {
                    tilEmail.setError(getString(R.string.please_enter_valid_email_or_phone));
                } else if (new Validations().checkValidation(email) == Validations.INVALID_EMAIL) {
                    tilEmail.setError(getString(R.string.please_enter_valid_email));
                } else if (new Validations().checkValidation(email) == Validations.INVALID_PHONE) {
                    tilEmail.setError(getString(R.string.enter_valid_phone_number));
                } else if (email.getText().toString().startsWith("+")) {
                    tilEmail.setError(getString(R.string.enter_mobile_wo_countrycode));
                } else if (password.getText().toString().equalsIgnoreCase("")) {
                    tilPass.setError(getString(R.string.please_enter_password));
                } else {
                    if (Connectivity.isConnected(mActivity)) {
                        signIn();
                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });


        // Starts the Facebook flow directly through LoginManager with the same two permissions.
        // The result returns through onActivityResult into mCallbackManager and reaches the
        // callback registered through mLoginButton.
        btnFb.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (Connectivity.isConnected(mActivity)) {
                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile"));
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
            }
        });

        // Forgot password and register each open their own screen and leave this one on the back
        // stack.
        txtForgotPswd.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPswdActivity.class));
            }
        });

        txtRegister.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        // Guest entry stores placeholder session values and then opens location selection with
        // "from" set to "OTP", closing this screen. The placeholders are the token "bearer" with
        // nothing after it, empty contact fields, the name Guest User, a wallet balance of "0.0"
        // and a notification count of "0".
        txtGuestLogin.setOnClickListener(view -> {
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
            Intent intent = new Intent(mActivity, SelectLocationActivity.class);
            intent.putExtra("from", "OTP");
            startActivity(intent);
            finish();
        });
    }


    /**
     * Exchanges a Twitter session for a Firebase sign-in, then reads the Twitter profile that
     * Firebase returns and passes it to signInViaTwitter.
     */
    private void signInToFirebaseWithTwitterSession(TwitterSession session) {
        final AuthCredential credential;
        credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);

        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // The dialog is shown on every completion, whether or not it succeeded. It is
                // dismissed here on failure, or later by the signInViaTwitter callback on success.
                progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setMessage(mActivity.getResources().getString(R.string.logging_in));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                boolean signinSuccess = task.isSuccessful();

                if (signinSuccess) {
                    try {

                        // Map.get returns null for a missing profile key, and calling toString on
                        // it throws. The catch below turns that into a failure toast.
                        String img = task.getResult().getAdditionalUserInfo().getProfile().get("profile_image_url_https").toString();
                        // The display name is split on single spaces. The first part becomes the
                        // first name and every later part is appended with a leading space. For
                        // example, "Ada King Lovelace" gives "Ada" and " King Lovelace", while a
                        // one-word name leaves the last name empty.
                        String[] name = task.getResult().getAdditionalUserInfo().getProfile().get("name").toString().split(" ");
                        String fname = name[0];
                        String lname = "";

                        for (int i = 1; i < name.length; i++) {
                            lname += " " + name[i];
                        }

                        // Email stays null when the profile has no email or an empty one.
                        String email = null;
                        if (task.getResult().getAdditionalUserInfo().getProfile().get("email") != null && !task.getResult().getAdditionalUserInfo().getProfile().get("email").toString().equalsIgnoreCase("")) {
                            email = task.getResult().getAdditionalUserInfo().getProfile().get("email").toString();
                        }

                        // The Twitter user id becomes the account key sent to the server.
                        String twId = task.getResult().getAdditionalUserInfo().getProfile().get("id").toString();

                        signInViaTwitter(twId, fname, lname, email, img);

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Firebase rejected the credential: the dialog is closed and a fixed English
                    // message is shown.
                    progressDialog.dismiss();
                    Toast.makeText(mActivity, "Auth firebase twitter failed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the signed-in Facebook user's profile, then shows the shared progress dialog and
     * calls signInViaFacebook with the profile.
     */
    private void getUserProfile(AccessToken currentAccessToken) {

        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, (object, response) -> {
            try {
                // JSONObject.getString throws when a key is missing. A missing id, first name or
                // last name therefore jumps to the outer catch, which shows a failure toast
                // without ever showing the dialog.
                String id = object.getString("id");
                String first_name = object.getString("first_name");
                String email = null;
                // Email is optional: if it is absent, the exception is logged and email stays
                // null.
                try {
                    email = object.getString("email");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String last_name = object.getString("last_name");
                // The profile picture URL is built from the Facebook id, asking for the large
                // size.
                String profile_pic = "https://graph.facebook.com/" + id + "/picture?type=large";

                // The dialog is shown only after every required field was read, and
                // signInViaFacebook's callback dismisses it.
                progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
                progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setMessage(mActivity.getResources().getString(R.string.logging_in));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                signInViaFacebook(id, first_name, last_name, email, profile_pic);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            }
        });
        // Asks the Graph API for these fields. The request runs in the background and calls the
        // lambda above when it completes.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,name,email,gender,picture");
        request.setParameters(parameters);
        request.executeAsync();


    }

    /**
     * Bound to several view ids, but only the language label is handled; the others reach no case
     * and do nothing.
     */
    @OnClick({2131362069, 2131361916, 2131362703, 2131362724, 2131362651})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_language:
                // Without a loaded language list, the dialog cannot map choices to ids. An
                // indefinite snackbar offers a retry of getLanguages instead.
                if (languageResponse != null) {
                    selectLanguage();
                } else {
                    Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view1 -> {
                        getLanguages();
                    });
                    snackbar.setActionTextColor(Color.RED);
                    View snackbarView = snackbar.getView();
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                    snackbar.show();
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Twitter results are recognised by the SDK's default request code and go to the Twitter
        // button. Every other result goes to the Facebook callback manager.
        if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            btnTwitter.onActivityResult(requestCode, resultCode, data);
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the email or phone and password together with the device token, business id and
     * language id. A local blocking dialog stays up until the callback returns.
     */
    public void signIn() {

        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            RestClient.getApiInterface().signinViaEmail(email.getText().toString(), password.getText().toString(), "ANDROID", deviceToken, preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity),"3").enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    progressDialog.dismiss();
                    // Retrofit leaves the body null for a non-success status. That response goes
                    // through errorMessage, and the result is shown in a dialog.
                    if (response.body() != null) {
                        // Verified accounts get a full session stored. Unverified accounts are
                        // offered OTP verification.
                        if (response.body().getData().getMobileVerification()) {
                            // The server token is stored with a "bearer " prefix.
                            preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                            preferences.setEmail(mActivity, response.body().getData().getEmailId());
                            preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                            preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                            preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                            preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                            preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                            preferences.setLastName(mActivity, response.body().getData().getLastName());
                            preferences.setReferalCode(mActivity, response.body().getData().getRefralCode());
                            // Numeric and flag fields are turned into strings by concatenation, so
                            // a null value is stored as the text "null".
                            preferences.setWalletBalance(mActivity, "" + response.body().getData().getWalletAmount());
                            preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                            preferences.setNotifCount(mActivity, "" + response.body().getData().getNotiCount());
                            preferences.setDeviceToken(mActivity, "" + response.body().getData().getDeviceToken());

                            // The popup fields sit in their own try, so a missing popup image does
                            // not stop the login.
                            try {
                                preferences.setShowPopup(mActivity, "" + response.body().getData().getShowPopup());
                                preferences.setMessage(mActivity, "" + response.body().getData().getMessage());
                                preferences.setImage(mActivity, "" + response.body().getData().getImage().getOriginal());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The location id and the first location name are saved only when the
                            // server sends a location. Otherwise, any location id already in
                            // preferences stays.
                            if (response.body().getData().getLocationId() != null) {
                                preferences.setLocationId(mActivity, response.body().getData().getLocationId().get_id());
                                preferences.setSelectedRegion(mActivity,response.body().getData().getLocationId().getLocationNames().get(0).getName());
                            }
                            // Without a governorate, the user must pick a location first. The code
                            // opens location selection and returns before the main-screen check.
                            if (response.body().getData().getGovernoRateId() != null) {
                                preferences.setGovernorateId(mActivity, response.body().getData().getGovernoRateId().get_id());
                            } else {
                                Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                intent.putExtra("from", "OTP");
                                startActivity(intent);
                                finish();
                                return;
                            }
                            // Goes to the main screen only when a non-empty location id is stored,
                            // which may be the one just saved or one kept from before.
                            if (preferences.getLocationId(mActivity) != null && !preferences.getLocationId(mActivity).equalsIgnoreCase("")) {
                                startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                            } else {
                                Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                intent.putExtra("from", "OTP");
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            // Unverified account: Continue stores the token and phone and opens
                            // OTP verification with an empty OTP extra. Cancel just closes the
                            // dialog and leaves the user here.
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
                                                Intent intent = new Intent(mActivity, OTPVerifyActivity.class);
                                                intent.putExtra("OTP", "");
                                                startActivity(intent);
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
                    // Connection, timeout and SSL failures are reported as no internet; anything
                    // else gets a generic error message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueueing the call throws, the dialog is dismissed without any
            // message.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Signs in with Facebook profile data. The dialog dismissed in this callback was shown by
     * getUserProfile.
     */
    public void signInViaFacebook(String fbId, String fname, String lname, String email, String profile_pic) {
        try {
            // Logs out of the Facebook SDK first, so the next Facebook login starts a new session.
            // The profile data is already held in the arguments.
            LoginManager.getInstance().logOut();
            // The final argument, a Twitter id, is null on this path.
            RestClient.getApiInterface().signinViaFacebook(fname, lname, fbId, email, "ANDROID", deviceToken, preferences.getBusinessId(mActivity), profile_pic, preferences.getLanguageId(mActivity),"3",null).enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // Verified handling matches signIn, except that the location selection
                        // branch below passes no "from" extra.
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
                            preferences.setWalletBalance(mActivity, "" + response.body().getData().getWalletAmount());
                            preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                            preferences.setDeviceToken(mActivity, "" + response.body().getData().getDeviceToken());
                            preferences.setNotifCount(mActivity, "" + response.body().getData().getNotiCount());


                            try {
                                preferences.setShowPopup(mActivity, "" + response.body().getData().getShowPopup());
                                preferences.setMessage(mActivity, "" + response.body().getData().getMessage());
                                preferences.setImage(mActivity, "" + response.body().getData().getImage().getOriginal());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (response.body().getData().getLocationId() != null) {
                                preferences.setLocationId(mActivity, response.body().getData().getLocationId().get_id());
                                preferences.setSelectedRegion(mActivity,response.body().getData().getLocationId().getLocationNames().get(0).getName());
                            }
                            if (response.body().getData().getGovernoRateId() != null) {
                                preferences.setGovernorateId(mActivity, response.body().getData().getGovernoRateId().get_id());
                            } else {
                                Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                intent.putExtra("from", "OTP");
                                startActivity(intent);
                                finish();
                                return;
                            }
                            if (preferences.getLocationId(mActivity) != null && !preferences.getLocationId(mActivity).equalsIgnoreCase("")) {
                                startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, SelectLocationActivity.class));
                            }
                            finish();
                        } else {
                            // The prompt for unverified accounts uses fixed English text here, not
                            // string resources.
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage("Your Account is not verified yet, please fill the OTP to verify your account!")
                                        .setOptionPositive("Continue")
                                        .setOptionNegative("Cancel")
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                Intent intent = new Intent(mActivity, OTPVerifyActivity.class);
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                intent.putExtra("OTP", "");
                                                startActivity(intent);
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
                        // The error body is parsed for a response type. FACEBOOK_ID_NOT_FOUND
                        // offers registration with the Facebook id, names, email and picture as
                        // extras. Any other type shows the server message, and a parse failure
                        // shows a generic error.
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getResponseType() != null && errorBody.getResponseType().equalsIgnoreCase("FACEBOOK_ID_NOT_FOUND")) {
                            ErrorDialog.with(mActivity).setMessage(errorBody.getMessage())
                                    .setOptionPositive(getString(R.string.register))
                                    .hideOptionNegative()
                                    .setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            // Registration opens on top of this screen, which is
                                            // not finished, so backing out returns here.
                                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                            intent.putExtra("fbId", fbId);
                                            intent.putExtra("fname", fname);
                                            intent.putExtra("lname", lname);
                                            intent.putExtra("email", email);
                                            intent.putExtra("profilePic", profile_pic);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }).show();
                        } else {
                            showError(errorBody.getMessage());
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
     * Signs in with a Twitter id through the same signinViaFacebook endpoint. Names and email are
     * left null, and the Twitter id is passed as the final argument.
     */
    public void signInViaTwitter(String twId, String fname, String lname, String email, String profile_pic) {
        try {
            // Also logs out of the Facebook SDK, so an earlier Facebook session does not remain.
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signinViaFacebook(null, null, null, null, "ANDROID", deviceToken, preferences.getBusinessId(mActivity), profile_pic, preferences.getLanguageId(mActivity),"3",twId).enqueue(new retrofit2.Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    // This dialog was shown by the Firebase completion listener in
                    // signInToFirebaseWithTwitterSession.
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
                            preferences.setWalletBalance(mActivity, "" + response.body().getData().getWalletAmount());
                            preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                            preferences.setDeviceToken(mActivity, "" + response.body().getData().getDeviceToken());
                            preferences.setNotifCount(mActivity, "" + response.body().getData().getNotiCount());


                            try {
                                preferences.setShowPopup(mActivity, "" + response.body().getData().getShowPopup());
                                preferences.setMessage(mActivity, "" + response.body().getData().getMessage());
                                preferences.setImage(mActivity, "" + response.body().getData().getImage().getOriginal());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (response.body().getData().getLocationId() != null) {
                                preferences.setLocationId(mActivity, response.body().getData().getLocationId().get_id());
                                preferences.setSelectedRegion(mActivity,response.body().getData().getLocationId().getLocationNames().get(0).getName());
                            }
                            // Same governorate rule as the other paths, but Firebase is also
                            // signed out before returning.
                            if (response.body().getData().getGovernoRateId() != null) {
                                preferences.setGovernorateId(mActivity, response.body().getData().getGovernoRateId().get_id());
                            } else {
                                Intent intent = new Intent(mActivity, SelectLocationActivity.class);
                                intent.putExtra("from", "OTP");
                                startActivity(intent);
                                finish();
                                FirebaseAuth.getInstance().signOut();
                                return;
                            }
                            if (preferences.getLocationId(mActivity) != null && !preferences.getLocationId(mActivity).equalsIgnoreCase("")) {
                                startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, SelectLocationActivity.class));
                            }
                            // Firebase is signed out after each successful navigation on the
                            // verified path, so the Firebase session lasts only for this exchange.
                            FirebaseAuth.getInstance().signOut();
                            finish();
                        } else {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage("Your Account is not verified yet, please fill the OTP to verify your account!")
                                        .setOptionPositive("Continue")
                                        .setOptionNegative("Cancel")
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                                                Intent intent = new Intent(mActivity, OTPVerifyActivity.class);
                                                preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                                                intent.putExtra("OTP", "");
                                                startActivity(intent);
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
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Uses the same not-found response type as the Facebook path, but
                        // registration receives twId instead of fbId.
                        if (errorBody.getResponseType() != null && errorBody.getResponseType().equalsIgnoreCase("FACEBOOK_ID_NOT_FOUND")) {
                            ErrorDialog.with(mActivity).setMessage(errorBody.getMessage())
                                    .setOptionPositive(getString(R.string.register))
                                    .hideOptionNegative()
                                    .setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                            intent.putExtra("twId", twId);
                                            intent.putExtra("fname", fname);
                                            intent.putExtra("lname", lname);
                                            intent.putExtra("email", email);
                                            intent.putExtra("profilePic", profile_pic);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }).show();
                        } else {
                            showError(errorBody.getMessage());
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

    /*GET LANGUAGE */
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
                        // A null body shows an indefinite snackbar whose retry calls getLanguages
                        // again. Network failures in onFailure use the error dialog instead.
                        Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view -> {
                            getLanguages();
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<LanguageResponse> call, Throwable t) {
                    // Connection, timeout and SSL failures read as no internet. There is no retry
                    // here, but reconnecting does not trigger a new fetch, because firstHit is not
                    // set on this path.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous failure while building the call gets the same retry snackbar as a null
            // body.
            e.printStackTrace();
            Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view -> {
                getLanguages();
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }
    }

    /**
     * Opens a dialog listing the languages. The confirm button saves the chosen language and its
     * id and sets the locale through LocaleHelper.
     */
    private void selectLanguage() {

        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_select_language);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // A one-element array lets the anonymous listener store the chosen name while the local
        // variable stays effectively final.
        String[] langName = new String[1];

        RadioGroup radioGroup = dialog.findViewById(R.id.rgLanguage);
        AppCompatButton btnConfirm = dialog.findViewById(R.id.btn_yes);
        ImageView ivCross = dialog.findViewById(R.id.ivCross);
        // This listener is replaced by the one set below, since a view keeps only its last click
        // listener. The close icon only dismisses the dialog.
        btnConfirm.setOnClickListener(view -> dialog.dismiss());
        ivCross.setOnClickListener(v -> {
            dialog.dismiss();
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the checked radio button and compares its text to decide the language.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // find the radio button by returned id
                RadioButton radioButton = dialog.findViewById(selectedId);
                langName[0] = radioButton.getText().toString();
                // English maps to entry 0 with "en". "Arabic" and the third label both map to
                // entry 1 with "ar". Any other label changes nothing and simply closes the dialog.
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
     * Requests the Firebase instance ID token asynchronously. On failure a warning is logged and
     * deviceToken keeps its previous value.
     */
    private void getFCMToken() {
        try {

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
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

    /**
     * Shows a message in a non-cancelable dialog with a single dismiss button whose callbacks do
     * nothing. A failure to show the dialog is only logged.
     */
    private void showError(String errorMessage) {
        try {
            ErrorDialog.with(mActivity).setMessage(errorMessage)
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

    @Override
    protected void onDestroy() {
        // Undoes the listener registrations made in onCreate and releases the bound views, after
        // the superclass teardown.
        super.onDestroy();
        mAuth.removeAuthStateListener(mAuthListener);
        mInternetAvailabilityChecker.removeInternetConnectivityListener(this);
        unbinder.unbind();
    }

    /**
     * Looks up a business by name and stores its id, currency, single-category flag, logo, gateway
     * codes and theme colour. It then reloads the logo and re-themes the screen if the colour
     * changed.
     */
    private void getBusinessId(String businessName) {
        try {
            RestClient.getApiInterface().getBuissnessId(businessName).enqueue(new retrofit2.Callback<BuisnessResponse>() {
                @Override
                public void onResponse(Call<BuisnessResponse> call, Response<BuisnessResponse> response) {
                    if (response.body() != null) {
                        // The name is saved only after a non-null body, so a failed lookup leaves
                        // the previous business settings in place.
                        preferences.setBusinessName(mActivity, businessName);
                        preferences.setBusinessId(mActivity, response.body().data.id);
                        preferences.setCurrency(mActivity, response.body().data.currency);
                        preferences.setSingleCategory(mActivity, "" + response.body().data.packageId.singleCategory);
                        preferences.setAppLogo(mActivity, "" + response.body().data.mobileAppslLogo.getOriginal());
                        Glide.with(mActivity).load(preferences.getAppLogo(mActivity)).into(iv_logo);
                        preferences.setCardGatewayCode(mActivity, "" + response.body().data.cardGatewayCode);
                        preferences.setKnetGatewayCode(mActivity, "" + response.body().data.knetGatewayCode);

                        // A nine-character code is reordered so that its last two characters
                        // follow the first one. For example, "#11223344" becomes "#44112233", the
                        // #AARRGGBB form that Color.parseColor reads. Codes of any other length
                        // are stored as given.
                        if (response.body().data.colorCode.length() == 9) {
                            String data = response.body().data.colorCode.substring(0, 1) + response.body().data.colorCode.substring(7, 9) + response.body().data.colorCode.substring(1, 7);
                            sPreferences.setColorCode(mActivity, data);
                        } else {
                            sPreferences.setColorCode(mActivity, response.body().data.colorCode);
                        }

                        // Same theme check as in onCreate: the theme is applied and the activity
                        // recreated only when the primary colour differs.
                        if (Cyanea.getInstance().getPrimary() != Color.parseColor(sPreferences.getColorCode(mActivity))) {
                            Cyanea.getInstance().edit()
                                    .primary(Color.parseColor(sPreferences.getColorCode(mActivity)))
                                    .primaryDark(ColorUtils.darker(Color.parseColor(sPreferences.getColorCode(mActivity))))
                                    .accent(Color.parseColor("#1e1e1e"))
                                    .apply();
                            recreate();
                        }

                    } else {
                        // Every failure path in this method shows an indefinite snackbar whose
                        // retry repeats the lookup with the same name. Network-type failures use
                        // the no-internet text.
                        Snackbar snackbar = Snackbar.make(rlBase, mActivity.getResources().getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(mActivity.getResources().getString(R.string.retry), view -> {
                            getBusinessId(businessName);
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<BuisnessResponse> call, Throwable t) {
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        Snackbar snackbar = Snackbar.make(rlBase, mActivity.getResources().getString(R.string.no_internet_connection), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(mActivity.getResources().getString(R.string.retry), view -> {
                            getBusinessId(businessName);
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    } else {
                        Snackbar snackbar = Snackbar.make(rlBase, getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(mActivity.getResources().getString(R.string.retry), view -> {
                            getBusinessId(businessName);
                        });
                        snackbar.setActionTextColor(Color.RED);
                        View snackbarView = snackbar.getView();
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar snackbar = Snackbar.make(rlBase, mActivity.getResources().getString(R.string.some_error_occurred), BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(mActivity.getResources().getString(R.string.retry), view -> {
                getBusinessId(businessName);
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }
    }


    /**
     * Builds a colour from a four-element array read as red, green, blue, then alpha. For example,
     * {255, 0, 0, 128} gives red at about half opacity. An array shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getHexColor(int[] codes) {
        return Color.argb(codes[3], codes[0], codes[1], codes[2]);
    }

    //Internet Connectivity Check

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Acts only when the activity started offline. Connectivity is checked again before
        // fetching, and firstHit is cleared so the fetch happens once.
        if (isConnected && firstHit) {
            if (Connectivity.isConnected(mActivity)) {
                firstHit = false;
                getLanguages();
            } else {
                firstHit = true;
            }
        }
    }

}
