/*
 * Lets the user pick a service address on a map, complete the address form, label it Home, Work or
 * Other and Temp or Permanent, and then create it on the server, update an existing one, or keep
 * it only in CommonUtils.addressTemp. The map drives the form: each time the camera stops,
 * onCameraIdle reverse-geocodes the centre, rewrites the search, area and street-name fields and
 * the latitude/longitude strings, and calls checkAddress to have the server check the point. The
 * autocomplete result, the current-location button and the delivery-polygon centring all act only
 * by moving the camera. onMapReady picks the mode: a JSON Datum in the "editAddressDetails" extra
 * prefills the form and turns the next button into an edit, and otherwise it adds. After
 * validation, addressTypeSelection opens a dialog whose buttons set type and call addAddress or
 * editAddress, and each of these closes the screen on success.
 */
package com.app.shineclean.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.AddAddressResponse;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.addressResponse.Datum;
import com.app.shineclean.model.geofenceResponse.GeofenceResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    /**
     * Log tag for the autocomplete, settings and location messages in this class.
     */
    private static final String TAG = "AddAddressActivity";
    /**
     * Alias of this activity, used as the Context for preferences, dialogs, snackbars and
     * geocoders, including inside anonymous callbacks where "this" would mean the callback.
     */
    Activity mActivity = this;
    /**
     * Source of the access token, business id, location id, governorate id and language that the
     * requests and the layout-direction choices read.
     */
    SPreferences preferences = new SPreferences();

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.btnBack)
    ImageButton ivBack;

    @BindView(R.id.etSearchAddress)
    EditText etSearchAddress;

    @BindView(R.id.etStreetNumber)
    EditText etStreetNumber;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.fbCurrentLocation)
    ImageView fbCurrentLocation;

    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @BindView(R.id.tilHouseNumber)
    TextInputLayout tilHouseNumber;

    /**
     * Holds the area value: onCreate gives it the area hint, validation reports it as area,
     * geocoding fills it with the admin area, and saving stores it as the Datum postal code.
     */
    @BindView(R.id.etHouse)
    EditText etHouseNumber;

    @BindView(R.id.etBlockNo)
    EditText etBlockNo;

    @BindView(R.id.etAvenue)
    EditText etAvenue;

    @BindView(R.id.etState)
    EditText etState;

    @BindView(R.id.etBuilding)
    EditText etBuilding;

    @BindView(R.id.etFloor)
    EditText etFloor;

    @BindView(R.id.tilBlockNo)
    TextInputLayout tilBlockNo;

    @BindView(R.id.tilAvenue)
    TextInputLayout tilAvenue;

    @BindView(R.id.tilBuilding)
    TextInputLayout tilBuilding;

    @BindView(R.id.tilFloor)
    TextInputLayout tilFloor;

    @BindView(R.id.tilState)
    TextInputLayout tilState;

    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @BindView(R.id.ivNext)
    ImageView btnNext;


    @BindView(R.id.etAdditionalInfo)
    EditText etAdditionalInfo;


    @BindView(R.id.tilAdditionalInfo)
    TextInputLayout tilAdditionalInfo;

    @BindView(R.id.etStreetName)
    EditText etStreetName;

    @BindView(R.id.tilStreetName)
    TextInputLayout tilStreetName;

    @BindView(R.id.tilStreetNumber)
    TextInputLayout tilStreetNumber;

    /**
     * Kept as fields so onDestroy can cancel them. The checkAddress and editAddress calls are
     * local and are not kept.
     */
    Call<AddAddressResponse> addAddressCall;
    Call<GeofenceResponse> getDeliveryRegion;

    /**
     * Address label sent to the server. Starts as Home, is replaced by the dialog rows, and when
     * editing is reset to the edited address's label each time the dialog opens.
     */
    String addressType = "Home";
    /**
     * Coordinates of the chosen point as strings, sent as-is to the server. Autocomplete, prefill
     * and each reverse geocode overwrite them, and the local save paths parse them with
     * Double.valueOf. The starting values match mDefaultLocation.
     */
    String latitude = "29.374904";
    String longitude = "47.977361";

    /**
     * Fallback camera target when no device location can be read.
     */
    private final LatLng mDefaultLocation = new LatLng(29.374904, 47.977361);
    /**
     * Zoom used only by getDeviceLocation. onMapReady uses 17 and generatePolygon uses 14.
     */
    private static final int DEFAULT_ZOOM = 15;
    /**
     * Request codes handled in onActivityResult, one for the Places autocomplete screen and one
     * for the location-settings resolution dialog.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Latest device fix. It is written by the getLastLocation listener in onCreate, by
     * locationCallback, and by getDeviceLocation, which reads it to place the camera.
     */
    private Location mLastKnownLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Built once in onCreate from the high-accuracy mLocationRequest and reused by
     * startLocationUpdates to check whether device settings allow that accuracy.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationCallback locationCallback;
    Unbinder unbinder;

    /**
     * Null until onMapReady runs. Every camera move, polygon and idle callback goes through it.
     */
    GoogleMap mMap;
    /**
     * Filled by reverse geocoding. city and state carry a trailing ", " when present so they can
     * be concatenated straight into the search text.
     */
    String street, city, state, country, postalCode;
    /**
     * Gate for getDeviceLocation, which does nothing while it is false. It becomes true on an
     * already granted fine-location permission, on a Dexter grant, or when the user accepts the
     * settings resolution dialog.
     */
    boolean mLocationPermissionGranted = false;
    /**
     * Id of the address being edited, taken from the intent Datum. It is sent with the edit
     * request and compared with the first entry of CommonUtils.addressTemp.
     */
    String addressId;

    /**
     * Mode switch. It is null before onMapReady, "" in add mode, and the edited address name in
     * edit mode. onClick, onMapReady and generatePolygon all branch on it.
     */
    String editAddressDetails;

    /**
     * The address passed in for editing, or null in add mode. It also preselects the label row in
     * the type dialog.
     */
    Datum datum;

    /**
     * Set true after a save or edit returns a body, and false on any error or failure path.
     */
    boolean apiHit = false;


    /**
     * "Temp" or "Permanent" from the dialog buttons, or the edited address's own type. It is sent
     * with both requests and decides how CommonUtils.addressTemp is updated afterwards.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Layout direction follows the default locale's language code: "ar" gives right-to-left,
        // and anything else gives left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_add_address_new);
        changeStatusBarColor(R.color.colorPrimary);
        unbinder = ButterKnife.bind(this);


        // Picks animateCollapse or animateExpand for the toolbar buttons by the saved language
        // name. Any value other than English or Arabic calls neither.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(ivBack);
            animateCollapse(btnNext);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(ivBack);
            animateExpand(btnNext);
        }

        txtToolbarTitle.setText(mActivity.getResources().getString(R.string.where_do_you_need_service));

        progressBar.setVisibility(View.GONE);
        tilHouseNumber.setHint(getString(R.string.area));

        // Loads the map asynchronously. The form prefill and the delivery-region request wait for
        // onMapReady, so the fields stay empty until the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        // The bottom form panel is sized to half the screen height in pixels, e.g. 2000 px tall
        // gives a 1000 px panel.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int HEIGHT = displayMetrics.heightPixels;

        layoutBottom.getLayoutParams().height = HEIGHT / 2;

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        // A high-accuracy request, used only to build the settings check in startLocationUpdates,
        // getDeviceLocation and checkLocationSettings.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        // Each delivered batch overwrites mLastKnownLocation in order, so the last location in the
        // list is the one kept.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // location is received
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    mLastKnownLocation = location;
                }
            }
        };

        // Seeds mLastKnownLocation with the cached fix as soon as the screen opens. A null result,
        // when there is no cached fix, is ignored.
        mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    mLastKnownLocation = location;
                }
            }
        });

        // Places must be initialised before the autocomplete intent is built. Only ADDRESS and
        // LAT_LNG are requested, so the returned Place carries those two fields.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.MAP_API_KEY));
        List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Tapping the search field opens the autocomplete overlay instead of typing. The keyboard
        // is hidden first so it does not stay over the overlay.
        etSearchAddress.setOnClickListener(v -> {

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Building or starting the intent can throw, for example if Places failed to
                // initialise. The failure is only printed and the field stays as it was.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On success the coordinates are stored and the camera moves. The camera-idle callback
            // then reverse-geocodes the new target and overwrites both the form and these
            // coordinates with the geocoder's result.
            case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    latitude = "" + place.getLatLng().latitude;
                    longitude = "" + place.getLatLng().longitude;
                    // Name and id are only logged. Nothing else reads them.
                    Log.i(TAG, "Place: " + place.getName());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                    Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Log.i(TAG, status.getStatusMessage());
                }

                break;
            // Reached after startResolutionForResult. An OK means the user enabled location, so
            // the permission flag is set and the fix is fetched. Any other result does nothing.
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == RESULT_OK) {
                    mLocationPermissionGranted = true;
                    getDeviceLocation();
                }
                break;
        }
        // Runs after every result, including request 101 from the app settings screen, which has
        // no case of its own.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One handler for both toolbar buttons. Next validates the form and opens the type dialog.
     */
    @OnClick({R.id.btnBack, R.id.ivNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.ivNext:
                // Without a connection nothing is validated and only the no-internet snackbar
                // appears.
                if ((Connectivity.isConnected(mActivity))) {
                    // An empty editAddressDetails means add mode and a name means edit mode. Both
                    // branches run the same checks and differ only in the flag passed to
                    // addressTypeSelection.
                    if (editAddressDetails == null || editAddressDetails.equalsIgnoreCase("")) {
                        // Checks stop at the first empty trimmed field, in the order search
                        // address, area, block number, additional info. For example, with the area
                        // and block both empty, only the area shows an error. The search field
                        // gets its error directly, and the others get it through their
                        // TextInputLayout.
                        if (TextUtils.isEmpty(etSearchAddress.getText().toString().trim())) {
                            etSearchAddress.setError(getString(R.string.please_enter_address));
                        } else if (TextUtils.isEmpty(etHouseNumber.getText().toString().trim())) {
                            tilHouseNumber.setError(getString(R.string.please_enter_area));
                            tilHouseNumber.requestFocus();
                        } else if (TextUtils.isEmpty(etBlockNo.getText().toString().trim())) {
                            tilBlockNo.setError(getString(R.string.please_enter_blockno));
                            tilBlockNo.requestFocus();
                        } else if (TextUtils.isEmpty(etAdditionalInfo.getText().toString().trim())) {
                            tilAdditionalInfo.setError(getString(R.string.please_enter_house_number));
                            tilAdditionalInfo.requestFocus();
                        } else {
                            if (Connectivity.isConnected(mActivity)) {
                                // true shows the Skip button and makes both dialog buttons call
                                // addAddress.
                                addressTypeSelection(true);
                            } else {
                                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(etSearchAddress.getText().toString().trim())) {
                            etSearchAddress.setError(getString(R.string.please_enter_address));
                        } else if (TextUtils.isEmpty(etHouseNumber.getText().toString().trim())) {
                            tilHouseNumber.setError(getString(R.string.please_enter_area));
                            tilHouseNumber.requestFocus();
                        } else if (TextUtils.isEmpty(etBlockNo.getText().toString().trim())) {
                            tilBlockNo.setError(getString(R.string.please_enter_blockno));
                            tilBlockNo.requestFocus();
                        } else if (TextUtils.isEmpty(etAdditionalInfo.getText().toString().trim())) {
                            tilAdditionalInfo.setError(getString(R.string.please_enter_house_number));
                            tilAdditionalInfo.requestFocus();
                        } else {
                            if (Connectivity.isConnected(mActivity)) {
                                // false hides Skip, unless type is Temp, and makes the dialog
                                // buttons call editAddress.
                                addressTypeSelection(false);
                            } else {
                                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                            }
                        }
                    }
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @OnClick(R.id.fbCurrentLocation)
    public void currentLocationClick() {

        // The Dexter request is asynchronous. When permission is not yet granted, the flag is
        // still false here, so the getDeviceLocation call below returns at once, and the Dexter
        // listener fetches the location after the grant.
        getLocationPermission();
        // Only the GPS provider counts. With it off, the settings check runs instead and can show
        // the system dialog to turn location on.
        if (isGpsEnabled(mActivity)) {
            getDeviceLocation();
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes any updates registered with locationCallback whenever the screen leaves the
        // foreground.
        stopLocationUpdates();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard whenever the screen returns, for example from autocomplete or
        // settings.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rlBase.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopLocationUpdates() {
        mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released before the calls are cancelled. isExecuted is true once enqueue has
        // been called, so only requests that were started are cancelled.
        unbinder.unbind();
        if (getDeliveryRegion != null && getDeliveryRegion.isExecuted()) {
            getDeliveryRegion.cancel();
        }
        if (addAddressCall != null && addAddressCall.isExecuted()) {
            addAddressCall.cancel();
        }
    }

    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the request is handled by the listener in
         * requestPermission.
         */
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Only fine location is checked here. A grant just sets the flag, and the caller
            // decides whether to fetch the location.
            mLocationPermissionGranted = true;
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // Asks for fine and coarse location together. If everything is granted, the flag is set
        // and the location fetched. If any permission is permanently denied, the settings dialog
        // opens. A partial grant with no permanent denial does neither.
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            mLocationPermissionGranted = true;
                            getDeviceLocation();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing the user an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            // Dexter errors are ignored, so the button just appears to do nothing.
            @Override
            public void onError(DexterError error) {

            }
        }).onSameThread()
                .check();
    }

    private void showSettingsDialog() {
        // Shown when the system will no longer prompt. Go to settings opens this app's details
        // page, and Cancel only closes the dialog.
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
        // The app details page is opened for this package. Its result code 101 has no case in
        // onActivityResult, so after returning the user must tap the location button again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Checks the device settings against the high-accuracy request. If they are satisfied, the
        // location is read directly. If a resolution is needed, the system dialog opens and its
        // answer arrives in onActivityResult under REQUEST_CHECK_SETTINGS. If settings cannot be
        // changed, the problem is only logged.
        mSettingsClient
                .checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i(TAG, "All location settings are satisfied.");
                        getDeviceLocation();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The failure is read as an ApiException to get its status code. Codes
                        // other than the two handled do nothing.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " + "location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings.";
                                Log.e(TAG, errorMessage);
                                break;
                        }
                    }
                });
    }

    public void addAddress() {
        try {
            // Disabled so a second tap cannot send a duplicate request. Only the parse-failure,
            // generic-error, network-failure and outer-catch paths turn it back on.
            btnNext.setEnabled(false);
            // When the stored access token equals "bearer", ignoring case, nothing is sent. The
            // form is saved as the single entry of CommonUtils.addressTemp with an empty id, and
            // the screen closes.
            if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
                CommonUtils.addressTemp = new ArrayList<>();
                // The local Datum shadows the datum field. Form fields map to Datum properties as
                // building to city, floor to country, state to house number, street number to
                // landmark, area to postal code and additional info to state. onMapReady reverses
                // this mapping when prefilling, so the two must change together.
                Datum datum = new Datum();
                datum.setAddressName(etSearchAddress.getText().toString());
                datum.setAddressType(addressType);
                datum.setBlockNo(etBlockNo.getText().toString().trim());
                // Both arms yield the trimmed text, so an empty field is stored as "".
                datum.setCity(etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim());
                datum.setCountry(etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim());
                datum.setHouseNo(etState.getText().toString().trim());
                datum.setId("");
                datum.setLandmark(etStreetNumber.getText().toString().trim());
                datum.setPostalCode(etHouseNumber.getText().toString().trim());
                datum.setState(etAdditionalInfo.getText().toString().trim());
                datum.setStreetName(etStreetName.getText().toString().trim());
                // Coordinates are stored longitude first, and onMapReady reads them back the same
                // way. For example, latitude "20.25" with longitude "10.5" gives [10.5, 20.25]. A
                // non-numeric string throws here and lands in the outer catch.
                List<Double> locationList = new ArrayList<>();
                locationList.add(Double.valueOf(longitude));
                locationList.add(Double.valueOf(latitude));
                datum.setLocation(locationList);
                CommonUtils.addressTemp.add(datum);
                onBackPressed();
            } else {
                // An empty state field selects the overload without it. Otherwise the state text
                // goes in right after the street number. The argument order follows the API
                // interface, not the Datum mapping.
                if (etState.getText().toString().isEmpty() || etState.getText().toString() == null) {
                    addAddressCall =
                            RestClient.getApiInterface().addAddress(
                                    preferences.getAccessToken(mActivity),
                                    preferences.getBusinessId(mActivity),
                                    etSearchAddress.getText().toString(),
                                    etStreetNumber.getText().toString().trim(),
                                    addressType,
                                    latitude, longitude,
                                    etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim(),
                                    etAdditionalInfo.getText().toString().trim(),
                                    etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim(),
                                    etHouseNumber.getText().toString().trim(),
                                    etBlockNo.getText().toString().trim(),
                                    etStreetName.getText().toString().trim(),
                                    type
                            );
                } else {
                    addAddressCall =
                            RestClient.getApiInterface().addAddress(
                                    preferences.getAccessToken(mActivity),
                                    preferences.getBusinessId(mActivity),
                                    etSearchAddress.getText().toString(),
                                    etStreetNumber.getText().toString().trim(),
                                    etState.getText().toString().trim(),
                                    addressType,
                                    latitude, longitude,
                                    etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim(),
                                    etAdditionalInfo.getText().toString().trim(),
                                    etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim(),
                                    etHouseNumber.getText().toString().trim(),
                                    etBlockNo.getText().toString().trim(),
                                    etStreetName.getText().toString().trim(),
                                    type
                            );
                }
                // The progress indicator appears only on the server path, after the call object is
                // built.
                showProgress(mActivity);
                addAddressCall.enqueue(new Callback<AddAddressResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AddAddressResponse> call, @NonNull Response<AddAddressResponse> response) {
                        // Any non-null body counts as success, whatever status it holds.
                        if (response.body() != null) {
                            hideProgress();
                            apiHit = true;
                            // The comparison ignores case, so the dialog's "Temp" matches. A temp
                            // address replaces CommonUtils.addressTemp with one Datum carrying the
                            // id from the response data. A permanent one sets the list to null.
                            if (type.equalsIgnoreCase("temp")) {
                                CommonUtils.addressTemp = new ArrayList<>();
                                Datum datum = new Datum();
                                datum.setAddressName(etSearchAddress.getText().toString());
                                datum.setAddressType(addressType);
                                datum.setBlockNo(etBlockNo.getText().toString().trim());
                                datum.setCity(etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim());
                                datum.setCountry(etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim());
                                datum.setHouseNo(etState.getText().toString().trim());
                                datum.setId(response.body().getData().getId());
                                datum.setLandmark(etStreetNumber.getText().toString().trim());
                                datum.setPostalCode(etHouseNumber.getText().toString().trim());
                                datum.setState(etAdditionalInfo.getText().toString().trim());
                                datum.setStreetName(etStreetName.getText().toString().trim());
                                datum.setType(type);
                                List<Double> locationList = new ArrayList<>();
                                locationList.add(Double.valueOf(longitude));
                                locationList.add(Double.valueOf(latitude));
                                datum.setLocation(locationList);
                                CommonUtils.addressTemp.add(datum);
                            } else {
                                CommonUtils.addressTemp = null;
                            }
                            // The screen closes on every success, whatever the type.
                            onBackPressed();
                        } else {
                            apiHit = false;
                            hideProgress();
                            try {
                            // With no body, the error body is parsed as ErrorBody. A null error
                            // body, malformed JSON or a null error field throws and falls to the
                            // generic message below.
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // Unauthorized or Payment Required opens the session-expiry dialog.
                            // The next button stays disabled on this path.
                            if ((errorBody.getError().equalsIgnoreCase("Unauthorized")) || (errorBody.getError().equalsIgnoreCase("Payment Required"))) {
                                CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                            } else {
                                // A 409 shows a non-cancelable dialog whose only option calls
                                // CommonUtils.openPlayStoreIntent. The button stays disabled here
                                // too.
                                if ((errorBody.getStatusCode()) == 409) {
                                    try {
                                        ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(mActivity);

                                            }
                                        }).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any other error shows the server message in a dismiss-only
                                    // dialog and lets the user retry.
                                    showError(errorBody.getMessage());
                                    btnNext.setEnabled(true);
                                }
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(getString(R.string.some_error_occurred));
                                btnNext.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddAddressResponse> call, Throwable t) {
                        apiHit = false;
                        hideProgress();
                        // Connection, timeout and SSL failures show the no-internet snackbar, and
                        // everything else shows the generic server-error snackbar. The button is
                        // re-enabled either way.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                        } else {
                            CommonUtils.showSnackBarError(rlBase, mActivity, getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                        }
                        btnNext.setEnabled(true);
                    }
                });
            }
        } catch (Exception e) {
            // Catches synchronous failures such as building the call or parsing coordinates on the
            // local path, and undoes the progress and button state.
            e.printStackTrace();
            hideProgress();
            btnNext.setEnabled(true);
            apiHit = false;
        }
    }

    /**
     * Asks the server to check the point for the stored location id, using the given coordinates,
     * which shadow the fields. A 200 status shows nothing. Any other status, an error body or a
     * failure shows a snackbar. onCameraIdle calls it with liveCheck true after each camera stop.
     */
    public void checkAddress(String latitude, String longitude, boolean liveCheck) {
        try {
            Call<ForgotPasswordResponse> response = RestClient.getApiInterface().checkAddress(preferences.getAccessToken(mActivity), preferences.getLocationId(mActivity), latitude, longitude);
            response.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(@NonNull Call<ForgotPasswordResponse> call, @NonNull Response<ForgotPasswordResponse> response) {

                    if (response.body() != null) {
                        // The status code inside the body decides the outcome, so a body with a
                        // non-200 code still shows its message.
                        if ((response.body().getStatusCode()) == 200) {
                            if (!(liveCheck)) {
                                etSearchAddress.getText().toString();
                            }
                        } else {
                            CommonUtils.showSnackBar(rlBase, mActivity, response.body().getMessage());
                        }
                    } else {
                        // Same error-body handling as addAddress, except that messages go to a
                        // snackbar and no button state is touched.
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if ((errorBody.getError().equalsIgnoreCase("Unauthorized")) || (errorBody.getError().equalsIgnoreCase("Payment Required"))) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else {
                            if ((errorBody.getStatusCode()) == 409) {
                                try {
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void negative() {

                                        }

                                        @Override
                                        public void positive() {
                                            CommonUtils.openPlayStoreIntent(mActivity);

                                        }
                                    }).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                CommonUtils.showSnackBar(rlBase, mActivity, errorBody.getMessage());
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Every transport failure shows the same generic snackbar, with no
                    // network-specific message.
                    CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.some_error_occurred));
                }
            });

        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable dialog with a single Dismiss option whose callbacks do nothing.
     * Failures while building or showing it are only printed.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message).setOptionPositive(getString(R.string.dismiss))
                    .hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                @Override
                public void negative() {

                }

                @Override
                public void positive() {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addAddress for an existing address. The local path is identical and still saves an
     * empty id, and the server path sends addressId without the business id.
     */
    private void editAddress() {
        try {
            btnNext.setEnabled(false);
            if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
                CommonUtils.addressTemp = new ArrayList<>();
                Datum datum = new Datum();
                datum.setAddressName(etSearchAddress.getText().toString());
                datum.setAddressType(addressType);
                datum.setBlockNo(etBlockNo.getText().toString().trim());
                datum.setCity(etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim());
                datum.setCountry(etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim());
                datum.setHouseNo(etState.getText().toString().trim());
                datum.setId("");
                datum.setLandmark(etStreetNumber.getText().toString().trim());
                datum.setPostalCode(etHouseNumber.getText().toString().trim());
                datum.setState(etAdditionalInfo.getText().toString().trim());
                datum.setStreetName(etStreetName.getText().toString().trim());
                List<Double> locationList = new ArrayList<>();
                locationList.add(Double.valueOf(longitude));
                locationList.add(Double.valueOf(latitude));
                datum.setLocation(locationList);
                CommonUtils.addressTemp.add(datum);
                onBackPressed();
            } else {
                // Unlike addAddress, progress is shown before the call is built, so the outer
                // catch must hide it.
                showProgress(mActivity);
                Call<ForgotPasswordResponse> forgotPasswordResponseCall;
                // An empty state field again selects the overload without it. Both overloads send
                // addressId second, after the token.
                if (etState.getText().toString().isEmpty() || etState.getText().toString() == null) {
                    forgotPasswordResponseCall = RestClient.getApiInterface().editAddress(preferences.getAccessToken(mActivity),
                            addressId, etSearchAddress.getText().toString(),
                            etStreetNumber.getText().toString().trim(),
                            addressType,
                            latitude, longitude,
                            etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim(),
                            etAdditionalInfo.getText().toString().trim(),
                            etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim(),
                            etHouseNumber.getText().toString().trim(),
                            etBlockNo.getText().toString().trim(),
                            etStreetName.getText().toString().trim(),
                            type
                    );
                } else {
                    forgotPasswordResponseCall = RestClient.getApiInterface().editAddress(preferences.getAccessToken(mActivity),
                            addressId, etSearchAddress.getText().toString(),
                            etStreetNumber.getText().toString().trim(),
                            etState.getText().toString().trim(),
                            addressType,
                            latitude, longitude,
                            etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim(),
                            etAdditionalInfo.getText().toString().trim(),
                            etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim(),
                            etHouseNumber.getText().toString().trim(),
                            etBlockNo.getText().toString().trim(),
                            etStreetName.getText().toString().trim(),
                            type
                    );
                }
                forgotPasswordResponseCall.enqueue(new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                        // Progress is hidden for every response, before it is inspected.
                        hideProgress();

                        if (response.body() != null) {
                            apiHit = true;
                            // For a temp edit, CommonUtils.addressTemp is replaced only when it
                            // exists and its first entry's id equals addressId, ignoring case. For
                            // example, a list holding "a1" is replaced when editing "a1" and left
                            // alone when editing "b2". The new Datum keeps addressId.
                            if (type.equalsIgnoreCase("temp")) {
                                if (CommonUtils.addressTemp != null && CommonUtils.addressTemp.get(0).getId().equalsIgnoreCase(addressId)) {

                                    CommonUtils.addressTemp = new ArrayList<>();
                                    Datum datum = new Datum();
                                    datum.setAddressName(etSearchAddress.getText().toString());
                                    datum.setAddressType(addressType);
                                    datum.setBlockNo(etBlockNo.getText().toString().trim());
                                    datum.setCity(etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim());
                                    datum.setCountry(etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim());
                                    datum.setHouseNo(etState.getText().toString().trim());
                                    datum.setId(addressId);
                                    datum.setLandmark(etStreetNumber.getText().toString().trim());
                                    datum.setPostalCode(etHouseNumber.getText().toString().trim());
                                    datum.setState(etAdditionalInfo.getText().toString().trim());
                                    datum.setStreetName(etStreetName.getText().toString().trim());
                                    datum.setType(type);
                                    List<Double> locationList = new ArrayList<>();
                                    locationList.add(Double.valueOf(longitude));
                                    locationList.add(Double.valueOf(latitude));
                                    datum.setLocation(locationList);
                                    CommonUtils.addressTemp.add(datum);
                                }
                            } else {
                                // A permanent edit removes the local entry only when it is the
                                // address just edited.
                                if (CommonUtils.addressTemp != null && CommonUtils.addressTemp.get(0).getId().equalsIgnoreCase(addressId)) {
                                    CommonUtils.addressTemp = null;
                                }
                            }
                            // Closes the screen after any successful body, even when the local
                            // list was not touched.
                            onBackPressed();
                        } else {
                            apiHit = false;
                            try {
                            // Same error-body handling as addAddress. The button is re-enabled
                            // only after a plain server message or a parse failure.
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            if ((errorBody.getError().equalsIgnoreCase("Unauthorized")) || (errorBody.getError().equalsIgnoreCase("Payment Required"))) {
                                CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                            } else {
                                if ((errorBody.getStatusCode()) == 409) {
                                    try {
                                        ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(mActivity);

                                            }
                                        }).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showError(errorBody.getMessage());
                                    btnNext.setEnabled(true);
                                }
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(getString(R.string.some_error_occurred));
                                btnNext.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                        apiHit = false;
                        hideProgress();
                        // Transport failures appear as dialogs here, not snackbars, with the same
                        // split between network-type errors and everything else.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(getString(R.string.no_internet_connection));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                        btnNext.setEnabled(true);
                    }
                });
            }
        } catch (
                Exception e) {
            // Handles failures while building or enqueueing the call, resetting the button,
            // progress and apiHit.
            e.printStackTrace();
            btnNext.setEnabled(true);
            hideProgress();
            apiHit = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            // Applies the raw style resource. A parse failure or a missing resource is only
            // logged, and the map keeps its default look.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));


            if (!success) {
                Log.e("TrackActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("TrackActivity", "Can't find style. Error: ", e);
        }
        // Registering the idle listener here means every later camera stop, programmatic or by
        // gesture, runs onCameraIdle and rewrites the form.
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.setOnCameraIdleListener(this);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        // Gson returns null for a missing extra, which leaves datum null and the screen in add
        // mode.
        datum = new Gson().fromJson(getIntent().getStringExtra("editAddressDetails"), Datum.class);
        // Reset to "" before the check, so add mode is marked by an empty string, not null.
        editAddressDetails = "";
        // Prefills the form using the reverse of the mapping in addAddress. The location list is
        // read with index 0 as longitude and index 1 as latitude.
        if (datum != null) {
            addressId = datum.getId();
            editAddressDetails = datum.getAddressName();
            etHouseNumber.setText(datum.getPostalCode());
            etBlockNo.setText(datum.getBlockNo());
            etStreetName.setText(datum.getStreetName());
            etSearchAddress.setText(editAddressDetails);
            etStreetNumber.setText(datum.getLandmark());
            etBuilding.setText(datum.getCity());
            etFloor.setText(datum.getCountry());
            etState.setText(datum.getHouseNo());
            etAdditionalInfo.setText(datum.getState());
            type = datum.getType();
            longitude = datum.getLocation().get(0).toString();
            latitude = datum.getLocation().get(1).toString();
        }

        // Add mode: zooms to 17, then reverse-geocodes the camera target to one result. The search
        // text is built as "sublocality, city, state, country", so a sublocality of S, city C,
        // admin area A and country K gives "S, C, A, K", and missing parts drop out with their
        // commas.
        if (editAddressDetails == null || editAddressDetails.isEmpty()) {
            try {
                Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
                mMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
                List<Address> addresses = geocoder.getFromLocation(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude, 1);
                String subLocality = addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() + ", " : "";


                city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() + ", " : "";
                state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() + ", " : "";
                country = addresses.get(0).getCountryName() != null ? addresses.get(0).getCountryName() : "";
                postalCode = addresses.get(0).getPostalCode() != null ? addresses.get(0).getPostalCode() : "";
                street = addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() : "";


                etSearchAddress.setText(subLocality + city + state + country);
                // A null admin area throws here. The search text is already set, but street and
                // coordinates keep their old values, and the catch swallows the error.
                etHouseNumber.setText(addresses.get(0).getAdminArea().toString());
                etStreetName.setText(street);
                // Coordinates are taken from the returned Address, which can differ from the exact
                // camera target.
                latitude = "" + addresses.get(0).getLatitude();
                longitude = "" + addresses.get(0).getLongitude();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Edit mode: centres on the saved coordinates at zoom 17 instead of geocoding, so the
            // prefilled fields survive until the camera goes idle.
            LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
        }

        // Runs after the mode is set, because generatePolygon reads editAddressDetails to decide
        // whether to recentre the camera.
        getDeliveryRegions();
    }

    /**
     * True only when the GPS provider is on. A device using network location alone counts as
     * disabled.
     */
    public boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Does nothing until the permission flag is set. It reads the cached fix, centres the camera
     * at DEFAULT_ZOOM, reverse-geocodes the target and fills the form. The camera move also fires
     * onCameraIdle, which geocodes again.
     */
    private void getDeviceLocation() {
        try {
            if (mLocationPermissionGranted) {
                Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            try {
                                // Set the map's camera position to the current location of the device.
                                mLastKnownLocation = task.getResult();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                                Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
                                List<Address> addresses = geocoder.getFromLocation(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude, 1);
                                String subLocality = addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() : "";


                                String city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() + ", " : "";
                                String state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() + ", " : "";
                                String country = addresses.get(0).getCountryName() != null ? addresses.get(0).getCountryName() : "";

                                etSearchAddress.setText((addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() + ", " : "") + city + state + country);
                                etHouseNumber.setText(addresses.get(0).getAdminArea().toString());
                                // getAddressLine returns null when the address has fewer than
                                // three lines, which leaves the street name empty.
                                etStreetName.setText(addresses.get(0).getAddressLine(2));
                                latitude = "" + addresses.get(0).getLatitude();
                                longitude = "" + addresses.get(0).getLongitude();

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure, such as a null fix, a geocoder I/O error or an
                                // empty result list, leads to a settings check. If it is
                                // resolvable, the system dialog opens, and accepting it retries
                                // through onActivityResult.
                                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
                                Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());

                                result.addOnCompleteListener(task1 -> {
                                    Log.e(TAG, "onComplete() called with: task = [" + task1.isComplete() + "]");
                                });

                                result.addOnFailureListener(mActivity, e1 -> {
                                    Log.e(TAG, "onFailure() called with: e = [" + e + "]");
                                    if (e1 instanceof ResolvableApiException) {
                                        try {

                                            ((ResolvableApiException) e1).startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                                        } catch (IntentSender.SendIntentException ignored) {
                                        }
                                    }
                                });
                            }
                        } else {
                            // A failed task recentres on the default location at zoom 15 and
                            // leaves the form unchanged.
                            Log.d(TAG, "Current location is null. Using defaults.");
                            Log.e(TAG, "Exception: %s", task.getException());
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, DEFAULT_ZOOM));
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // Permission was revoked between the check and the call. The camera falls back to the
            // default location.
            Log.e("Exception: %s", e.getMessage());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, DEFAULT_ZOOM));
        }
    }

    /**
     * Checks location settings like startLocationUpdates does, but the complete listener calls
     * getDeviceLocation whether the check passed or failed, and the failure listener also tries
     * the resolution dialog.
     */
    private void checkLocationSettings() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> {
            Log.e(TAG, "onComplete() called with: task = [" + task.isComplete() + "]");
            getDeviceLocation();
        });

        result.addOnFailureListener(this, e -> {
            Log.e(TAG, "onFailure() called with: e = [" + e + "]");
            if (e instanceof ResolvableApiException) {
                try {

                    ((ResolvableApiException) e).startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
        });
    }

    /**
     * Fetches the delivery regions for the stored business, language and governorate ids. A body
     * is drawn as polygons, an error body is shown through errorMessage(response) in a dialog, and
     * transport failures get the same dialogs as editAddress.
     */
    private void getDeliveryRegions() {
        try {
            getDeliveryRegion = RestClient.getApiInterface().getDeliveryRegion(
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    preferences.getGovernorateId(mActivity));
            getDeliveryRegion.enqueue(new Callback<GeofenceResponse>() {
                @Override
                public void onResponse(Call<GeofenceResponse> call, Response<GeofenceResponse> response) {
                    if (response.body() != null) {
                        GeofenceResponse geofenceResponse = response.body();
                        generatePolygon(geofenceResponse);
                    } else {
                        showError(errorMessage(response));

                    }
                }

                @Override
                public void onFailure(Call<GeofenceResponse> call, Throwable t) {
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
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
     * Draws every region whose id equals the stored location id, ignoring case, using only the
     * first coordinate ring. Each point is read as [longitude, latitude], e.g. [10.0, 20.0]
     * becomes LatLng(20.0, 10.0). Any null along the chain throws, and the catch stops the rest of
     * the loop.
     */
    private void generatePolygon(GeofenceResponse geofenceResponse) {
        try {
            for (int k = 0; k < geofenceResponse.getData().size(); k++) {
                if (geofenceResponse.getData().get(k).getId().equalsIgnoreCase(preferences.getLocationId(mActivity))) {
                    PolygonOptions rectOptions = new PolygonOptions();
                    // A copy of the ring kept only to compute the centre for the camera.
                    ArrayList<LatLng> area1 = new ArrayList<LatLng>();
                    for (int i = 0; i < geofenceResponse.getData().get(k).getLocation().getCoordinates().get(0).size(); i++) {
                        Double latitude = geofenceResponse.getData().get(k).getLocation().getCoordinates().get(0).get(i).get(1);
                        Double longitude = geofenceResponse.getData().get(k).getLocation().getCoordinates().get(0).get(i).get(0);
                        area1.add(new LatLng(latitude,
                                longitude));

                        rectOptions.add(new LatLng(latitude,
                                longitude));
                    }
                    Polygon polyA = mMap.addPolygon(rectOptions);
                    polyA.setFillColor(getResources().getColor(R.color.bluetransparent));
                    polyA.setStrokeColor(getResources().getColor(R.color.blue));
                    // Stroke width is in screen pixels, and the fill uses the translucent colour
                    // so the map stays visible under the region.
                    polyA.setStrokeWidth(3.0f);
                    // Only in add mode is the camera moved to the region's centre at zoom 14. The
                    // resulting idle callback geocodes that centre into the form. With several
                    // matching regions, the camera ends on the last one.
                    if (editAddressDetails == null || editAddressDetails.isEmpty()) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(getPolygonCenterPoint(area1)));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
                }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the centre of the bounding box, not the area centroid. For example, points (0,0),
     * (0,4) and (2,0) span latitudes 0 to 2 and longitudes 0 to 4, giving (1,2). An empty list
     * makes build throw IllegalStateException, which generatePolygon's catch absorbs.
     */
    private LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
        LatLng centerLatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        centerLatLng = bounds.getCenter();

        return centerLatLng;
    }

    @Override
    public void onCameraIdle() {
        try {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            List<Address> addresses;
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            // The camera target is used unless either coordinate is exactly 0, in which case the
            // stored strings are geocoded instead.
            if (cameraPosition.target.latitude != 0 && cameraPosition.target.longitude != 0)
                addresses = geocoder.getFromLocation(cameraPosition.target.latitude, cameraPosition.target.longitude, 1);
            else
                addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            // These instance fields are shared with onMapReady. postalCode is stored but never
            // written into the form.
            city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() + ", " : "";
            state = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() + ", " : "";
            country = addresses.get(0).getCountryName() != null ? addresses.get(0).getCountryName() : "";
            postalCode = addresses.get(0).getPostalCode() != null ? addresses.get(0).getPostalCode() : "";
            street = addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() : "";
            // Builds the same "sublocality, city, state, country" text as onMapReady. Fields are
            // written one by one, so an exception partway through, such as a null admin area on
            // the next line, leaves the earlier fields updated and the coordinates at their old
            // values.
            etSearchAddress.setText((addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() + ", " : "") + city + state + country);
            etHouseNumber.setText(addresses.get(0).getAdminArea().toString());
            etStreetName.setText(street);
            latitude = "" + addresses.get(0).getLatitude();
            longitude = "" + addresses.get(0).getLongitude();
            // Runs the server check on every camera stop, with the geocoded coordinates, not the
            // raw camera target.
            checkAddress(latitude, longitude, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call. check is true for add and false for edit. It shows the
     * assembled address, lets the user pick a label, and its two buttons decide between a
     * temporary and a permanent save.
     */
    public void addressTypeSelection(boolean check) {
        final Dialog dialog = new Dialog(mActivity, R.style.Theme_AppCompat_DayNight_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_address_type_dialog);
        dialog.setCancelable(true);
        final ImageView btnOk = dialog.findViewById(R.id.btn_ok);
        final TextView btnSkip = dialog.findViewById(R.id.btn_skip);
        final ImageView ivCross = dialog.findViewById(R.id.ivCross);
        // The cross, or back through setCancelable(true), closes the dialog without saving. The
        // next button was never disabled, so the user can try again.
        ivCross.setOnClickListener(view -> dialog.dismiss());

        // Skip appears when adding, and also when editing an address whose type is Temp, ignoring
        // case. Editing a permanent address offers only the OK button.
        if (check)
            btnSkip.setVisibility(View.VISIBLE);
        else
            btnSkip.setVisibility(View.GONE);

        if (type != null) {
            if (type.equalsIgnoreCase("Temp")) {
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnOk);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnOk);
        }

        // Skip saves as Temp and OK saves as Permanent. The dialog closes right after the request
        // starts, and the request's own progress indicator and dialogs take over.
        btnSkip.setOnClickListener((View view) -> {
            type = "Temp";
            if (check) {
                addAddress();
            } else {
                editAddress();
            }
            dialog.dismiss();
        });

        btnOk.setOnClickListener((View view) -> {
            type = "Permanent";
            if (check) {
                addAddress();
            } else {
                editAddress();
            }
            dialog.dismiss();
        });

        TextView tvAddress = dialog.findViewById(R.id.tv_address);

        // Each non-empty field adds its trimmed text plus ", ", in the order area, block, street
        // number, street name, building, state, additional info, floor, then the search address.
        // For example, area "A1", block "3", all else empty and search "X" gives "A1, 3, X".
        String etHouseNoStr = etHouseNumber.getText().toString().trim().equalsIgnoreCase("") ? "" : etHouseNumber.getText().toString().trim() + ", ";

        String etBlockNoStr = etBlockNo.getText().toString().trim().equalsIgnoreCase("") ? "" : etBlockNo.getText().toString().trim() + ", ";

        String etStreetStr = etStreetNumber.getText().toString().trim().equalsIgnoreCase("") ? "" : etStreetNumber.getText().toString().trim() + ", ";

        String etStreetNameStr = etStreetName.getText().toString().trim().equalsIgnoreCase("") ? "" : etStreetName.getText().toString().trim() + ", ";

        String etStateStr = etState.getText().toString().trim().equalsIgnoreCase("") ? "" : etState.getText().toString().trim() + ", ";

        String etAvenueStr = etBuilding.getText().toString().trim().equalsIgnoreCase("") ? "" : etBuilding.getText().toString().trim() + ", ";

        String etAdditionalStr = etAdditionalInfo.getText().toString().trim().equalsIgnoreCase("") ? "" : etAdditionalInfo.getText().toString().trim() + ", ";

        String etFloorStr = etFloor.getText().toString().trim().equalsIgnoreCase("") ? "" : etFloor.getText().toString().trim() + ", ";

        tvAddress.setText(etHouseNoStr + etBlockNoStr + etStreetStr + etStreetNameStr + etAvenueStr + etStateStr + etAdditionalStr + etFloorStr + etSearchAddress.getText().toString().trim());


        LinearLayout llHome = dialog.findViewById(R.id.llHome);
        LinearLayout llOther = dialog.findViewById(R.id.llOther);
        LinearLayout llWork = dialog.findViewById(R.id.llWork);
        ImageView ivHome = dialog.findViewById(R.id.ivHome);
        ImageView ivOther = dialog.findViewById(R.id.ivOther);
        ImageView ivWork = dialog.findViewById(R.id.ivWork);

        // When editing, the row matching the edited address's label is preselected and addressType
        // reset to it, overriding a choice made in an earlier opening. Other label values leave
        // the rows at their layout look and addressType unchanged.
        if (datum != null) {

            switch (datum.getAddressType()) {
                case "Home":
                    addressType = "Home";
                    llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
                    llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
                    llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

                    ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "Work":
                    addressType = "Work";
                    llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
                    llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
                    llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

                    ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
                case "Other":
                    addressType = "Other";
                    llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
                    llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
                    llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

                    ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                    break;
            }
        }

        // Each row click sets addressType and marks the chosen row with the green border and
        // primary tint, giving the other two the grey border and hint tint. The three listeners
        // differ only in which row they mark.
        llHome.setOnClickListener((View view) -> {
            addressType = "Home";
            llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
            llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
            llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

            ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
            ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        });

        llWork.setOnClickListener((View view) -> {
            addressType = "Work";
            llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
            llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
            llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

            ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
            ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),android.graphics.PorterDuff.Mode.MULTIPLY);
            ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),android.graphics.PorterDuff.Mode.MULTIPLY);
        });

        llOther.setOnClickListener((View view) -> {

            addressType = "Other";
            llOther.setBackground(mActivity.getResources().getDrawable(R.drawable.green_round_border_react));
            llHome.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));
            llWork.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_round_border_react));

            ivOther.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), android.graphics.PorterDuff.Mode.MULTIPLY);
            ivHome.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),android.graphics.PorterDuff.Mode.MULTIPLY);
            ivWork.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint),android.graphics.PorterDuff.Mode.MULTIPLY);
        });
        // Shown last, after the listeners and the preselection are in place, so the first frame
        // already shows the correct row.
        dialog.show();
    }
}
