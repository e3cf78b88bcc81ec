/*
 * Shows the signed-in user's profile and lets them edit it, with two layouts in one screen: a
 * read-only details panel and an edit form, toggled by the edit button and by back. On open, the
 * fields are filled from values cached in SPreferences. Saving checks the form, blocks touches,
 * and sends a multipart update with an optional photo. On success, the returned values are written
 * back to preferences and the app moves to the main screen. Server errors show a snackbar whose
 * Retry action reloads the profile from the server with getProfileInfo, which refills both panels.
 */
package com.app.shineclean.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.profileResponse.ProfileResponse;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.ImagePicker;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * Hosts both the details panel and the edit form; only one of llProfileDetails and llEditLayout is
 * visible at a time, and onBackPressed relies on that to decide whether back leaves the screen.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.btnGoToEdit)
    AppCompatButton btnGoToEdit;
    @BindView(R.id.btnEdit)
    AppCompatButton btnEdit;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.llEditLayout)
    LinearLayout llEditLayout;
    @BindView(R.id.llProfileDetails)
    LinearLayout llProfileDetails;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.ccp)
    CountryCodePicker etCountryCode;
    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.tilfirstname)
    TextInputLayout tillfirstname;
    @BindView(R.id.tillastname)
    TextInputLayout tilllastname;
    @BindView(R.id.tilemail)
    TextInputLayout tillemail;
    @BindView(R.id.tilphone)
    TextInputLayout tilphone;


    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    /**
     * Released in onDestroy, which nulls the bound views; the callbacks below check views for null
     * because a network reply can arrive after that.
     */
    Unbinder unbinder;

    @BindView(R.id.editprofilepic)
    FloatingActionButton editprofilepic;

    /**
     * Request code for the image chooser; onActivityResult acts only on this code, so the settings
     * screen opened with 101 produces no handling.
     */
    private static final int PICK_IMAGE_ID = 234;
    /**
     * Null until a picked image has been written to disk; when set, saveProfile attaches it as the
     * photo part, otherwise no photo is sent.
     */
    private File profileImgFile;
    /**
     * Kept as a field so onDestroy can cancel an update still in flight.
     */
    Call<SignupResponse> updateProfile;

    /**
     * Captured at construction as this same activity and passed wherever a Context or Activity is
     * needed.
     */
    Activity mActivity = ProfileActivity.this;
    SPreferences preferences = new SPreferences();
    @BindView(R.id.txtChangePswd)
    TextView txtChangePswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language and layout direction are applied before setContentView so the inflated views
        // pick them up; an "ar" default locale gives right-to-left, anything else left-to-right.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_profile);
        unbinder = ButterKnife.bind(this);
        // Analytics failures are swallowed so they cannot stop the screen from opening.
        try {
            logFirebaseEvents("PROFILE_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {e.printStackTrace();}
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.edit_profile));
        // Installs a VM policy built with no detections, replacing any VM checks enabled earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        progressBar.setVisibility(View.GONE);
        // The back button's animation follows the saved language, not the locale; a value other
        // than English or Arabic calls neither animation.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }


        // The first display uses cached preferences only; no server request is made on open.
        showSavedData();

        // Users who signed up with Facebook get no change-password link; an empty signup type
        // leaves it visible.
        if (!(preferences.getSignupType(mActivity).equalsIgnoreCase(""))){
            if (preferences.getSignupType(mActivity).equalsIgnoreCase("Facebook")){
                txtChangePswd.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.btnEdit, R.id.btnGoToEdit, R.id.editprofilepic, R.id.btnBack, R.id.txtChangePswd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            // Checks run in order and only the first failing field gets an error, e.g. filled
            // names, a valid email and phone "1234" stop at the length check because 4 < 5.
            case R.id.btnEdit:
                if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                    tillfirstname.setError(getString(R.string.enter_first_name));
                } else if (etLastName.getText().toString().equalsIgnoreCase("")) {
                    tilllastname.setError(getString(R.string.enter_last_name));
                } else if (!new Validations().validateEmail(etEmail.getText().toString())) {
                    tillemail.setError(getString(R.string.email_not_valid));
                } else if (etPhone.getText().toString().equalsIgnoreCase("")) {
                    tilphone.setError(getString(R.string.enter_phone_number));
                } else if (etPhone.getText().toString().length() < 5) {
                    tilphone.setError(getString(R.string.enter_valid_phone_number));
                } else{
                    // Touches on the whole window are blocked and the button disabled until
                    // saveProfile's callbacks or its catch block clear them, preventing a second
                    // submit while one is pending.
                    if (Connectivity.isConnected(mActivity)) {
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        btnEdit.setEnabled(false);
                        saveProfile();
                    } else{
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }
                }
                break;

            // Switches from the details panel to the edit form; onBackPressed reverses this.
            case R.id.btnGoToEdit:
                txtToolbarTitle.setText(getString(R.string.edit_profile_t));
                llProfileDetails.setVisibility(View.GONE);
                llEditLayout.setVisibility(View.VISIBLE);
                try { logFirebaseEvents("EDIT_PROFILE_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED"); } catch (Exception e) { e.printStackTrace(); }
                break;


            case R.id.editprofilepic:

                // All three permissions must be granted before the chooser opens. If some are
                // denied but none permanently, nothing happens and the user must tap again. A
                // permanent denial sends them to the app's system settings instead.
                Dexter.withActivity(mActivity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(mActivity);
                                    startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
                                }
                                // check for permanent denial of any permission
                                else if (report.isAnyPermissionPermanentlyDenied()) {
                                    // permission is denied permanently, navigate user to app settings
                                    openSettings();
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system prompt without showing any
                                // explanation first.
                                token.continuePermissionRequest();
                            }
                        })
                        .check();
                break;
            case R.id.txtChangePswd:
                Intent changePass = new Intent(this, ChangePswdActivity.class);
                startActivity(changePass);
                break;
        }
    }


    /**
     * Opens this app's details page in system settings so permanently denied permissions can be
     * granted by hand.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result not OK) leaves the preview and profileImgFile unchanged.
        if (requestCode == PICK_IMAGE_ID && resultCode == RESULT_OK) {
            Bitmap bitmap = ImagePicker.getImageFromResult(mActivity, resultCode, data);
            Glide.with(mActivity)
                    .load(bitmap)
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(getResources().getDrawable(R.drawable.user)))
                    .into(ivProfile);
            // The bitmap is saved under a fixed name, so each new pick overwrites the previous
            // file; the preview shown above is not what gets uploaded, the saved JPEG is.
            persistImage(bitmap, "profilePicJusClick");
        }
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into app-private storage and only on success points
     * profileImgFile at it; on a write error the field keeps its earlier value, which may be null
     * or an older pick.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = mActivity.getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");
        try (OutputStream os = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            profileImgFile = imageFile;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }


    /**
     * Builds one multipart request from the form and preferences, and on success replaces the
     * cached profile and session token with the server's copy. Every exit path dismisses the
     * dialog, re-enables the button and clears the touch block set in onClick.
     */
    private void saveProfile() {
        ProgressDialog loading = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        loading.setMessage(mActivity.getString(R.string.loading));
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        loading.show();

        try {
            // Text parts are trimmed before sending. The country code goes with its plus sign, as
            // the picker gives it. The argument after the last name is passed as null.
            updateProfile = RestClient.getApiInterface().updateProfile(preferences.getAccessToken(mActivity),
                    RequestBody.create(MediaType.parse("text/plain"), etFirstName.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), etLastName.getText().toString().trim()),
                    null,
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),
                    profileImgFile != null ? RequestBody.create(MediaType.parse("image/*"), profileImgFile) : null
            );
            updateProfile.enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    loading.dismiss();
                    // btnEdit may already be null if the activity was destroyed and unbound before
                    // the reply arrived.
                    if (btnEdit != null) btnEdit.setEnabled(true);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (response.body() != null) {
                        // The server returns a bare token; it is stored with a "bearer " prefix so
                        // later calls can send it as-is.
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());

                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                        preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                        preferences.setLastName(mActivity, response.body().getData().getLastName());
                        preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                        preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                        preferences.setContryCode( mActivity, response.body().getData().getCountryCode());

                        // A successful save leaves this screen entirely rather than returning to
                        // the details panel.
                        Intent home = new Intent(mActivity, MainNewActivity.class);
                        startActivity(home);
                        finish();
                    } else {
                        try {
                        // Reads the error JSON into ErrorBody. A missing error body or bad JSON
                        // throws, and the catch below falls back to the generic message.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        showError(errorBody.getMessage());

                        // A 409 also opens a non-cancelable dialog whose only button sends the
                        // user to the Play Store, in addition to the snackbar already shown.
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
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    if (btnEdit != null) btnEdit.setEnabled(true);
                    loading.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }


                }
            });
        } catch (Exception e) {
            // Reached if building or enqueueing the request throws; the touch block and button
            // state are undone here because no callback will run.
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            btnEdit.setEnabled(true);
            loading.dismiss();
        }
    }

    /**
     * In edit mode, back only returns to the details panel and hides the keyboard; edits stay in
     * the fields and are not reverted. In details mode it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (llEditLayout.getVisibility() == View.VISIBLE){
            try {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llProfileDetails.getWindowToken(), 0);
            }catch (Exception e){
                e.printStackTrace();
            }
            llProfileDetails.setVisibility(View.VISIBLE);
            llEditLayout.setVisibility(View.GONE);
            txtToolbarTitle.setText(getString(R.string.edit_profile));
        }else {
            super.onBackPressed();
        }
    }


    /**
     * Reached only from the Retry action in showError. On success it fills both the edit fields
     * and the details panel from the server, without writing anything to preferences. On any
     * failure it falls back to cached data.
     */
    private void getProfileInfo() {
        try {
            Call<ProfileResponse> getProfileInfo = RestClient.getApiInterface().getUserProfile(preferences.getAccessToken(mActivity));
            getProfileInfo.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                    // A null progressBar means the views were unbound in onDestroy, so the reply
                    // is ignored.
                    if (progressBar == null) return;
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        llProfileDetails.setVisibility(View.VISIBLE);
                        llEditLayout.setVisibility(View.GONE);

                        // The server's country code string is parsed as an integer for the picker;
                        // a leading plus sign is accepted by parseInt.
                        etCountryCode.setCountryForPhoneCode(Integer.parseInt(response.body().getData().getCountryCode()));
                        etFirstName.setText("" + response.body().getData().getFirstName());
                        etLastName.setText("" + response.body().getData().getLastName());
                        etEmail.setText("" + response.body().getData().getEmailId());
                        etPhone.setText("" + response.body().getData().getPhoneNumber());

                        // The original image loads with a cross-fade over a circle-cropped
                        // thumbnail request; the user drawable shows while the thumbnail loads and
                        // if the main load fails.
                        Glide.with(mActivity)
                                .load(response.body().getData().getProfilePic().getOriginal())
                                .transition(withCrossFade())
                                .thumbnail(
                                        Glide.with(mActivity)
                                                .load(response.body().getData().getProfilePic().getThumbnail())
                                                .apply(new RequestOptions()
                                                        .placeholder(R.drawable.user)
                                                        .circleCrop()))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                                .apply(new RequestOptions().centerCrop())
                                .apply(new RequestOptions().circleCrop())
                                .into(ivProfile);

                        // Two spaces separate the names here, while showSavedData uses one.
                        tvUserName.setText(response.body().getData().getFirstName() + "  " + response.body().getData().getLastName());
                        tvUserEmail.setText("" + response.body().getData().getEmailId());
                        tvUserPhone.setText(response.body().getData().getCountryCode() + " " + response.body().getData().getPhoneNumber());

                        Glide.with(mActivity)
                                .load(response.body().getData().getProfilePic().getOriginal())
                                .transition(withCrossFade())
                                .thumbnail(Glide.with(mActivity)
                                        .load(response.body().getData().getProfilePic().getThumbnail())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.user)
                                                .circleCrop()))
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .error(getResources().getDrawable(R.drawable.user)))
                                .apply(new RequestOptions().centerCrop())
                                .apply(new RequestOptions().circleCrop())
                                .into(ivProfilePic);
                    } else {
                        // Cached data is shown first so the screen is never left empty, then the
                        // error is reported on top of it.
                        showSavedData();
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // "Unauthorized" or "Payment Required" ends the session through a dialog.
                        // A 409 asks for an app update. Any other error shows its message in a
                        // snackbar with Retry.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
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
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                    // Any transport failure is shown as no internet, unlike saveProfile which
                    // distinguishes error types.
                    if (progressBar == null) return;
                    progressBar.setVisibility(View.GONE);
                    showSavedData();
                    showError(getString(R.string.no_internet_connection));
                }
            });

        } catch (Exception e) {
            // If the request cannot even be built, the spinner is hidden and cached data restored
            // without any message.
            progressBar.setVisibility(View.GONE);
            showSavedData();
            e.printStackTrace();
        }
    }


    /**
     * Resets the screen to the details panel and fills both panels solely from SPreferences, so it
     * shows whatever the last successful save stored.
     */
    public void showSavedData() {

        llEditLayout.setVisibility(View.GONE);
        llProfileDetails.setVisibility(View.VISIBLE);


        etFirstName.setText("" + preferences.getFirstName(mActivity));
        etLastName.setText("" + preferences.getLastName(mActivity));
        etEmail.setText("" + preferences.getEmail(mActivity));
        // Integer.valueOf needs the stored code to be numeric, optionally with a leading plus
        // sign, e.g. "+44" gives 44.
        etCountryCode.setCountryForPhoneCode(Integer.valueOf(preferences.getContryCode(mActivity)));
        etPhone.setText("" + preferences.getContactNo(mActivity));

        Glide.with(mActivity)
                .load(preferences.getProfile_img(mActivity))
                .transition(withCrossFade())
                .thumbnail(Glide.with(mActivity)
                        .load(preferences.getProfile_img_thumb(mActivity))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.user)
                                .circleCrop()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop())
                .apply(new RequestOptions().circleCrop())
                .into(ivProfile);

        tvUserName.setText(preferences.getFirstName(mActivity) + " " + preferences.getLastName(mActivity));
        tvUserEmail.setText("" + preferences.getEmail(mActivity));
        tvUserPhone.setText(preferences.getContryCode(mActivity) + " " + preferences.getContactNo(mActivity));

        Glide.with(mActivity)
                .load(preferences.getProfile_img(mActivity))
                .transition(withCrossFade())
                .thumbnail(
                        Glide.with(mActivity)
                                .load(preferences.getProfile_img_thumb(mActivity))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.user)
                                        .circleCrop()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop())
                .apply(new RequestOptions().circleCrop())
                .into(ivProfilePic);
    }


    /**
     * Shows an indefinite snackbar that stays until dismissed. Its Retry action always reloads the
     * profile through getProfileInfo, whichever request produced the error.
     */
    private void showError(String msg) {
        try {
            String retry = getString(R.string.retry);
            Snackbar snackbar = Snackbar.make(rlBase, msg, Snackbar.LENGTH_INDEFINITE).setAction(retry, v -> {
                progressBar.setVisibility(View.VISIBLE);
                getProfileInfo();
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            // The message view is found by the Material library's snackbar_text id to recolour it;
            // any failure here is caught so error display cannot crash the screen.
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, which the callbacks' null checks depend
        // on.
        unbinder.unbind();
        // Only a call that was enqueued is cancelled, so Retrofit delivers its onFailure instead
        // of a late onResponse acting on a finished screen.
        if (updateProfile != null && updateProfile.isExecuted()) {
            updateProfile.cancel();
            updateProfile = null;
        }
    }
}
