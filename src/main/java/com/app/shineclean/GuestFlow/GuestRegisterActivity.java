/*
 * Runs the guest registration screen, which signs a user up by email and password or with a
 * profile taken from Facebook or Twitter. Identity data comes in three ways: intent extras from an
 * earlier screen, the Facebook login callback through getUserProfile, or a Twitter session
 * exchanged for a Firebase sign-in. Each way fills and locks some fields, hides the password
 * fields and sets fromFB or fromTw. A register tap validates the form for that mode and calls one
 * of three sign-up methods, which post multipart parts and, on success, store the returned account
 * data and open the OTP screen. The profile picture reaches profileImgFile either from a
 * background download or from a manual pick, and the picked flag keeps a manual pick from being
 * overwritten.
 */
package com.app.shineclean.GuestFlow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.app.shineclean.activity.TermsConditionActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.ImagePicker;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class GuestRegisterActivity extends BaseActivity {

    /**
     * Bound in onCreate and released in onDestroy; the bound views are only usable between those
     * two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etReferCode)
    EditText etReferCode;
    @BindView(R.id.ccp)
    CountryCodePicker etCountryCode;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tvTermsConditions)
    TextView tvTermsConditions;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.progressBar)
    ProgressBar progressBarTitle;
    @BindView(R.id.loginBtn)
    LoginButton mLoginButton;
    @BindView(R.id.btnFb)
    AppCompatButton btnFb;
    @BindView(R.id.btnTw)
    Button btnTw;
    @BindView(R.id.tilfirstname)
    TextInputLayout tillfirstname;
    @BindView(R.id.tillastname)
    TextInputLayout tilllastname;
    @BindView(R.id.tilemail)
    TextInputLayout tillemail;
    @BindView(R.id.tilphone)
    TextInputLayout tillphone;
    @BindView(R.id.tilpass)
    TextInputLayout tillpass;
    @BindView(R.id.tilcpass)
    TextInputLayout tillcpass;
    @BindView(R.id.tilreferral)
    TextInputLayout tilreferral;
    /**
     * Used only to exchange a Twitter session for a Firebase sign-in; its result supplies the
     * profile map that fills the form.
     */
    private FirebaseAuth mAuth;
    /**
     * Created in onCreate and removed in onDestroy; its body only reads the current user and
     * discards the result.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    CommonUtils commonUtils = new CommonUtils();
    /**
     * Receives every activity result that onActivityResult does not route to the image picker or
     * the Twitter button, so Facebook login results reach the callback registered in onCreate.
     */
    private CallbackManager mCallbackManager;
    private AccessToken mAccessToken;
    /**
     * Request code for the picker started in requestPermission; onActivityResult compares against
     * it to decode the chosen image.
     */
    private static final int PICK_IMAGE_ID = 234;
    /**
     * This is the picture sent as the image part when non-null. It is set both by getProfilePic on
     * a background thread and by persistImage after a manual pick; once a picture is picked by
     * hand, a download that finishes later does not replace it.
     */
    private File profileImgFile;
    /**
     * Written on the main thread in persistImage and read on the download thread in getProfilePic,
     * so volatile makes the write visible to a download that finishes afterwards.
     */
    private volatile boolean picked;
    /**
     * Read permissions passed both to the Facebook login button and to LoginManager on the custom
     * Facebook button.
     */
    private static final String EMAIL = "email";
    private static final String USER_POSTS = "public_profile";
    /**
     * Given to the login button as its auth type so Facebook asks again for permissions the user
     * declined before.
     */
    private static final String AUTH_TYPE = "rerequest";
    /**
     * Holds the picture URL from whichever source filled the form last, Facebook or Twitter alike;
     * the same URL feeds both the download and the Glide preview.
     */
    private String fbPicPath;
    /**
     * Last bitmap decoded by getProfilePic; it is assigned on the download thread.
     */
    private Bitmap fbProfilepic;
    /**
     * Facebook user id; a non-empty value switches the screen into Facebook mode and is sent as
     * the social id in signUpviaFB.
     */
    String str_id;
    String str_firstname;
    String str_email;
    /**
     * Twitter user id, filled from extras or the Firebase profile; a non-empty value switches the
     * screen into Twitter mode.
     */
    String tw_Id;
    String str_lastname;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Bitmap bitmap;
    private Uri fileUri;
    private String mCurrentPhotoPath;
    private static final String IMAGE_DIRECTORY_NAME = "JusClickMe";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private int PICK_IMAGE_REQUEST = 2;
    /**
     * May stay null if the token is not ready; every sign-up method then omits the token part
     * instead of sending an empty one.
     */
    String deviceToken;
    /**
     * Together with fromTw this picks the validation path and sign-up call; each setter sets one
     * flag true and the other false, and both false means email sign-up.
     */
    boolean fromFB = false;
    boolean fromTw = false;
    @BindView(R.id.btn_twitter)
    TwitterLoginButton btnTwitter;
    /**
     * Created in onCreate after the Twitter SDK is initialized; the Twitter flow shown here goes
     * through btnTwitter.
     */
    private TwitterAuthClient client;

    //region Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language is applied before the layout is inflated, then the layout direction follows the
        // default locale: Arabic gives right-to-left, any other language left-to-right.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The Twitter SDK must be initialized before setContentView inflates the
        // TwitterLoginButton in the layout, so this block has to stay above it.
        TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));
        Twitter.initialize(new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(twitterAuthConfig)
                .build());
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_register);
        // Every @BindView field is null until this call, so nothing above may touch the views.
        unbinder = ButterKnife.bind(this);
        logFirebaseEvents("SIGNUP_SCREEN", "", "SCREEN_OPENED");
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.register_screen));
        // The back button's animation follows the saved language; a value other than English or
        // Arabic leaves the button as it is.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }
        // Fetched early so the token is likely ready at sign-up; signUp tries again if it is still
        // null.
        getFCMToken();

        // The social buttons stay visible only when the saved flag equals "true", ignoring case; a
        // null flag or any other value hides both.
        if (sPreferences.getSocialMedia(mActivity) != null) {
            if (!sPreferences.getSocialMedia(mActivity).equalsIgnoreCase("true")) {
                btnFb.setVisibility(View.GONE);
                btnTw.setVisibility(View.GONE);
            }
        } else {
            btnFb.setVisibility(View.GONE);
            btnTw.setVisibility(View.GONE);
        }

        // Installs a VM policy built with no checks enabled, replacing whatever VM policy was
        // active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        progressBar.setVisibility(View.GONE);
        progressBarTitle.setVisibility(View.GONE);
        client = new TwitterAuthClient();
        mAuth = FirebaseAuth.getInstance();
        mAuthListener = firebaseAuth -> firebaseAuth.getCurrentUser();
        final Intent intent = getIntent();
        // Extras from a Facebook login on an earlier screen. Each non-empty name is filled in and
        // locked, and a null or empty name leaves its field editable for the user to type.
        if (intent.hasExtra("fbId")) {

            str_id = intent.getStringExtra("fbId");
            str_firstname = intent.getStringExtra("fname");
            str_lastname = intent.getStringExtra("lname");
            str_email = intent.getStringExtra("email");
            fbPicPath = intent.getStringExtra("profilePic");
            // The download for the upload file and the Glide preview run separately from the same
            // URL, so the preview can appear before the file is ready, or without it if the
            // download fails.
            getProfilePic(fbPicPath);
            Glide.with(mActivity).load(fbPicPath).apply(new RequestOptions().circleCrop()).into(ivProfile);
            if (str_firstname != null) {
                if (!str_firstname.equalsIgnoreCase("")) {
                    etFirstName.setText(str_firstname);
                    etFirstName.setFocusable(false);
                    etFirstName.setFocusableInTouchMode(false);
                }
            }
            if (str_lastname != null) {
                if (!str_lastname.equalsIgnoreCase("")) {
                    etLastName.setText(str_lastname);
                    etLastName.setFocusable(false);
                    etLastName.setFocusableInTouchMode(false);
                }
            }
            // A non-empty email is filled in and locked. A null or empty email leaves the field
            // editable.
            if (str_email != null && !str_email.equalsIgnoreCase("")) {
                etEmail.setText(str_email);
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
            } else {
                etEmail.setText("");
            }

            // Social sign-up sends no password, and the Facebook and Twitter validation paths skip
            // both password checks.
            tillpass.setVisibility(View.GONE);
            tillcpass.setVisibility(View.GONE);
            // Facebook mode is set only for a non-empty id; with a null or empty id both flags
            // keep their earlier values.
            if (str_id != null) {
                if (!str_id.equalsIgnoreCase("")) {
                    fromFB = true;
                    fromTw = false;
                }
            }
        }

        // Runs after the Facebook block, so if both extras are present the Twitter values and mode
        // replace the Facebook ones.
        if (intent.hasExtra("twId")) {

            tw_Id = intent.getStringExtra("twId");
            str_firstname = intent.getStringExtra("fname");
            str_lastname = intent.getStringExtra("lname");
            str_email = intent.getStringExtra("email");
            fbPicPath = intent.getStringExtra("profilePic");
            getProfilePic(fbPicPath);
            Glide.with(mActivity).load(fbPicPath).apply(new RequestOptions().circleCrop()).into(ivProfile);
            if (str_firstname != null) {
                if (!str_firstname.equalsIgnoreCase("")) {
                    etFirstName.setText(str_firstname);
                    etFirstName.setFocusable(false);
                    etFirstName.setFocusableInTouchMode(false);
                }
            }
            if (str_lastname != null) {
                if (!str_lastname.equalsIgnoreCase("")) {
                    etLastName.setText(str_lastname);
                    etLastName.setFocusable(false);
                    etLastName.setFocusableInTouchMode(false);
                }
            }
            // Unlike the Facebook block, any non-null email is set and locked here, even an empty
            // one; only a null email leaves the field editable.
            if (str_email != null) {
                etEmail.setText(str_email);
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
            } else {
                etEmail.setText("");
            }

            tillpass.setVisibility(View.GONE);
            tillcpass.setVisibility(View.GONE);
            if (tw_Id != null) {
                if (!tw_Id.equalsIgnoreCase("")) {
                    fromTw = true;
                    fromFB = false;
                }
            }
        }

        // Both links open the same activity; the heading and tag extras tell it which text to
        // show.
        tvTermsConditions.setOnClickListener(view -> {
            Intent intent1 = new Intent(mActivity, TermsConditionActivity.class);
            intent1.putExtra("Heading", getString(R.string.termcondition));
            intent1.putExtra("tag", TermsConditionActivity.TAG_TERMS);
            startActivity(intent1);
        });
        tvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        tvPrivacyPolicy.setOnClickListener(view -> {
            Intent intent1 = new Intent(mActivity, TermsConditionActivity.class);
            intent1.putExtra("Heading", getString(R.string.privacypolicy));
            intent1.putExtra("tag", TermsConditionActivity.TAG_PRIVACY);
            startActivity(intent1);
        });
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // The callback manager must exist before registerCallback below, and it is the object
        // onActivityResult forwards Facebook results to.
        mCallbackManager = CallbackManager.Factory.create();
        mLoginButton.setReadPermissions(Arrays.asList(EMAIL, USER_POSTS));
        mLoginButton.setAuthType(AUTH_TYPE);

        // On success the access token drives a Graph request that fills the form; a cancel does
        // nothing, and an error shows the exception text in a toast.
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
            public void onError(FacebookException exception) {
                Toast.makeText(mActivity, exception.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Each watcher below clears the error on its own input layout as soon as the text changes,
        // so a validation message disappears once the user starts correcting that field.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tillfirstname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilllastname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tillemail.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tillphone.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tillpass.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tillcpass.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etReferCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilreferral.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The visible button forwards the tap to the SDK's TwitterLoginButton; the login result
        // comes back through onActivityResult under the Twitter auth request code.
        btnTw.setOnClickListener(view -> {
            btnTwitter.performClick();
        });
        // A successful Twitter login only yields a session, and the profile used to fill the form
        // comes from the Firebase sign-in below.
        btnTwitter.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                signInToFirebaseWithTwitterSession(result.data);
            }

            @Override
            public void failure(TwitterException e) {
                Toast.makeText(GuestRegisterActivity.this, mActivity.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds a Firebase credential from the session's token and secret. On success it fills the
     * form from the profile map that Firebase returns: name, profile_image_url_https, email and
     * id.
     */
    private void signInToFirebaseWithTwitterSession(TwitterSession session) {
        AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token,
                session.getAuthToken().secret);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(GuestRegisterActivity.this, "Auth firebase twitter failed", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(GuestRegisterActivity.this, task.getResult().getAdditionalUserInfo().getProfile().get("name").toString(), Toast.LENGTH_LONG).show();
                            fbPicPath = task.getResult().getAdditionalUserInfo().getProfile().get("profile_image_url_https").toString();
                            getProfilePic(fbPicPath);
                            Glide.with(mActivity).load(fbPicPath).apply(new RequestOptions().circleCrop()).into(ivProfile);
                            try {
                                // The name is split on single spaces: the first word becomes the
                                // first name and the rest, each with a leading space, the last
                                // name. For example, "Ana Maria Lopez" gives "Ana" and " Maria
                                // Lopez", and a one-word name gives an empty last name. Both
                                // fields stay editable here, unlike in the Facebook path.
                                String arr[] = task.getResult().getAdditionalUserInfo().getProfile().get("name").toString().split(" ");
                                etFirstName.setText("" + arr[0]);
                                etFirstName.setFocusable(true);
                                etFirstName.setFocusableInTouchMode(true);
                                String lname = "";
                                for (int x = 1; x < arr.length; x++) {
                                    lname += " " + arr[x];
                                }
                                etLastName.setText("" + lname);
                                etLastName.setFocusable(true);
                                etLastName.setFocusableInTouchMode(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A present, non-empty email is set and locked; otherwise the field is
                            // cleared and left editable.
                            if (task.getResult().getAdditionalUserInfo().getProfile().get("email") != null && !task.getResult().getAdditionalUserInfo().getProfile().get("email").toString().equalsIgnoreCase("")) {
                                etEmail.setText(task.getResult().getAdditionalUserInfo().getProfile().get("email").toString());
                                etEmail.setFocusable(false);
                                etEmail.setFocusableInTouchMode(false);
                            } else {
                                etEmail.setText("");
                            }

                            tillpass.setVisibility(View.GONE);
                            tillcpass.setVisibility(View.GONE);
                            // Twitter mode, and with it the Twitter validation and sign-up path,
                            // is switched on only when the returned id is non-empty.
                            tw_Id = task.getResult().getAdditionalUserInfo().getProfile().get("id").toString();
                            if (tw_Id != null) {
                                if (!tw_Id.equalsIgnoreCase("")) {
                                    fromTw = true;
                                    fromFB = false;
                                }
                            }


                        }
                    }
                });
    }

    /**
     * Asks the Graph API for the fields listed below and, in the callback, copies them into the
     * str_ fields and the form, then switches the screen into Facebook mode.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, (object, response) -> {
                    try {
                        // These reads discard their values and serve as presence checks: a missing
                        // picture, name or id throws JSONException, which is caught below, and the
                        // form is left unfilled.
                        object.getJSONObject("picture").getJSONObject("data").getString("url");
                        object.getString("name");
                        if (object.has("email")) {
                            object.getString("email");
                        }
                        object.getString("id");
                        str_id = object.getString("id");
                        str_firstname = object.getString("first_name");
                        // Email is optional in the response; when it is missing the exception is
                        // swallowed and str_email keeps its earlier value.
                        try {
                            str_email = object.getString("email");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A missing last_name throws here and also abandons the rest of the fill,
                        // since it sits in the outer try.
                        str_lastname = object.getString("last_name");

                        // The picture URL is built from the user id with type=large rather than
                        // taken from the picture object read above.
                        String profilePic = "https://graph.facebook.com/" + str_id + "/picture?type=large";
                        fbPicPath = profilePic;
                        getProfilePic(fbPicPath);
                        Glide.with(mActivity).load(fbPicPath).apply(new RequestOptions().circleCrop()).into(ivProfile);
                        etFirstName.setText(str_firstname);
                        etFirstName.setFocusable(false);
                        etFirstName.setFocusableInTouchMode(false);
                        etLastName.setText(str_lastname);
                        etLastName.setFocusable(false);
                        etLastName.setFocusableInTouchMode(false);

                        // Without an email the field is left untouched and editable, and the
                        // Facebook validation then requires the user to type a valid one.
                        if (str_email != null && !str_email.equalsIgnoreCase("")) {
                            etEmail.setText(str_email);
                            etEmail.setFocusable(false);
                            etEmail.setFocusableInTouchMode(false);
                        }

                        tillpass.setVisibility(View.GONE);
                        tillcpass.setVisibility(View.GONE);
                        if (str_id != null) {
                            if (!str_id.equalsIgnoreCase("")) {
                                fromFB = true;
                                fromTw = false;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                });
        // The fields parameter must list every key the callback reads, or those reads throw and
        // the fill is abandoned.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Downloads the picture on a new thread so the network call stays off the main thread. It
     * re-encodes the image as JPEG at quality 70 into the cache file "picture", overwriting any
     * earlier one, and only then points profileImgFile at it unless a picture was picked by hand.
     * Any failure, such as a null or bad URL or an undecodable image, is caught and leaves
     * profileImgFile as it was.
     */
    public void getProfilePic(final String pathURL) {
        Thread thread = new Thread(() -> {
            try {
                final File[] imageFile = {null};
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(pathURL);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        fbProfilepic = BitmapFactory.decodeStream(input);
                    }
                    //save image
                    imageFile[0] = new File(getApplication().getCacheDir(), "picture");
                    // If the file already exists, createNewFile just returns false; the stream
                    // below then replaces its contents.
                    imageFile[0].createNewFile();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    fbProfilepic.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byte[] bitmapData = bos.toByteArray();

                    try (FileOutputStream fos = new FileOutputStream(imageFile[0])) {
                        fos.write(bitmapData);
                        fos.flush();
                    }
                    if (!picked) {
                        profileImgFile = imageFile[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection on success and on every
                    // failure path inside the try.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        thread.start();
    }
    //endregion


    //region OnClick methods
    @OnClick({R.id.btnBack, R.id.btnRegister, R.id.btnFb, R.id.ivProfile})
    public void onClick(View view) {
        // One ButterKnife handler serves four views and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.btnBack:
                try {
                    // The keyboard is hidden before leaving; a failure to hide it is only logged
                    // and does not stop the back navigation.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
                break;
            case R.id.btnRegister:
                // Email mode checks every field in a fixed order and stops at the first failure,
                // so only one error shows at a time. For example, an empty last name together with
                // a bad email shows only the last-name error.
                if (!fromFB && !fromTw) {
                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else {
                        if (etLastName.getText().toString().equalsIgnoreCase("")) {
                            tilllastname.setError(getString(R.string.enter_last_name));
                        } else {
                            if (!new Validations().validateEmail(etEmail.getText().toString())) {
                                tillemail.setError(getString(R.string.email_not_valid));
                            } else {
                                if (etPhone.getText().toString().equalsIgnoreCase("")) {
                                    tillphone.setError(getString(R.string.enter_phone_number));
                                } else {
                                    // The phone must have at least five characters: "1234" fails
                                    // and "12345" passes.
                                    if (etPhone.getText().toString().length() < 5) {
                                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                                    } else {
                                        if (etPassword.getText().toString().equalsIgnoreCase("")) {
                                            tillpass.setError(getString(R.string.password_cannot_be_empty));
                                        } else {
                                            // The password must have at least six characters; it
                                            // is not trimmed, so spaces count.
                                            if (etPassword.getText().toString().length() < 6) {
                                                tillpass.setError(getString(R.string.password_must_be_at_least_characters_long));
                                            } else {
                                                if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
                                                    tillcpass.setError(getString(R.string.confirm_password_cannot_be_empty));
                                                } else {
                                                    // The comparison is case-sensitive, so "Secret1" and
                                                    // "secret1" do not match.
                                                    if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                                                        tillcpass.setError(getString(R.string.password_and_confirm_password_are_not_same));
                                                    } else {
                                                        if (Connectivity.isConnected(mActivity)) {
                                                            // Touches are blocked before the request starts so a
                                                            // second tap cannot send a duplicate sign-up; every
                                                            // callback and the catch in signUp clear the flag
                                                            // again.
                                                            GuestRegisterActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            signUp();
                                                            try {
                                                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                                imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (fromFB && !fromTw) {

                    // Facebook mode skips both password checks because signUpviaFB sends no
                    // password.
                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else {
                        if (etLastName.getText().toString().equalsIgnoreCase("")) {
                            tilllastname.setError(getString(R.string.enter_last_name));
                        } else {
                            if (!new Validations().validateEmail(etEmail.getText().toString())) {
                                tillemail.setError(getString(R.string.email_not_valid));
                            } else {
                                if (etPhone.getText().toString().equalsIgnoreCase("")) {
                                    tillphone.setError(getString(R.string.enter_phone_number));
                                } else {
                                    if (etPhone.getText().toString().length() < 5) {
                                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                                    } else {
                                        if (Connectivity.isConnected(mActivity)) {
                                            GuestRegisterActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // Sends the stored Facebook values rather than the
                                            // field text; only a null email falls back to what was
                                            // typed.
                                            signUpviaFB(str_id, str_firstname, str_lastname, str_email);
                                            try {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (fromTw && !fromFB) {

                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else {
                        if (etLastName.getText().toString().equalsIgnoreCase("")) {
                            tilllastname.setError(getString(R.string.enter_last_name));
                        } else {
                            if (!new Validations().validateEmail(etEmail.getText().toString())) {
                                tillemail.setError(getString(R.string.email_not_valid));
                            } else {
                                if (etPhone.getText().toString().equalsIgnoreCase("")) {
                                    tillphone.setError(getString(R.string.enter_phone_number));
                                } else {
                                    if (etPhone.getText().toString().length() < 5) {
                                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                                    } else {
                                        if (Connectivity.isConnected(mActivity)) {
                                            GuestRegisterActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // Sends the trimmed field text, since the Twitter path
                                            // leaves the name fields editable and the user may
                                            // have changed them.
                                            signUpviaTwitter(tw_Id, etFirstName.getText().toString().trim(), etLastName.getText().toString().trim(), etEmail.getText().toString().trim());
                                            try {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btnFb:
                // LoginManager reports to the same callback registered on the login button, and
                // its result reaches it through mCallbackManager in onActivityResult.
                if (Connectivity.isConnected(mActivity)) {
                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(EMAIL, USER_POSTS));
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
            case R.id.ivProfile:
                // The picker opens only after the permission check in requestPermission succeeds.
                requestPermission();
                break;
        }
    }
    //endregion


    //region Override methods
    @Override
    protected void onDestroy() {
        // The auth listener is removed and the views unbound after the superclass call; no bound
        // view may be used after this.
        super.onDestroy();
        mAuth.removeAuthStateListener(mAuthListener);
        unbinder.unbind();
    }


    private void requestPermission() {
        // All three permissions must be granted to open the picker. A partial denial does nothing,
        // and a permanent denial of any of them offers the settings screen instead.
        Dexter.withActivity(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(mActivity);
                    startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing straight away shows the system prompt again without any rationale
                // dialog.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {

            }
        }).onSameThread().check();
    }

    /**
     * Shown only after a permanent denial, because the system will no longer prompt; the positive
     * button leads to the app's settings page.
     */
    private void showSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.need_permissions));
        builder.setMessage(getString(R.string.this_app_needs_permission_to_use_this_feature_you_can_grant_them_in_app_settings));
        builder.setPositiveButton(getString(R.string.goto_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    private void openSettings() {
        // Targets this app's own details page through a package: URI built from getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 has no branch of its own in onActivityResult, so returning from
        // settings does not reopen the picker; the user must tap the picture again.
        startActivityForResult(intent, 101);
    }

    /**
     * Results are routed by request code. PICK_IMAGE_ID goes to the image picker and
     * TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE to the Twitter button. Everything else,
     * including 101 from the settings screen, goes to the Facebook callback manager. An
     * OutOfMemoryError while decoding a large picture is caught, so the screen survives and the
     * picked image is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == PICK_IMAGE_ID) {
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = ImagePicker.getImageFromResult(mActivity, resultCode, data);
                    // The placeholder is shown until Glide has loaded the decoded bitmap into the
                    // circular view.
                    Glide.with(mActivity).load(bitmap).apply(new RequestOptions().circleCrop().placeholder(getResources().getDrawable(R.drawable.user))).into(ivProfile);
                    // Saving the pick also sets picked, so a social-picture download that finishes
                    // later cannot replace it.
                    persistImage(bitmap, "profilePicJusClick");
                }
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                btnTwitter.onActivityResult(requestCode, resultCode, data);
            } else {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to name + ".jpg" in internal storage, so
     * "profilePicJusClick" becomes "profilePicJusClick.jpg", overwriting any earlier pick.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = mActivity.getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");

        try (OutputStream os = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            // picked and profileImgFile change only after compress and flush succeed, so a failed
            // write keeps the previous picture. A null bitmap throws here and is only logged.
            picked = true;
            profileImgFile = imageFile;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    //endregion


    //region API Methods
    private void signUp() {
        progressBar.setVisibility(View.VISIBLE);
        // The token may not have been ready in onCreate, so it is fetched again; if still null,
        // the token part is left out.
        if (deviceToken == null) {
            getFCMToken();
        }
        try {
            // Parts are positional and must match the parameter order of signupViaEmail. Retrofit
            // leaves out null parts, so an empty email, an empty referral code, a missing picture
            // or token, and the unused slots are simply not sent. The referral code is checked
            // trimmed but sent as typed. All three sign-up methods send "ANDROID" and "3" in the
            // same slots.
            RestClient.getApiInterface().signupViaEmail(RequestBody.create(MediaType.parse("text/plain"), etFirstName.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), etLastName.getText().toString().trim()),
                    !etEmail.getText().toString().trim().equalsIgnoreCase("") ? RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim()) : null,
                    RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity)),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),
                    profileImgFile == null ? null : RequestBody.create(MediaType.parse("image/*"), profileImgFile),
                    etReferCode.getText().toString().trim().equalsIgnoreCase("") ? null : RequestBody.create(MediaType.parse("text/plain"), etReferCode.getText().toString()),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), "ANDROID"),
                    deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken),
                    null,
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        // The stored token gets a "bearer " prefix, so a returned "abc" is saved
                        // as "bearer abc".
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, "" + response.body().getData().getPhoneNumber());
                        preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        if (response.body().getData().getEmailId() != null) {
                            preferences.setEmail(mActivity, "" + response.body().getData().getEmailId());
                        }
                        // Success moves on to OTP verification; this activity is not finished and
                        // stays on the back stack.
                        startActivity(new Intent(GuestRegisterActivity.this, GuestOTPVerifyActivity.class));
                    } else {
                        // Without a success body, the error body is parsed as ErrorBody and its
                        // message is shown, or the generic one when it cannot be read.
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Connection, timeout and SSL failures get one message, and any other failure,
                    // such as a response-parsing error, gets the generic one.
                    if (t instanceof ConnectException ||
                            t instanceof TimeoutException ||
                            t instanceof SocketTimeoutException ||
                            t instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                        return;
                    }
                    showError(getString(R.string.some_error_occurred));
                }
            });

        } catch (Exception e) {
            // An exception while building the request means no callback will run, so the flag and
            // the progress bar must be cleared here or the screen would stay frozen.
            e.printStackTrace();
            GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same request as signUp but with no password part and with the Facebook id in the fourteenth
     * slot; the phone is sent untrimmed.
     */
    private void signUpviaFB(String id, String firstName, String lastName, String email) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // A null Facebook email falls back to the trimmed field text, which the validation
            // already required to be a valid email.
            if (email == null) {
                email = etEmail.getText().toString().trim();
            }
            // Logs out of the Facebook SDK session before the request is sent, whatever the
            // request's outcome.
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signupViaEmail(RequestBody.create(MediaType.parse("text/plain"), firstName),
                    RequestBody.create(MediaType.parse("text/plain"), lastName),
                    !email.equalsIgnoreCase("") ? RequestBody.create(MediaType.parse("text/plain"), email) : null,
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity)),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),
                    profileImgFile == null ? null : RequestBody.create(MediaType.parse("image/*"), profileImgFile),
                    etReferCode.getText().toString().trim().equalsIgnoreCase("") ? null : RequestBody.create(MediaType.parse("text/plain"), etReferCode.getText().toString()),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), "ANDROID"),
                    deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken),
                    RequestBody.create(MediaType.parse("text/plain"), id),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, "" + response.body().getData().getPhoneNumber());
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                        if (response.body().getData().getEmailId() != null) {
                            preferences.setEmail(mActivity, "" + response.body().getData().getEmailId());
                        }
                        startActivity(new Intent(GuestRegisterActivity.this, GuestOTPVerifyActivity.class));
                    } else {
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (t instanceof ConnectException ||
                            t instanceof TimeoutException || t instanceof SocketTimeoutException ||
                            t instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                        return;
                    }
                    showError(getString(R.string.some_error_occurred));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors signUpviaFB, except that the Twitter id goes in the fifteenth slot instead of the
     * fourteenth.
     */
    private void signUpviaTwitter(String id, String firstName, String lastName, String email) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            if (email == null) {
                email = etEmail.getText().toString().trim();
            }
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signupViaEmail(RequestBody.create(MediaType.parse("text/plain"), firstName),
                    RequestBody.create(MediaType.parse("text/plain"), lastName),
                    !email.equalsIgnoreCase("") ? RequestBody.create(MediaType.parse("text/plain"), email) : null,
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity)),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),
                    profileImgFile == null ? null : RequestBody.create(MediaType.parse("image/*"), profileImgFile),
                    etReferCode.getText().toString().trim().equalsIgnoreCase("") ? null : RequestBody.create(MediaType.parse("text/plain"), etReferCode.getText().toString()),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), "ANDROID"),
                    deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), id),
                    RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, "" + response.body().getData().getPhoneNumber());
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        preferences.setSignupType(mActivity, "" + response.body().getData().getSignupType());
                        if (response.body().getData().getEmailId() != null) {
                            preferences.setEmail(mActivity, "" + response.body().getData().getEmailId());
                        }
                        startActivity(new Intent(GuestRegisterActivity.this, GuestOTPVerifyActivity.class));
                        // The Firebase session from the Twitter exchange is ended only after a
                        // successful sign-up; on failure it stays signed in.
                        FirebaseAuth.getInstance().signOut();
                    } else {
                        showError(errorMessage(response));
                    }
                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (t instanceof ConnectException ||
                            t instanceof TimeoutException || t instanceof SocketTimeoutException ||
                            t instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                        return;
                    }
                    showError(getString(R.string.some_error_occurred));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            GuestRegisterActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
        }
    }
    //endregion


    //region Extra methods

    private String getCountryCode() {
        // Returns the SIM's country ISO code, or null only when the telephony service is
        // unavailable.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
    }

    private void getFCMToken() {
        try {
            // FirebaseInstanceId.getToken returns null while no token has been generated yet; an
            // exception leaves deviceToken at its previous value.
            deviceToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showError(String errorMsg) {
        // The dialog cannot be cancelled by tapping outside and offers only a dismiss button; both
        // callbacks are empty, so dismissing just closes it.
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
    }

//endregion

}
