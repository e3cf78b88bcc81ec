/*
 * Registers a new account through one of three paths: email and password, a Facebook login, or a
 * Twitter login that is exchanged for a Firebase credential. Social data comes either from intent
 * extras or from the SDK callbacks here. Each source fills the name and email fields, hides the
 * password fields, and sets fromFB or fromTw when its id is non-empty. The upload picture lives in
 * profileImgFile, which is written either by a background download of the social picture or by
 * persistImage after a manual pick; the picked flag keeps the manual one. The register click
 * validates the active path, blocks touches, and calls one of three methods that send the same
 * multipart request, store the returned session values and open OTPVerifyActivity.
 */
package com.app.shineclean.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.csj.camerapicker.ImagePicker;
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
import com.karumi.dexter.listener.PermissionRequest;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class RegisterActivity extends BaseActivity {
    /**
     * Holds the activity as a plain Activity reference so that anonymous listeners and lambdas can
     * pass it as a Context without qualifying this.
     */
    Activity              mActivity = this;
    SPreferences          preferences = new SPreferences();
    CommonUtils commonUtils = new CommonUtils();
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "JusClickMe";
    private Uri fileUri;
    private String mCurrentPhotoPath;

    /**
     * These request codes are matched in onActivityResult. A result with either code and RESULT_OK
     * is decoded into a bitmap and persisted. Any other code, apart from the Twitter request code,
     * is handed to mCallbackManager.
     */
    private static final int CAMERA_REQUEST = 100;
    private static final int GALLERY_REQUEST = 200;
    /**
     * These permission names are passed both to mLoginButton and to LoginManager in the btnFb
     * branch, so the two login entry points ask for the same scopes.
     */
    private static final String EMAIL = "email";
    private static final String USER_POSTS = "public_profile";
    /**
     * The rerequest auth type makes the Facebook dialog ask again for permissions the user
     * declined before, instead of silently returning without them.
     */
    private static final String AUTH_TYPE = "rerequest";
    /**
     * Signs in with the credential built from a Twitter session. Its AdditionalUserInfo profile
     * map is the source of the Twitter name, picture, email and id.
     */
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    /**
     * This is the SDK login button. Its callback is set at the end of onCreate, btnTw clicks it
     * programmatically, and onActivityResult forwards results carrying the Twitter request code to
     * it.
     */
    @BindView(R.id.btn_twitter)
    TwitterLoginButton btnTwitter;
    private TwitterAuthClient client;

    /**
     * Receives every activity result that doesn't match the image or Twitter request codes. This
     * is how a Facebook login result reaches the callback registered on mLoginButton.
     */
    private CallbackManager mCallbackManager;
    private AccessToken mAccessToken;

    @BindView(R.id.loginBtn)
    LoginButton mLoginButton;
    @BindView(R.id.btnFb)
    AppCompatButton btnFb;

    /**
     * Hidden unconditionally in onCreate. Its click only forwards to btnTwitter.
     */
    @BindView(R.id.btnTw)
    AppCompatButton btnTw;

    /**
     * Facebook id and profile values, taken from intent extras, the Graph response or the Twitter
     * extras. signUpviaFB sends these values rather than the edit text contents, apart from the
     * email fallback.
     */
    String str_id, str_firstname, str_lastname, str_email;
    /**
     * URL of the social profile picture for both Facebook and Twitter. Glide shows it, and
     * getProfilePic downloads it as the upload file.
     */
    private String fbPicPath;
    /**
     * Last decoded downloaded picture. It is written on the download thread, not on the main
     * thread.
     */
    private Bitmap fbProfilepic;
    /**
     * File sent as the image part of each sign-up. While it is null, no image part is built.
     */
    private File profileImgFile;
    // Set once a picture is picked by hand, so a social picture downloaded later does not replace it.
    private volatile boolean picked;
    /**
     * Last bitmap decoded from a camera or gallery result, before it is displayed and written by
     * persistImage.
     */
    private Bitmap bitmap;
    private int PICK_IMAGE_REQUEST = 2;
    private static final int PICK_IMAGE_ID = 234;
    /**
     * These flags choose both the validation set and the sign-up call in onClick. Every place that
     * sets one to true sets the other to false, and both false means the email-and-password path.
     */
    boolean fromFB = false;
    boolean fromTw = false;
    Unbinder unbinder;
    /**
     * Twitter user id, from the twId extra or the Firebase profile key id. It is sent as the
     * Twitter part by signUpviaTwitter.
     */
    String tw_Id;

    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.progressBar)
    ProgressBar progressBarTitle;

    @BindView(R.id.etFirstName)
    EditText etFirstName;

    @BindView(R.id.etLastName)
    EditText etLastName;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    @BindView(R.id.etReferCode)
    EditText etReferCode;

    @BindView(R.id.ccp)
    CountryCodePicker etCountryCode;

    @BindView(R.id.tvTermsConditions)
    TextView tvTermsConditions;

    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;

    @BindView(R.id.tilfirstname)
    TextInputLayout tillfirstname;

    @BindView(R.id.tillastname)
    TextInputLayout tilllastname;

    @BindView(R.id.tilphone)
    TextInputLayout tillphone;

    @BindView(R.id.tilemail)
    TextInputLayout tillemail;

    @BindView(R.id.tilpass)
    TextInputLayout tillpass;

    @BindView(R.id.tilcpass)
    TextInputLayout tillcpass;

    @BindView(R.id.tilreferral)
    TextInputLayout tilreferral;

    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    /**
     * Token read once in onCreate by getFCMToken. A null token leaves the device-token part out of
     * every sign-up request.
     */
    String deviceToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        String lang = Locale.getDefault().getLanguage();
        // A default locale language of ar switches the whole window to right-to-left; every other
        // language gets left-to-right.
        if (lang.equalsIgnoreCase("ar"))
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Twitter must be initialized before setContentView, because the layout inflates a
        // TwitterLoginButton. The consumer key and secret come from string resources.
        TwitterAuthConfig authConfig =
                new TwitterAuthConfig(
                        mActivity.getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        mActivity.getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));
        Twitter.initialize(new TwitterConfig.Builder(mActivity)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .build());

        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because the @BindView fields are null until then.
        // The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        logFirebaseEvents("SIGNUP_SCREEN","","SCREEN_OPENED");
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.register_screen));
        // The back button animates according to the stored language name. Any value other than
        // English or Arabic leaves it untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English"))
            animateCollapse(btnBack);
        else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic"))
            animateExpand(btnBack);

        getFCMToken();
        // Installs a VM policy built with no detections enabled. It replaces any VM policy set
        // earlier, so no VM-level StrictMode violations are reported for this process from here
        // on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        progressBar.setVisibility(View.GONE);
        progressBarTitle.setVisibility(View.GONE);

        // The underline span covers the whole localized text, from index 0 to its length, so the
        // full label looks like a link.
        SpannableString term_condition = new SpannableString(mActivity.getResources().getString(R.string.terms_of_service));
        term_condition.setSpan(new UnderlineSpan(), 0, term_condition.length(), 0);
        tvTermsConditions.setText(term_condition);

        SpannableString privacy_policy = new SpannableString(mActivity.getResources().getString(R.string.privacy_policy));
        privacy_policy.setSpan(new UnderlineSpan(), 0, privacy_policy.length(), 0);
        tvPrivacyPolicy.setText(privacy_policy);

        client = new TwitterAuthClient();
        mAuth = FirebaseAuth.getInstance();
        // The listener only reads the current user and has no other effect.
        mAuthListener = firebaseAuth -> firebaseAuth.getCurrentUser();

        // A caller that has already fetched a Facebook profile passes it as extras, so the form
        // opens pre-filled instead of running the Graph request here.
        Intent getDataIntent = getIntent();
        if (getDataIntent.hasExtra("fbId")) {
            str_id = getDataIntent.getStringExtra("fbId");
            str_firstname = getDataIntent.getStringExtra("fname");
            str_lastname = getDataIntent.getStringExtra("lname");
            str_email = getDataIntent.getStringExtra("email");
            fbPicPath = getDataIntent.getStringExtra("profilePic");
            // The same URL is used twice: the background download produces the upload file, and
            // Glide loads a circle-cropped copy for display.
            getProfilePic(fbPicPath);
            Glide.with(mActivity)
                    .load(fbPicPath)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivProfile);

            // Name fields are locked only when the value is non-empty. The email is locked
            // whenever it is non-null, so an empty email extra still produces an empty, locked
            // field.
            if(str_firstname!=null && !str_firstname.equalsIgnoreCase("")){
                etFirstName.setText(str_firstname);
                etFirstName.setFocusable(false);
                etFirstName.setFocusableInTouchMode(false);
            }

            if(str_lastname!=null && !str_lastname.equalsIgnoreCase("")){
                etLastName.setText(str_lastname);
                etLastName.setFocusable(false);
                etLastName.setFocusableInTouchMode(false);
            }

            if(str_email!=null){
                etEmail.setText(str_email);
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
            }

            // Social sign-ups send no password, so both password inputs are hidden and the social
            // validation branches never check them.
            tillpass.setVisibility(View.GONE);
            tillcpass.setVisibility(View.GONE);

            // An empty or missing id leaves both flags false, so the register click then takes the
            // email-and-password path.
            if (str_id!=null && !str_id.equalsIgnoreCase("")) {
                fromFB = true;
                fromTw = false;
            }
        }

        // This block runs after the Facebook one. When both extras are present and twId is
        // non-empty, it overwrites the fields and picture URL and leaves fromTw true and fromFB
        // false.
        btnTw.setVisibility(View.GONE);
        if (getDataIntent.hasExtra("twId")) {
            tw_Id = getDataIntent.getStringExtra("twId");
            str_firstname = getDataIntent.getStringExtra("fname");
            str_lastname = getDataIntent.getStringExtra("lname");
            str_email = getDataIntent.getStringExtra("email");
            fbPicPath = getDataIntent.getStringExtra("profilePic");
            getProfilePic(fbPicPath);
            Glide.with(mActivity)
                    .load(fbPicPath)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivProfile);

            if(str_firstname!=null && !str_firstname.equalsIgnoreCase("")){
                etFirstName.setText(str_firstname);
                etFirstName.setFocusable(false);
                etFirstName.setFocusableInTouchMode(false);
            }

            if(str_lastname!=null && !str_lastname.equalsIgnoreCase("")){
                etLastName.setText(str_lastname);
                etLastName.setFocusable(false);
                etLastName.setFocusableInTouchMode(false);
            }

            if(str_email!=null){
                etEmail.setText(str_email);
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
            }

            tillpass.setVisibility(View.GONE);
            tillcpass.setVisibility(View.GONE);

            if (tw_Id!=null && !tw_Id.equalsIgnoreCase("")) {
                fromTw = true;
                fromFB = false;
            }
        }

        // Both links open the same screen. The heading and tag extras decide which document it
        // shows.
        tvTermsConditions.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, TermsConditionActivity.class);
            intent.putExtra("Heading", getString(R.string.termcondition));
            intent.putExtra("tag", TermsConditionActivity.TAG_TERMS);
            startActivity(intent);
        });

        // LinkMovementMethod lets the span text take clicks. The click listeners above do the
        // actual navigation.
        tvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        tvPrivacyPolicy.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, TermsConditionActivity.class);
            intent.putExtra("Heading", getString(R.string.privacypolicy));
            intent.putExtra("tag", TermsConditionActivity.TAG_PRIVACY);
            startActivity(intent);
        });

        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // The callback manager has to exist before registerCallback below, and onActivityResult
        // later forwards Facebook results to it.
        mCallbackManager = CallbackManager.Factory.create();

        mLoginButton.setReadPermissions(Arrays.asList(EMAIL, USER_POSTS));

        mLoginButton.setAuthType(AUTH_TYPE);

        // A successful login immediately fetches the profile with the new token. A cancel does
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

        // Each watcher clears its layout's error as soon as the text changes, so a message set by
        // the register validation disappears once the user edits that field.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tillfirstname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tilllastname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tillemail.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tillphone.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tillpass.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tillcpass.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etReferCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                tilreferral.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnTw.setOnClickListener(v -> {
            btnTwitter.performClick();
        });

        // A successful Twitter login hands the session to Firebase, which fills the form. A
        // failure only shows the login-failed toast, and the form stays as it was.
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
    }

    /**
     * Builds a Firebase credential from the session token and secret, then signs in. Passing the
     * activity to addOnCompleteListener scopes the listener to the activity's lifecycle. On
     * success the profile map is read for name, picture, email and id, and the form is filled.
     */
    private void signInToFirebaseWithTwitterSession(TwitterSession session) {
        AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        if (!task.isSuccessful()) {
                            Toast.makeText(RegisterActivity.this, "Auth firebase twitter failed", Toast.LENGTH_LONG).show();
                        } else {
                            // The profile name is shown as a toast before it is split into the
                            // name fields below.
                            Toast.makeText(RegisterActivity.this, task.getResult().getAdditionalUserInfo().getProfile().get("name").toString(), Toast.LENGTH_LONG).show();
                            fbPicPath = task.getResult().getAdditionalUserInfo().getProfile().get("profile_image_url_https").toString();
                            getProfilePic(fbPicPath);
                            Glide.with(mActivity)
                                    .load(fbPicPath)
                                    .apply(new RequestOptions().circleCrop())
                                    .into(ivProfile);
                            try {
                                // Splitting on single spaces, "Ana Maria Lopez" gives first name
                                // Ana and last name " Maria Lopez", because the loop prepends a
                                // space before each part. A one-word name leaves the last name
                                // empty, which the register validation then rejects. Unlike the
                                // Facebook path, both fields stay editable.
                                String[] namesplit = task.getResult().getAdditionalUserInfo().getProfile().get("name").toString().split(" ");
                                etFirstName.setText(namesplit[0] + "");
                                etFirstName.setFocusable(true);
                                etFirstName.setFocusableInTouchMode(true);
                                String lastName = "";
                                for (int i = 1; i < namesplit.length; i++) {
                                    lastName = lastName + " " + namesplit[i];
                                }
                                etLastName.setText(lastName + "");
                                etLastName.setFocusable(true);
                                etLastName.setFocusableInTouchMode(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-empty Twitter email is filled and locked. Otherwise the field
                            // is cleared, so the user must type one that passes validateEmail.
                            if(task.getResult().getAdditionalUserInfo().getProfile().get("email")!=null && !task.getResult().getAdditionalUserInfo().getProfile().get("email").toString().equalsIgnoreCase("")){
                                etEmail.setText(task.getResult().getAdditionalUserInfo().getProfile().get("email").toString());
                                etEmail.setFocusable(false);
                                etEmail.setFocusableInTouchMode(false);
                            }else
                                etEmail.setText("");

                            tillpass.setVisibility(View.GONE);
                            tillcpass.setVisibility(View.GONE);

                            // The flags switch to the Twitter path only when the profile id is
                            // non-empty, matching the rule used for the twId extra.
                            tw_Id = task.getResult().getAdditionalUserInfo().getProfile().get("id").toString();
                            if (tw_Id!=null && !tw_Id.equalsIgnoreCase("")) {
                                fromTw = true;
                                fromFB = false;
                            }
                        }
                    }
                });
    }

    /**
     * Runs an asynchronous Graph me request for the fields set below. The callback copies the
     * profile into str_* fields, starts the picture download, locks the name and email inputs,
     * hides the password inputs and sets fromFB.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, (object, response) -> {
                    try {
                        // A missing picture, name, id, first_name or last_name key throws
                        // JSONException and skips every later step. The flags are therefore set
                        // only when all of them are present.
                        String imageUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                        String name = object.getString("name");
                        if (object.has("email")) {
                            String email = object.getString("email");
                        }
                        String id = object.getString("id");
                        str_id = object.getString("id");
                        str_firstname = object.getString("first_name");
                        // The email key is optional. When it is absent the exception is swallowed
                        // and str_email keeps its previous value, which may be null or an intent
                        // extra.
                        try {
                            str_email = object.getString("email");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        str_lastname = object.getString("last_name");
                        // The picture URL is built from the id with the large size type, instead
                        // of using the picture URL returned in the response.
                        String image_url = "https://graph.facebook.com/" + str_id + "/picture?type=large";
                        fbPicPath = image_url;
                        getProfilePic(fbPicPath);
                        Glide.with(mActivity)
                                .load(fbPicPath)
                                .apply(new RequestOptions().circleCrop())
                                .into(ivProfile);
                        // Facebook names are locked in their fields, because signUpviaFB sends
                        // str_firstname and str_lastname, not the field text.
                        etFirstName.setText(str_firstname);
                        etFirstName.setFocusable(false);
                        etFirstName.setFocusableInTouchMode(false);
                        etLastName.setText(str_lastname);
                        etLastName.setFocusable(false);
                        etLastName.setFocusableInTouchMode(false);
                        if(str_email!=null){
                            etEmail.setText(str_email);
                            etEmail.setFocusable(false);
                            etEmail.setFocusableInTouchMode(false);
                        }
                        tillpass.setVisibility(View.GONE);
                        tillcpass.setVisibility(View.GONE);
                        if (str_id!=null && !str_id.equalsIgnoreCase("")) {
                            fromFB = true;
                            fromTw = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        Bundle parameters = new Bundle();
        // Requests exactly the keys the callback reads: id, names, email and picture.
        parameters.putString("fields", "id,first_name,last_name,name,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Starts a new thread for each call. It downloads the URL, decodes it to a bitmap, re-encodes
     * it as JPEG at quality 70 into the cache file named picture, and then sets profileImgFile
     * unless a picture was picked by hand. Every call writes the same cache file name, so the last
     * download to finish owns its contents.
     */
    public void getProfilePic(String picPath) {
        Thread thread = new Thread(() -> {
            try {
                File myImageFile = null;
                URL imageurl;
                HttpURLConnection conn = null;
                try {
                    imageurl = new URL(picPath);
                    conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // If the bytes don't decode, decodeStream returns null and the compress call
                    // throws. The inner catch absorbs that, and profileImgFile stays as it was.
                    fbProfilepic = BitmapFactory.decodeStream(is);
                    is.close();
                    try {
                        myImageFile = new File(getApplication().getCacheDir(), "picture");
                        myImageFile.createNewFile();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        fbProfilepic.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                        byte[] bitmapdata = bos.toByteArray();
                        FileOutputStream fos = new FileOutputStream(myImageFile);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();
                        // The check comes after the file is written, so a manual pick made during
                        // the download still wins the reference, even though the cache file is
                        // rewritten.
                        if (!picked) {
                            profileImgFile = myImageFile;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        thread.start();
    }

    /**
     * Handles four views: back, register, profile image and the Facebook button. Register
     * validates fields for whichever path the flags select and starts the matching sign-up.
     */
    @OnClick({R.id.btnRegister, R.id.btnFb, R.id.ivProfile, R.id.btnBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Hides the keyboard before leaving. A failure there is only logged, so the back
                // navigation still happens.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
                break;
            case R.id.btnRegister:
                // Checks run in order, and only the first failing field shows an error. For
                // example, a 4-character phone fails the length-5 check, and a 5-character
                // password fails the length-6 check. The password comparison is exact and case
                // sensitive, while the empty checks only test for an empty string.
                if ((!fromFB) && (!fromTw)) {
                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else if (etLastName.getText().toString().equalsIgnoreCase(""))
                        tilllastname.setError(getString(R.string.enter_last_name));
                    else if (!new Validations().validateEmail(etEmail.getText().toString())) {
                        tillemail.setError(getString(R.string.email_not_valid));
                    } else if (etPhone.getText().toString().equalsIgnoreCase(""))
                        tillphone.setError(getString(R.string.enter_phone_number));
                    else if (etPhone.getText().toString().length() < 5)
                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                    else if (etPassword.getText().toString().equalsIgnoreCase(""))
                        tillpass.setError(getString(R.string.password_cannot_be_empty));
                    else if (etPassword.getText().toString().length() < 6)
                        tillpass.setError(getString(R.string.password_must_be_at_least_characters_long));
                    else if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
                        tillcpass.setError(getString(R.string.confirm_password_cannot_be_empty));
                    } else if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                        tillcpass.setError(getString(R.string.password_and_confirm_password_are_not_same));
                    }
                    else {
                        // Touches are blocked until the sign-up callback or its catch block clears
                        // FLAG_NOT_TOUCHABLE. Every exit of the three sign-up methods clears it.
                        if (Connectivity.isConnected(mActivity)) {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            signUp();
                        } else {
                            CommonUtils.showSnackBarInternet(rlBase, mActivity,getString(R.string.no_internet_connection));
                        }
                    }
                } else if (fromFB && !fromTw){
                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else if (etLastName.getText().toString().equalsIgnoreCase(""))
                        tilllastname.setError(getString(R.string.enter_last_name));
                    else if (!new Validations().validateEmail(etEmail.getText().toString())) {
                        tillemail.setError(getString(R.string.email_not_valid));
                    } else if (etPhone.getText().toString().equalsIgnoreCase(""))
                        tillphone.setError(getString(R.string.enter_phone_number));
                    else if (etPhone.getText().toString().length() < 5)
                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                    else {
                        if (Connectivity.isConnected(mActivity)) {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            signUpviaFB(str_id,str_firstname,str_lastname,str_email);
                        } else {
                            CommonUtils.showSnackBarInternet(rlBase, mActivity,getString(R.string.no_internet_connection));
                        }
                    }
                }else if (fromTw && !fromFB){
                    if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                        tillfirstname.setError(getString(R.string.enter_first_name));
                    } else if (etLastName.getText().toString().equalsIgnoreCase(""))
                        tilllastname.setError(getString(R.string.enter_last_name));
                    else if (!new Validations().validateEmail(etEmail.getText().toString())) {
                        tillemail.setError(getString(R.string.email_not_valid));
                    } else if (etPhone.getText().toString().equalsIgnoreCase(""))
                        tillphone.setError(getString(R.string.enter_phone_number));
                    else if (etPhone.getText().toString().length() < 5)
                        tillphone.setError(getString(R.string.enter_valid_phone_number));
                    else {
                        if (Connectivity.isConnected(mActivity)) {
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The Twitter path sends the trimmed field text, because these fields
                            // stay editable after the Firebase sign-in.
                            signUpviaTwitter(tw_Id,etFirstName.getText().toString().trim(),etLastName.getText().toString().trim(),etEmail.getText().toString().trim());
                        } else {
                            CommonUtils.showSnackBarInternet(rlBase, mActivity,getString(R.string.no_internet_connection));
                        }
                    }
                }
                break;
            case R.id.ivProfile:
                // The profile image asks for camera and storage permissions first, and the picker
                // opens only once all of them are granted.
                requestPermission();
                break;
            case R.id.btnFb:
                if (Connectivity.isConnected(mActivity)) {
                    // This starts the same Facebook login as mLoginButton. Its result comes back
                    // through onActivityResult to mCallbackManager.
                    LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList(EMAIL, USER_POSTS));
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity,getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Firebase listener is removed and the ButterKnife bindings are released together when
        // the activity is destroyed.
        mAuth.removeAuthStateListener(mAuthListener);
        unbinder.unbind();
    }

    /**
     * Requests three permissions in one call. The picker opens only when all are granted. A
     * permanent denial shows the settings dialog, and any other denial does nothing. Rationale is
     * skipped by continuing the request at once. Errors are ignored, and onSameThread delivers the
     * results on the calling thread.
     */
    private void requestPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            new ImagePicker().setOrientation(ExifInterface.ORIENTATION_NORMAL)
                                    .imagePickerWithIcons(mActivity);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> {

        }).onSameThread().check();
    }

    /**
     * The dialog offers two choices: open the app's settings page or cancel. Both close the dialog
     * first.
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

    // navigating user to app settings
    private void openSettings() {
        // The package URI points the settings screen at this app. Request code 101 matches no
        // branch in onActivityResult, so its result falls through to mCallbackManager.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Routes results by request code. Camera and gallery results are decoded, shown and persisted.
     * The Twitter code goes to btnTwitter, and everything else goes to the Facebook callback
     * manager. Out-of-memory and IO failures while decoding are only logged, so the previous
     * picture stays in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
                // The camera branch reads the bitmap from the extras key data.
                bitmap = (Bitmap) data.getExtras().get("data");

                Glide.with(mActivity)
                        .load(bitmap)
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(getResources().getDrawable(R.drawable.user)))
                        .into(ivProfile);
                // Both branches write to the same file name, so the most recent pick replaces the
                // earlier one.
                persistImage(bitmap, "profilePicJusClick");
            } else if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
                Uri path = data.getData();
                // The gallery branch reads the full-size bitmap through the content resolver. This
                // can throw IOException or run out of memory on large images, and both are caught
                // below.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);

                Glide.with(mActivity)
                        .load(bitmap)
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(getResources().getDrawable(R.drawable.user)))
                        .into(ivProfile);
                persistImage(bitmap, "profilePicJusClick");
            }
            else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                btnTwitter.onActivityResult(requestCode, resultCode, data);
            }
            else {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the app's private files directory; for
     * example, name profilePicJusClick becomes profilePicJusClick.jpg. Picked and profileImgFile
     * are set only after compress returns. A failure leaves both unchanged and only logs the
     * error.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = mActivity.getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");
        try (OutputStream os = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            picked = true;
            profileImgFile = imageFile;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    /**
     * Sends the email-and-password sign-up as a multipart request with sixteen parts in a fixed
     * order; Retrofit leaves out any null part. Parts 14 and 15 carry the Facebook and Twitter ids
     * in the sibling methods and are null here. A response with a body stores the session values
     * and opens the OTP screen. Otherwise an error dialog shows.
     */
    private void signUp() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            String referKey = null;
            // The referral code is trimmed only for the emptiness test. A code typed as "  AB12 "
            // is sent with its spaces.
            if (!etReferCode.getText().toString().trim().equalsIgnoreCase(""))
                referKey = etReferCode.getText().toString();
            // Names, email and phone are trimmed, the password is sent exactly as typed, and a
            // blank email leaves out the email part.
            RestClient.getApiInterface().signupViaEmail(
                    RequestBody.create(MediaType.parse("text/plain"), etFirstName.getText().toString().trim())
                    ,RequestBody.create(MediaType.parse("text/plain"), etLastName.getText().toString().trim())
                    ,(!etEmail.getText().toString().trim().equalsIgnoreCase(""))? RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim()):null
                    ,RequestBody.create(MediaType.parse("text/plain"), etPassword.getText().toString())
                    ,RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus())
                    ,RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString().trim())
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity))
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity))
                    ,(profileImgFile!=null) ? (RequestBody.create(MediaType.parse("image/*"), profileImgFile)):null
                    ,(referKey!=null)? RequestBody.create(MediaType.parse("text/plain"), referKey):null
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), "ANDROID")
                    ,deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken)
                    ,null
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Retrofit returns a non-null body only for a successful response. The token
                    // is stored with a bearer prefix, so token abc becomes "bearer abc". This
                    // activity stays on the back stack under the OTP screen.
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber() + "");
                        preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        if (response.body().getData().getEmailId()!=null)
                            preferences.setEmail(mActivity, response.body().getData().getEmailId()+"");
                        startActivity(new Intent(RegisterActivity.this,OTPVerifyActivity.class));
                    }else{
                        showError(errorMessage(response));
                    }
                }
                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Connection, timeout and TLS failures show the server-side message, and any
                    // other failure shows the generic error. Both paths first hide the progress
                    // bar and restore touch input.
                    if(t instanceof ConnectException
                            || t instanceof SocketTimeoutException
                            || t instanceof SSLException){
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    }
                    else
                        showError(getString(R.string.some_error_occurred));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.some_error_occurred));
        }
    }

    /**
     * Same request as signUp, but with no password part and the Facebook id as part 14. Names and
     * email come from the parameters rather than the form. The phone is sent untrimmed.
     */
    private void signUpviaFB(String facebookId, String str_firstname, String str_lastname, String str_email) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            String referKey = null;
            if (!etReferCode.getText().toString().trim().equalsIgnoreCase(""))
                referKey = etReferCode.getText().toString();

            // The parameter shadows the str_email field, so this fallback to the typed email
            // changes only the local value.
            if(str_email==null)
                str_email = etEmail.getText().toString().trim();

            // The Facebook SDK session is logged out before the request is sent, whatever the
            // server later answers.
            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signupViaEmail(
                    RequestBody.create(MediaType.parse("text/plain"), str_firstname)
                    ,RequestBody.create(MediaType.parse("text/plain"), str_lastname)
                    ,(!str_email.equalsIgnoreCase(""))? RequestBody.create(MediaType.parse("text/plain"), str_email):null
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus())
                    ,RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString())
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity))
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity))
                    ,(profileImgFile!=null) ? (RequestBody.create(MediaType.parse("image/*"), profileImgFile)):null
                    ,(referKey!=null)? RequestBody.create(MediaType.parse("text/plain"), referKey):null
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), "ANDROID")
                    ,deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken)
                    ,RequestBody.create(MediaType.parse("text/plain"), facebookId)
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber() + "");
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                        if (response.body().getData().getEmailId()!=null)
                            preferences.setEmail(mActivity, response.body().getData().getEmailId()+"");
                        startActivity(new Intent(RegisterActivity.this,OTPVerifyActivity.class));
                    } else{
                        showError(errorMessage(response));
                    }
                }
                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if(t instanceof ConnectException
                            || t instanceof SocketTimeoutException
                            || t instanceof SSLException){
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    }
                    else
                        showError(getString(R.string.some_error_occurred));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.some_error_occurred));
        }
    }

    /**
     * Same request as signUpviaFB, but with the Twitter id as part 15 and part 14 null. It also
     * logs out of the Facebook SDK before sending.
     */
    private void signUpviaTwitter(String twitterId, String str_firstname, String str_lastname,String str_email) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            String referKey = null;
            if (!etReferCode.getText().toString().trim().equalsIgnoreCase(""))
                referKey = etReferCode.getText().toString();

            if(str_email==null)
                str_email = etEmail.getText().toString().trim();

            LoginManager.getInstance().logOut();
            RestClient.getApiInterface().signupViaEmail(
                    RequestBody.create(MediaType.parse("text/plain"), str_firstname)
                    ,RequestBody.create(MediaType.parse("text/plain"), str_lastname)
                    ,(!str_email.equalsIgnoreCase(""))? RequestBody.create(MediaType.parse("text/plain"), str_email):null
                    ,null//password
                    ,RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus())
                    ,RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString())
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getBusinessId(mActivity))
                    ,RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity))
                    ,(profileImgFile!=null) ? (RequestBody.create(MediaType.parse("image/*"), profileImgFile)):null
                    ,(referKey!=null)? RequestBody.create(MediaType.parse("text/plain"), referKey):null
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), "ANDROID")
                    ,deviceToken == null ? null : RequestBody.create(MediaType.parse("text/plain"), deviceToken)
                    ,null
                    ,RequestBody.create(MediaType.parse("text/plain"), twitterId)
                    ,RequestBody.create(MediaType.parse("text/plain"), "3")
            ).enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber() + "");
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        preferences.setSignupType(mActivity, response.body().getData().getSignupType()+"");
                        if (response.body().getData().getEmailId()!=null)
                            preferences.setEmail(mActivity, response.body().getData().getEmailId()+"");
                        startActivity(new Intent(RegisterActivity.this,OTPVerifyActivity.class));
                        // The Firebase user is signed out only after a successful response. After
                        // a failure it stays signed in, so a retry can reuse the form data.
                        FirebaseAuth.getInstance().signOut();
                    } else {
                        showError(errorMessage(response));
                    }
                }
                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if(t instanceof ConnectException
                            || t instanceof SocketTimeoutException
                            || t instanceof SSLException){
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    }
                    else
                        showError(getString(R.string.some_error_occurred));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.some_error_occurred));
        }
    }

    /**
     * Reads the country code of the SIM provider from the telephony service. The result is null
     * when the service is unavailable and may be empty when there is no SIM.
     */
    private String getCountryCode() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
    }

    /**
     * Reads the cached messaging token synchronously. It may be null if no token has been
     * generated yet, and any exception is only logged.
     */
    private void getFCMToken(){
        try {
            deviceToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog with a single dismiss option. Its callbacks do nothing beyond
     * what the dialog itself does when pressed.
     */
    private void showError(String message){
        ErrorDialog.with(mActivity)
                .setMessage(message)
                .setOptionPositive(getString(R.string.dismiss))
                .hideOptionNegative()
                .setCancelable(false)
                .setCallback(new ErrorDialog.OnActionPerformed(){
                    @Override
                    public void positive() {

                    }
                    @Override
                    public void negative() {
                    }
                }).show();
    }
}
