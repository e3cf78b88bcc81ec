/*
 * Lets a signed-in user edit their profile: onCreate fills the form from SPreferences, and the
 * save button checks the fields in order and, when online, sends a multipart update through
 * RestClient. A captured or picked photo arrives in onActivityResult, is shown with a circular
 * crop and is written to a JPEG in the app's files directory. profileImgFile then points at that
 * file, and saveProfile attaches it to the update. A successful reply overwrites the stored
 * profile values and opens MainNewActivity, while an error reply or a failure shows a retry
 * snackbar that calls saveProfile again. btnEdit is disabled while a request is in flight, and
 * each outcome enables it again.
 */
package com.app.shineclean.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.app.shineclean.utils.Validations;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.csj.camerapicker.ImagePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {
    /**
     * Request codes compared in onActivityResult; a result is used only when its code equals one
     * of these and it reports RESULT_OK.
     */
    private static final int CAMERA_REQUEST = 100;
    private static final int GALLERY_REQUEST = 200;
    /**
     * Refers to this activity and serves as the Context for preferences, Glide, dialogs and
     * intents throughout the class.
     */
    Activity mActivity = this;
    /**
     * Holds the latest captured or picked image; each successful pick replaces it before
     * persistImage writes it out.
     */
    Bitmap bitmap;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.tilfirstname)
    TextInputLayout tillfirstname;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.tillastname)
    TextInputLayout tilllastname;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tilemail)
    TextInputLayout tillemail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tilphone)
    TextInputLayout tilphone;
    @BindView(R.id.ccp)
    CountryCodePicker etCountryCode;
    @BindView(R.id.btnEdit)
    Button btnEdit;

    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.editprofilepic)
    FloatingActionButton editprofilepic;
    FrameLayout frameLayout;
    /**
     * Source of the stored profile values and access token that showSavedData reads and a
     * successful update writes back.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Holds the most recent update call; each run of saveProfile replaces it.
     */
    Call<SignupResponse> updateProfile;
    Unbinder unbinder;
    Activity activity;
    private static final int PICK_IMAGE_ID = 234;
    @BindView(R.id.txtChangePswd)
    TextView txtChangePswd;
    /**
     * Stays null until persistImage writes a file successfully, and while it is null saveProfile
     * sends no image part. After one pick it keeps pointing at the same file, so later saves send
     * that image again.
     */
    private File profileImgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        unbinder = ButterKnife.bind(this);

        changeStatusBarColor(R.color.colorPrimary);
        // A VmPolicy built with no detections replaces the process-wide VM policy, so none of its
        // checks apply after this point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setSupportActionBar(toolbar);
        progressBar.setVisibility(View.GONE);
        txtToolbarTitle.setText(mActivity.getResources().getString(R.string.edit_profile_t));
        // Analytics logging is wrapped so that a failure there cannot stop the form from being
        // filled below.
        try {
            logFirebaseEvents("EDIT_PROFILE_SCREEN",
                    "" + preferences.getEmail(mActivity),
                    "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after binding, so every EditText and the image view it fills already exist.
        showSavedData();

    }

    /**
     * Sends one analytics event whose bundle carries the trigger text and a user id; onCreate
     * passes the stored email as that id.
     */
    public void logFirebaseEvents(String eventName, String userName, String eventParams) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_Triggered", eventParams);
        bundle.putString("UserId", userName);
        FirebaseAnalytics mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(mActivity);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @OnClick({R.id.btnBack, R.id.btnEdit, R.id.editprofilepic, R.id.txtChangePswd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnEdit:

                // The checks run top to bottom and return at the first failure, so only that
                // field's layout gets an error and no request is sent.
                if (etFirstName.getText().toString().equalsIgnoreCase("")) {
                    tillfirstname.setError(getString(R.string.enter_first_name));
                    return;
                }
                if (etLastName.getText().toString().equalsIgnoreCase("")) {
                    tilllastname.setError(getString(R.string.enter_last_name));
                    return;
                }
                Validations validations = new Validations();
                boolean emailvalid1 = validations.validateEmail(etEmail.getText().toString());

                if (!emailvalid1) {
                    tillemail.setError(getString(R.string.email_not_valid));
                    return;
                }

                if (etPhone.getText().toString().equalsIgnoreCase("")) {
                    tilphone.setError(getString(R.string.enter_phone_number));
                    return;
                }
                // Only the length is checked here: a four-character entry such as 1234 is
                // rejected, while 12345 passes.
                if (etPhone.getText().toString().length() < 5) {
                    tilphone.setError(getString(R.string.enter_valid_phone_number));
                    return;
                }
                if (!Connectivity.isConnected(mActivity)) {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity,
                            getString(R.string.no_internet_connection));
                    return;
                } else {
                    // The button is disabled before sending so that repeated taps cannot queue
                    // duplicate updates; every path in saveProfile enables it again.
                    btnEdit.setEnabled(false);
                    saveProfile();
                }
                break;
            case R.id.editprofilepic:
                // Asks for the storage and camera permissions together; the picker opens only when
                // all three are granted.
                Dexter.withActivity(mActivity)
                        .withPermissions(
                                WRITE_EXTERNAL_STORAGE,
                                CAMERA,
                                READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            ImagePicker imagePicker = new ImagePicker();
                            imagePicker.setOrientation(1);
                            imagePicker.imagePickerWithIcons(EditProfileActivity.this.mActivity);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {

                            // When a permission has been blocked for good, the system prompt no
                            // longer appears, so the app's settings page opens instead. If
                            // permissions are only denied, nothing happens.
                            openSettings();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without first showing an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).check();

                break;
            case R.id.txtChangePswd:
                startActivity(new Intent(mActivity, ChangePswdActivity.class));

                break;
        }
    }

    /**
     * Opens this app's details page in system settings. onActivityResult acts only on codes 100
     * and 200, so returning from this screen with code 101 changes nothing.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void saveProfile() {
        // The dialog cannot be dismissed by the back button or by a touch outside it, so it stays
        // until a callback or the catch below dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            // Each value becomes a text/plain multipart body, and the language id comes from
            // preferences. The email part is null when the field is blank, and the image part is
            // null until a photo has been persisted.
            updateProfile = RestClient.getApiInterface().updateProfile(
                    preferences.getAccessToken(mActivity),
                    RequestBody.create(MediaType.parse("text/plain"), etFirstName.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), etLastName.getText().toString().trim()),
                    (!etEmail.getText().toString().trim().equalsIgnoreCase("")) ? RequestBody.create(MediaType.parse("text/plain"), etEmail.getText().toString().trim()) : null,
                    RequestBody.create(MediaType.parse("text/plain"), etCountryCode.getSelectedCountryCodeWithPlus()),
                    RequestBody.create(MediaType.parse("text/plain"), etPhone.getText().toString().trim()),
                    RequestBody.create(MediaType.parse("text/plain"), preferences.getLanguageId(mActivity)),

                    (profileImgFile != null) ? RequestBody.create(MediaType.parse("image/*"), profileImgFile) : null);
            // The call runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so they can touch views directly.
            updateProfile.enqueue(new retrofit2.Callback<SignupResponse>() {
                @Override
                public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                    progressDialog.dismiss();
                    btnEdit.setEnabled(true);
                    // A null body means a non-2xx reply. On success every returned field is
                    // stored, and the token is saved with the bearer prefix, which is the form
                    // updateProfile receives as its first argument.
                    if (response.body() != null) {
                        preferences.setAccessToken(mActivity, "bearer " + response.body().getData().getAccessToken());
                        preferences.setContactNo(mActivity, response.body().getData().getPhoneNumber());
                        preferences.setFirstName(mActivity, response.body().getData().getFirstName());
                        preferences.setEmail(mActivity, response.body().getData().getEmailId());
                        preferences.setLastName(mActivity, response.body().getData().getLastName());
                        preferences.setProfile_img_thumb(mActivity, response.body().getData().getProfilePic().getThumbnail());
                        preferences.setProfile_img(mActivity, response.body().getData().getProfilePic().getOriginal());
                        preferences.setContryCode(mActivity, response.body().getData().getCountryCode());
                        Toast.makeText(mActivity, "Success", Toast.LENGTH_SHORT).show();
                        // This activity is not finished, so it stays on the back stack beneath
                        // MainNewActivity.
                        Intent intent = new Intent(EditProfileActivity.this, MainNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                    } else {
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        // An error body that cannot be read falls back to the generic message.
                        if (errorBody == null) {
                            showError(getString(R.string.some_error_occurred));
                            return;
                        }
                        showError(errorBody.getMessage());
                        int responseCode = errorBody.getStatusCode();
                        // Status 409 also brings up a non-cancelable dialog, in addition to the
                        // retry snackbar; the dialog's only button opens the Play Store listing.
                        if (responseCode == 409) {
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
                    }


                }

                @Override
                public void onFailure(Call<SignupResponse> call, Throwable t) {
                    btnEdit.setEnabled(true);
                    progressDialog.dismiss();
                    // Connection, timeout and TLS failures are reported as no internet; any other
                    // throwable gets the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException
                            || t instanceof SocketTimeoutException
                            || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // Building the request failed before it was enqueued, and no callback will run, so the
            // button and the dialog are restored here.
            e.printStackTrace();
            btnEdit.setEnabled(true);
            progressDialog.dismiss();
        }

    }

    private void showError(String err) {
        try {
            // The snackbar is indefinite, so it stays until the action is tapped. The retry
            // handler disables the save button and sends the update again.
            Snackbar snackbar = Snackbar.make(rlBase, err, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), v -> {
                        btnEdit.setEnabled(false);
                        saveProfile();
                    });
            // The action text is red, and the message text takes the cyanea_primary_reference
            // colour.
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // Reads the bitmap returned in the result's data extra.
            bitmap = (Bitmap) data.getExtras().get("data");
            Glide.with(mActivity)
                    .load(bitmap)
                    .apply(new RequestOptions().circleCrop())
                    .apply(new RequestOptions().placeholder(getResources().getDrawable(R.drawable.user)))
                    .into(ivProfile);

            // Camera and gallery results both write to this name, so each pick overwrites
            // profilePicJusClick.jpg and only the latest image is uploaded.
            persistImage(bitmap, "profilePicJusClick");

        }

        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

            Bitmap picked = null;
            try {
                // If decoding fails, the user is told and nothing is displayed or persisted.
                picked = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();

            }
            if (picked == null) {
                Toast.makeText(mActivity, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap = picked;
            Glide.with(mActivity)
                    .load(bitmap)
                    .apply(new RequestOptions().circleCrop())
                    .apply(new RequestOptions().placeholder(getResources().getDrawable(R.drawable.user)))
                    .into(ivProfile);

            persistImage(bitmap, "profilePicJusClick");
        }
    }

    /**
     * Writes the image at JPEG quality 100 into the app's private files directory. profileImgFile
     * is set only after compress and close succeed; on any exception it keeps its earlier value
     * and the error is logged.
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
     * Reads each field from preferences; string concatenation turns a null value into the text
     * null.
     */
    private void showSavedData() {
        try {
            etFirstName.setText("" + preferences.getFirstName(mActivity));
            etLastName.setText("" + preferences.getLastName(mActivity));
            etEmail.setText("" + preferences.getEmail(mActivity));
            // The stored country code must parse as an integer such as 91. Otherwise the exception
            // is caught below, and the phone number and image lines are skipped.
            int pos = Integer.parseInt(preferences.getContryCode(mActivity));
            etCountryCode.setCountryForPhoneCode(pos);
            etPhone.setText("" + preferences.getContactNo(mActivity));

            // Loads the stored original image URL and shows the user drawable if loading fails.
            Glide.with(mActivity)
                    .load(preferences.getProfile_img(mActivity))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.user)))
                    .apply(new RequestOptions().centerCrop())
                    .apply(new RequestOptions().circleCrop())
                    .into(ivProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * On API 21 and above, paints the status bar white and sets the light-status-bar flag so that
     * its icons are drawn dark.
     */
    protected void changeStatusBarColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
