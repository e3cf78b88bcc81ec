/*
 * Shows the signed-in user's profile inside MainNewActivity and lets the user change the language,
 * the profile photo, the password screen and the session. Display starts from the values cached in
 * SPreferences through showSavedData, and successful server responses write back into those
 * preferences before the display is refreshed. Four Retrofit calls are kept in fields so
 * onDestroyView can cancel them before the ButterKnife bindings are released, because every
 * callback touches bound views. mActivity, set in onAttach, must be a MainNewActivity, since the
 * toolbar title, the language list and setLocale are read from it. Error responses share one
 * pattern: a 409 opens a dialog with an update button, Unauthorized or Payment Required opens the
 * session-expiry dialog, and anything else becomes a snackbar whose retry action reloads the
 * profile.
 */
package com.app.shineclean.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.ChangePswdActivity;
import com.app.shineclean.activity.EditProfileActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint warning for the concatenated strings passed to setText throughout the class;
 * the fragment owns the profile views and the in-flight request handles listed below.
 */
@SuppressLint("SetTextI18n")
public class ProfileFragment extends Fragment {

    /**
     * Request code that onActivityResult compares against; a result with any other code, such as
     * 101 from openSettings, is passed to super and otherwise ignored.
     */
    private static final int PICK_IMAGE_ID = 234;
    /**
     * Save button of the edit layout; it is disabled just before saveProfile() is called and
     * re-enabled in each of that method's response, failure and exception paths, except when the
     * call was cancelled.
     */
    @BindView(R.id.btnEdit)
    Button btnEdit;
    @BindView(R.id.btnGoToEdit)
    Button btnGoToEdit;
    /**
     * Bound to the btn_book id but used as the login button of the guest panel; its click listener
     * in onCreateView opens LoginActivity.
     */
    @BindView(R.id.btn_book)
    Button btnLogin;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; no bound view
     * field may be used after that unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.tilfirstname)
    TextInputLayout tillfirstname;
    @BindView(R.id.tillastname)
    TextInputLayout tilllastname;
    @BindView(R.id.tilemail)
    TextInputLayout tillemail;
    @BindView(R.id.tilphone)
    TextInputLayout tilphone;
    /**
     * Country picker for the phone number; it is filled from an integer phone code and its value
     * is sent with a leading plus sign in saveProfile().
     */
    @BindView(R.id.ccp)
    CountryCodePicker etCountryCode;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.llProfileDetails)
    LinearLayout llProfileDetails;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.llEditLayout)
    LinearLayout llEditLayout;
    @BindView(R.id.txtChangePswd)
    TextView txtChangePswd;
    /**
     * Floating button over the avatar; its click runs the runtime permission check for storage and
     * camera.
     */
    @BindView(R.id.editprofilepic)
    FloatingActionButton editprofilepic;
    /**
     * Host activity captured in onAttach; onCreateView and every callback use it for preferences,
     * dialogs and casts to MainNewActivity, so the fragment must be attached before any of them
     * run.
     */
    Activity mActivity;
    /**
     * Local key-value store for the session token, names, contact details, image URLs and
     * language; showSavedData reads it and the update and logout callbacks write it.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Handle of the full profile update started by saveProfile(); kept so onDestroyView can cancel
     * it while the progress dialog is still showing.
     */
    Call<SignupResponse> updateProfile;
    /**
     * Handle of the language-only update started by saveProfile(boolean, String); cancelled in
     * onDestroyView.
     */
    private Call<SignupResponse> updateLanguage;
    /**
     * Handle of the profile fetch started by getProfileInfo; cancelled in onDestroyView so its
     * callback does not touch released views.
     */
    private Call<ProfileResponse> profileCall;
    /**
     * Handle of the logout request; cancelled in onDestroyView like the other three.
     */
    private Call<ForgotPasswordResponse> logoutCall;
    /**
     * Set only while revertLanguageToggle changes the toggle, so the change listener returns at
     * once instead of sending another language update.
     */
    private boolean revertingLanguage;
    /**
     * JPEG written by persistImage; when non-null it is attached as the image part of the next
     * saveProfile() request, and when null no image part is sent.
     */
    private File profileImgFile;
    /**
     * Checked means English and unchecked means Arabic, both when the stored language is applied
     * and when a change is sent to the server.
     */
    @BindView(R.id.tb_langSwitch)
    ToggleButton tb_langSwitch;
    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    /**
     * Spinner shown in place of ivProfilePic until one of the Glide listeners reports that the
     * image loaded or failed.
     */
    @BindView(R.id.progressImage)
    ProgressBar progressImage;
    /**
     * Panel shown instead of the profile content when no user is signed in; it holds the login
     * button.
     */
    @BindView(R.id.ll_noid)
    LinearLayout ll_noid;
    @BindView(R.id.nsv_main)
    NestedScrollView nsv_main;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the host before onCreateView runs, because the view setup reads preferences and the
     * toolbar through mActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back key closes the edit layout and returns to the profile details
        view.setOnKeyListener((v, keyCode, event) -> {
            boolean result = false;
            // Only the back key is handled; every other key returns false and keeps its default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // When the edit layout is open, back closes the keyboard, shows the details again
                // and resets the toolbar title; returning true stops the host from also handling
                // back.
                if (llEditLayout.getVisibility() == View.VISIBLE) {
                    try {
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Failures while hiding the keyboard are only printed, so the layout
                        // switch below still happens.
                        imm.hideSoftInputFromWindow(llProfileDetails.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    llProfileDetails.setVisibility(View.VISIBLE);
                    llEditLayout.setVisibility(View.GONE);
                    ((MainNewActivity) mActivity).txtToolbarTitleHeading.setText(getString(R.string.edit_profile));
                    result = true;
                } else {
                    // With the details already showing, back is left to the activity.
                    result = false;
                }
            }

            return result;
        });
        // Analytics screen tracking

        try {
            // Sends the screen-open event with the stored email as the user value; the
            // empty-string prefix turns a null email into the text null instead of failing the
            // concatenation.
            logFirebaseEvents("PROFILE_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored token equal to the bare word bearer, compared without case, counts as no
        // signed-in user: the guest panel is shown and the scroll view with the profile is hidden.
        if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
            ll_noid.setVisibility(View.VISIBLE);
            nsv_main.setVisibility(View.GONE);
        } else {
            ll_noid.setVisibility(View.GONE);
            nsv_main.setVisibility(View.VISIBLE);
        }

        // Login only starts LoginActivity; this fragment and its host stay on the back stack.
        btnLogin.setOnClickListener(v -> startActivity(new Intent(mActivity, LoginActivity.class)));

        ((MainNewActivity) mActivity).txtToolbarTitleHeading.setText(getString(R.string.edit_profile));
        // Installs a virtual-machine policy built with no checks enabled, which replaces any
        // policy set earlier for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Sets the toggle before the change listener is registered, so restoring the stored
        // language sends no request; a stored value that is neither English nor Arabic leaves the
        // layout's default state.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            tb_langSwitch.setChecked(true);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            tb_langSwitch.setChecked(false);

        }
        // Each user change sends the id of the chosen language to the server; the stored language
        // and the locale change only after a successful response in saveProfile(boolean, String).
        tb_langSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Ignores the change that revertLanguageToggle makes after a failed update, which
            // would otherwise send the request again.
            if (revertingLanguage) return;
            if (Connectivity.isConnected(mActivity)) {
                // The language list comes from the host activity; entry 0 pairs with the checked
                // English state and entry 1 with unchecked Arabic, the same indexes the response
                // handler uses to store the name and id.
                if (((MainNewActivity) mActivity).languageResponse != null) {
                    if (isChecked) {
                        saveProfile(isChecked, ((MainNewActivity) mActivity).languageResponse.getData().get(0).getId());

                    } else {
                        saveProfile(isChecked, ((MainNewActivity) mActivity).languageResponse.getData().get(1).getId());

                    }
                } else {
                    if (isChecked) {

                        tb_langSwitch.setChecked(false);
                    } else {
                        tb_langSwitch.setChecked(true);
                    }
                }
            } else {
                // Offline, a snackbar is shown and the toggle is set back to its previous state.
                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                if (isChecked) {

                    tb_langSwitch.setChecked(false);
                } else {
                    tb_langSwitch.setChecked(true);
                }
            }
        });

        // The small avatar stays hidden behind the spinner until a Glide listener in showSavedData
        // swaps them.
        ivProfilePic.setVisibility(View.GONE);
        progressImage.setVisibility(View.VISIBLE);
        // The first display comes only from cached preferences; a fetch from the server happens
        // through the retry action of showError.
        showSavedData();

        // Accounts whose stored sign-up type is Facebook, compared without case, do not get the
        // change-password entry; an empty sign-up type leaves it visible.
        if (!preferences.getSignupType(mActivity).equalsIgnoreCase("")) {
            if (preferences.getSignupType(mActivity).equalsIgnoreCase("Facebook")) {
                txtChangePswd.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Single ButterKnife handler for five views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btnLogout, R.id.btnEdit, R.id.editprofilepic, R.id.txtChangePswd, R.id.btnGoToEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:
                // Fields are checked in order and only the first failure gets an error, so empty
                // last name plus a bad email marks only the last name; earlier errors are not
                // cleared here. A phone of 1234 passes the empty check but fails the length check,
                // while 12345 passes.
                if (etFirstName.getText().toString().equalsIgnoreCase(""))
                    tillfirstname.setError(getString(R.string.enter_first_name));
                else if (etLastName.getText().toString().equalsIgnoreCase(""))
                    tilllastname.setError(getString(R.string.enter_last_name));
                else if (new Validations().validateEmail(etEmail.getText().toString()) == false)
                    tillemail.setError(getString(R.string.email_not_valid));
                else if (etPhone.getText().toString().equalsIgnoreCase(""))
                    tilphone.setError(getString(R.string.enter_phone_number));
                else if (etPhone.getText().toString().length() < 5)
                    tilphone.setError(getString(R.string.enter_valid_phone_number));
                else {
                    if (Connectivity.isConnected(mActivity)) {
                        // Disabling before the request keeps a second tap from sending a duplicate
                        // update while the first is in flight.
                        btnEdit.setEnabled(false);
                        saveProfile();
                        try {
                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(llProfileDetails.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                    }
                }
                break;
            case R.id.btnLogout:
                // Connectivity is checked when the button is tapped and again when yes is chosen,
                // since the non-cancelable dialog can stay open while the network changes.
                if (Connectivity.isConnected(mActivity)) {
                    DoubleBtnDialog.with(mActivity)
                            .hideHeading()
                            .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                            .setOptionPositive(getString(R.string.yes))
                            .setOptionNegative(getString(R.string.no))
                            .setCancelable(false)
                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                @Override
                                public void positive() {
                                    if (Connectivity.isConnected(mActivity)) {
                                        // Logout starts only after confirmation; choosing no just
                                        // closes the dialog.
                                        logOut();
                                    } else {
                                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                    }
                                }

                                @Override
                                public void negative() {
                                }
                            })
                            .show();

                } else {

                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                }
                break;

            case R.id.editprofilepic:

                // Asks for storage and camera permissions together; the listener acts only when a
                // permission is permanently denied, by sending the user to the app's settings
                // screen.
                Dexter.withActivity(mActivity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                } else {
                                    // check for permanent denial of any permission
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        // navigate to the app's settings screen
                                        openSettings();
                                    }

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues to the system permission dialog without showing any
                                // explanation first.
                                token.continuePermissionRequest();
                            }

                        }).check();

                break;

            case R.id.txtChangePswd:
                // Change password is a separate screen; this fragment stays underneath it.
                startActivity(new Intent(mActivity, ChangePswdActivity.class));
                break;
            case R.id.btnGoToEdit:
                // The edit screen opens with both transition animations turned off by passing zero
                // for each.
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                getActivity().overridePendingTransition(0,0);
                break;
        }
    }

    /**
     * Builds a package URI from the app's own package name so the settings screen opens on this
     * app's details page; the result comes back with code 101.
     */
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for the image request code; a cancelled pick leaves the
        // avatar and profileImgFile unchanged.
        if (requestCode == PICK_IMAGE_ID && resultCode == Activity.RESULT_OK) {
            // ImagePicker turns the returned intent into a bitmap for both the preview and the
            // saved file.
            Bitmap bitmap = ImagePicker.getImageFromResult(mActivity, resultCode, data);

            // The picked bitmap is shown circle-cropped on the edit avatar at once, before
            // anything is uploaded.
            Glide.with(mActivity).load(bitmap).apply(new RequestOptions().circleCrop()
                    .placeholder(getResources().getDrawable(R.drawable.progress)))
                    .into(ivProfile);


            // Saves under a fixed name, so each new pick overwrites the previous file in the app's
            // private files directory.
            persistImage(bitmap, "profilePicJusClick");

        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the app's files directory and records the file
     * for the next profile upload; profileImgFile is assigned only after compress and flush
     * finish, so a write failure is logged and the earlier file, or null, is kept.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = mActivity.getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");

        // try-with-resources closes the stream even when compress throws, so no file handle stays
        // open on failure.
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
     * Sends the edited names, email, country code, phone, stored language id and optional photo as
     * one multipart update behind a non-cancelable progress dialog; on success the returned user
     * is cached and the display is rebuilt from preferences.
     */
    private void saveProfile() {
        final ProgressDialog progressDialog = new ProgressDialog((mActivity), R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {

            // Every text field becomes a text/plain part; the email part is null when the trimmed
            // email is blank, and the image part is null when no photo was picked.
            updateProfile = RestClient.getApiInterface().updateProfile(preferences.getAccessToken(mActivity), RequestBody.create(MediaType.parse("text/plain"), etFirstName.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), etLastName.getText().toString().trim()),
                    !etEmail.getText().toString().trim().equalsIgnoreCase("") ? RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim()) : null,
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),
                    profileImgFile != null ? RequestBody.create(MediaType.parse("image/*"), profileImgFile) : null);

            updateProfile.enqueue(new Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {

                    // Each response path dismisses the dialog and re-enables the save button
                    // before anything else.
                    progressDialog.dismiss();
                    btnEdit.setEnabled(true);
                    if (response.body() != null) {
                        // The new token is cached with the bearer prefix and a space, which is the
                        // form later requests pass as the stored access token.
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                        preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                        preferences.setEmail(mActivity, response.body().getData().getEmailId());
                        preferences.setLastName(mActivity, response.body().getData().getLastName());
                        preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                        preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        // Refreshing from the just-written preferences also hides the edit layout
                        // and shows the details again.
                        showSavedData();

                    } else {
                        Gson gson = new Gson();
                        try {
                        // Any parsed error message is shown in a snackbar; a 409 additionally
                        // opens a non-cancelable dialog whose only button calls
                        // CommonUtils.openPlayStoreIntent.
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        showError(errorBody.getMessage());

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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when the error body is missing or cannot be parsed, in which
                            // case the generic message is shown instead.
                            showError(getString(R.string.some_error_occurred));
                        }

                    }

                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    // A cancelled call comes from onDestroyView; only the dialog is dismissed and
                    // the button is left alone, because the views are being released.
                    if (call.isCanceled()) {
                        progressDialog.dismiss();
                        return;
                    }
                    btnEdit.setEnabled(true);
                    progressDialog.dismiss();
                    // Connection, timeout and TLS failures are reported as no internet; any other
                    // throwable gets the generic message.
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));

                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            // An exception while building or enqueuing the request undoes the button and dialog
            // state set above.
            e.printStackTrace();
            btnEdit.setEnabled(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Updates only the language on the server by sending null for every part except the language
     * id; on success the language name and id are cached and the host's locale is switched, and on
     * any failure the toggle is set back.
     */
    private void saveProfile(boolean isChecked, String languageId) {
        final ProgressDialog progressDialog = new ProgressDialog((mActivity), R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {

            updateLanguage = RestClient.getApiInterface().updateProfile(preferences.getAccessToken(mActivity),
                    null,
                    null,
                    null,
                    null, null, RequestBody.create(MediaType.parse("text/plain"), languageId),
                    null);
            updateLanguage.enqueue(new Callback<SignupResponse>() {
                        @Override
                        public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {

                            // The dialog is dismissed before the body check, so success and error
                            // paths both leave it closed.
                            progressDialog.dismiss();
                            if (response.body() != null) {
                                try {
                                    if (isChecked) {
                                        // Name and id come from the same list entry used when
                                        // sending, entry 0 for checked, and setLocale receives en
                                        // with true; the unchecked branch does the same with entry
                                        // 1 and ar.
                                        preferences.setLanguage(mActivity, ((MainNewActivity) mActivity).languageResponse.getData().get(0).getLang());
                                        preferences.setLanguageId(mActivity, ((MainNewActivity) mActivity).languageResponse.getData().get(0).getId());
                                        ((MainNewActivity) mActivity).setLocale("en", true);
                                    } else {
                                        preferences.setLanguage(mActivity, ((MainNewActivity) mActivity).languageResponse.getData().get(1).getLang());
                                        preferences.setLanguageId(mActivity, ((MainNewActivity) mActivity).languageResponse.getData().get(1).getId());
                                        ((MainNewActivity) mActivity).setLocale("ar", true);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The toggle is reverted before the error is parsed, so the switch
                                // matches the server state even if parsing throws.
                                revertLanguageToggle(isChecked);
                                Gson gson = new Gson();
                                try {
                                ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);

                                // Unauthorized and Payment Required, compared without case, open
                                // the session-expiry dialog; other errors show the 409 update
                                // dialog or, for any other status, a snackbar with the server
                                // message.
                                if (!errorBody.getError().equalsIgnoreCase("Unauthorized") && !errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        showError(errorBody.getMessage());
                                    }
                                } else {
                                    CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<SignupResponse> call, Throwable t) {
                            // Dismissed before the cancel check so the dialog closes even when
                            // onDestroyView cancelled the call.
                            progressDialog.dismiss();
                            // After a cancel the toggle is not reverted, because the views are
                            // being released.
                            if (call.isCanceled()) return;
                            // Any other failure puts the toggle back to the state it had before
                            // the tap, through the guard so no new request starts.
                            revertLanguageToggle(isChecked);
                            if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || t instanceof SSLException) {
                                showError(getString(R.string.no_internet_connection));

                            } else {
                                showError(getString(R.string.some_error_occurred));
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            // A build or enqueue exception also puts the toggle back, since no request was sent.
            revertLanguageToggle(isChecked);
        }
    }

    /**
     * Fetches the current profile and writes it straight into the views without caching it in
     * preferences; it is started by the retry action of every snackbar that showError creates.
     */
    private void getProfileInfo() {

        try {
            profileCall = RestClient
                    .getApiInterface()
                    .getUserProfile(preferences.getAccessToken(mActivity));
            profileCall.enqueue(new Callback<ProfileResponse>() {
                        @Override
                        public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                            // On success the details are shown and both the edit fields and the
                            // summary texts are filled from the response.
                            if (response.body() != null) {
                                llProfileDetails.setVisibility(View.VISIBLE);
                                llEditLayout.setVisibility(View.GONE);
                                // The country code from the server is parsed as an integer phone
                                // code before it is given to the picker.
                                etCountryCode.setCountryForPhoneCode(Integer.parseInt(response.body().getData().getCountryCode()));
                                etFirstName.setText("" + response.body().getData().getFirstName());
                                etLastName.setText("" + response.body().getData().getLastName());
                                etEmail.setText("" + response.body().getData().getEmailId());

                                etPhone.setText("" + response.body().getData().getPhoneNumber());
                                // The same image URL is loaded twice: once into the large edit
                                // avatar here and once into the small avatar below, whose listener
                                // clears the spinner; both fall back to the user drawable on
                                // error.
                                Glide.with(mActivity)
                                        .load(response.body().getData().getProfilePic().getOriginal())
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .error(getResources().getDrawable(R.drawable.user)))
                                        .apply(new RequestOptions().centerCrop().circleCrop()).into(ivProfile);


                                // Name shown as first name, two spaces, then last name; the phone
                                // line is the country code, a space and the number.
                                tvUserName.setText(response.body().getData().getFirstName() + "  " + response.body().getData().getLastName());
                                tvUserEmail.setText("" + response.body().getData().getEmailId());
                                tvUserPhone.setText(response.body().getData().getCountryCode() + " " + response.body().getData().getPhoneNumber());

                                try {
                                    Glide.with(mActivity)
                                            .load(response.body().getData().getProfilePic().getOriginal())
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .apply(new RequestOptions()
                                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                    .error(getResources().getDrawable(R.drawable.user)))
                                            .apply(new RequestOptions().centerCrop().circleCrop())
                                            .listener(new RequestListener<Drawable>() {
                                                // Both listener callbacks swap the spinner for the
                                                // image and return false, so Glide still shows the
                                                // loaded picture or the error drawable itself.
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    try {
                                                        progressImage.setVisibility(View.GONE);
                                                        ivProfilePic.setVisibility(View.VISIBLE);
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    try {
                                                        progressImage.setVisibility(View.GONE);
                                                        ivProfilePic.setVisibility(View.VISIBLE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            })
                                            .into(ivProfilePic);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // On an error response the cached profile is shown first, then the
                                // error is routed like the other requests.
                                showSavedData();
                                Gson gson = new Gson();
                                try {
                                ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);

                                if (!errorBody.getError().equalsIgnoreCase("Unauthorized") && !errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        showError(errorBody.getMessage());
                                    }
                                } else {
                                    CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ProfileResponse> call, Throwable t) {
                            // A cancelled fetch does nothing; any other failure shows the cached
                            // profile and the no-internet message whatever the throwable is.
                            if (call.isCanceled()) return;
                            showSavedData();
                            showError(getString(R.string.no_internet_connection));

                        }
                    });

        } catch (Exception e) {
            // If the call cannot even be built, the cached profile is shown and nothing is
            // reported to the user.
            showSavedData();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole profile display from preferences and leaves the details layout visible
     * with the edit layout hidden; all steps share one try, so a step that throws skips every step
     * after it, leaving for example the images unloaded and the spinner still showing.
     */
    private void showSavedData() {
        llEditLayout.setVisibility(View.GONE);
        llProfileDetails.setVisibility(View.VISIBLE);
        try {
            // The empty-string prefix turns a null preference into the text null rather than
            // failing.
            etFirstName.setText("" + preferences.getFirstName(mActivity));
            etLastName.setText("" + preferences.getLastName(mActivity));
            etEmail.setText("" + preferences.getEmail(mActivity));
            // The stored country code must parse as an integer; if it does not, the phone, the
            // summary texts and both images are skipped.
            etCountryCode.setCountryForPhoneCode(Integer.parseInt(preferences.getContryCode(mActivity)));
            etPhone.setText("" + preferences.getContactNo(mActivity));
            // Stored original-image URL into the large avatar, cached automatically on disk,
            // center- and circle-cropped, with the user drawable on error.
            Glide.with(mActivity)
                    .load(preferences.getProfile_img(mActivity))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .error(getResources().getDrawable(R.drawable.user)))
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .into(ivProfile);

            // Unlike getProfileInfo, the cached name is joined with a single space.
            tvUserName.setText(preferences.getFirstName(mActivity) + " " + preferences.getLastName(mActivity));
            tvUserEmail.setText("" + preferences.getEmail(mActivity));
            tvUserPhone.setText(preferences.getContryCode(mActivity) + " " + preferences.getContactNo(mActivity));
            // Second load of the same URL into the small avatar; its listener is what ends the
            // spinner started in onCreateView.
            Glide.with(mActivity)
                    .load(preferences.getProfile_img(mActivity))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .error(getResources().getDrawable(R.drawable.user)))
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .listener(new RequestListener<Drawable>() {
                        // Failure still hides the spinner and shows the view, which then carries
                        // the error drawable because false is returned.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            try {
                                progressImage.setVisibility(View.GONE);
                                ivProfilePic.setVisibility(View.VISIBLE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                progressImage.setVisibility(View.GONE);
                                ivProfilePic.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    })
                    .into(ivProfilePic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. Pending requests are cancelled
        // first so their callbacks do not reach the view fields.
        if (updateProfile != null) updateProfile.cancel();
        if (updateLanguage != null) updateLanguage.cancel();
        if (profileCall != null) profileCall.cancel();
        if (logoutCall != null) logoutCall.cancel();
        unbinder.unbind();
    }

    /**
     * setChecked calls the change listener synchronously, so the flag is true for exactly that
     * call; for example, after a failed change to checked, setChecked(false) reaches the listener,
     * which returns at its guard, and the flag is cleared right after.
     */
    private void revertLanguageToggle(boolean isChecked) {
        revertingLanguage = true;
        tb_langSwitch.setChecked(!isChecked);
        revertingLanguage = false;
    }


    /**
     * Shows an indefinite snackbar with a red retry action that calls getProfileInfo, whichever
     * request produced the message; exceptions while building it, such as from a released view,
     * are only printed.
     */
    private void showError(String errorMessage) {
        try {
            Snackbar snackbar = Snackbar.make(rlBase, errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), view -> {
                        getProfileInfo();
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            // The snackbar text is recoloured by looking up its message view through the Material
            // library's snackbar_text id.
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an analytics event named by screenName, carrying value under Event_Triggered and params
     * under UserId.
     */
    public void logFirebaseEvents(String screenName, String params, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_Triggered", value);
        bundle.putString("UserId", params);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.mActivity);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    /**
     * Calls the logout endpoint with the stored token behind a non-cancelable dialog; only a
     * successful response clears the cached session and moves to the login screen.
     */
    private void logOut() {
        final ProgressDialog progressDialog = new ProgressDialog((mActivity), R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getResources().getString(R.string.logging_out));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            logoutCall = RestClient
                    .getApiInterface()
                    .logout(preferences.getAccessToken(mActivity));
            logoutCall.enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            progressDialog.dismiss();
                            if (response.body() != null) {
                                // Clears the stored token, profile, region, location, referral,
                                // governorate, image and message values; the popup flag is set to
                                // the text false instead of being cleared.
                                preferences.setAccessToken(mActivity, "");
                                preferences.setLastName(mActivity, "");
                                preferences.setFirstName(mActivity, "");
                                preferences.setContactNo(mActivity, "");
                                preferences.setEmail(mActivity, "");
                                preferences.setProfile_img(mActivity, "");
                                preferences.setProfile_img_thumb(mActivity, "");
                                preferences.setSelectedRegion(mActivity, "");
                                preferences.setLocationId(mActivity, "");
                                preferences.setReferalCode(mActivity, "");
                                preferences.setSelectedRegion(mActivity, "");
                                preferences.setGovernorateId(mActivity, "");
                                preferences.setShowPopup(mActivity, "false");
                                preferences.setImage(mActivity, "");
                                preferences.setMessage(mActivity, "");
                                // The host is finished after LoginActivity starts, so back from
                                // login does not return to the signed-in screens.
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                mActivity.finish();
                            } else {
                                Gson gson = new Gson();
                                try {
                                // Error responses are routed like the profile fetch:
                                // session-expiry dialog, 409 update dialog, or a snackbar with the
                                // server message.
                                ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);

                                if (!errorBody.getError().equalsIgnoreCase("Unauthorized") && !errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        showError(errorBody.getMessage());
                                    }
                                } else {
                                    CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            // Dismissed first so the dialog closes even when the call was
                            // cancelled by onDestroyView.
                            progressDialog.dismiss();
                            if (call.isCanceled()) return;
                            // Network-type failures open a dialog whose retry calls logOut again,
                            // which shows a new progress dialog and replaces logoutCall; cancel
                            // just closes it.
                            if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || t instanceof SSLException) {
                                try {
                                    ErrorDialog.with(mActivity)
                                            .setMessage(getString(R.string.no_internet_connection))
                                            .setOptionPositive(getString(R.string.retry))
                                            .setOptionNegative(getString(R.string.cancel))
                                            .setCancelable(false)
                                            .setCallback(new ErrorDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {
                                                    logOut();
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
                                // Any other failure shows the generic snackbar, whose retry action
                                // reloads the profile rather than repeating the logout.
                                showError(getString(R.string.some_error_occurred));
                            }
                        }
                    });
        } catch (Exception e) {
            // A build or enqueue exception only closes the dialog; the stored session stays as it
            // was.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
