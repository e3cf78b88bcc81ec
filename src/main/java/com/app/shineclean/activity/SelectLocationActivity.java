/*
 * Lets the user pick a delivery location from a list fetched from the server, then saves the
 * choice and reports it to the backend before opening MainNewActivity. onCreate sets the layout
 * direction and binds the views. It loads the stored governorate id, location id and region name
 * into the three static SELECTED_* strings and then requests the governorate list. Once that
 * request gets any server response, a second request fills a line of new locations. The public
 * static SELECTED_* strings hold the current choice: btnSelect reads them, saves them to
 * preferences and calls setLocation, which empties them on success. Back needs a double press
 * within two seconds when the intent carries a "from" extra.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.SelectLocAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.model.newlocationResponse.NewlocationResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLocationActivity extends BaseActivity {

    /**
     * Public and static, so the choice outlives this activity instance and other code can read or
     * change it. An empty string means nothing is chosen, and btnSelect rejects that for the
     * location id and name.
     */
    public static String SELECTED_LOCATION_ID = "";
    public static String SELECTED_LOCATION_NAME = "";
    public static String SELECTED_GOVERNORATE_ID = "";
    /**
     * This activity itself, used as the Context for preferences, dialogs and the adapter.
     */
    Activity mActivity = this;
    SelectLocAdapter adapter;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.rvLocations)
    RecyclerView rvLocations;
    @BindView(R.id.btnSelect)
    Button btnSelect;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    SPreferences preferences = new SPreferences();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    /**
     * Last successful governorate response, passed whole to the adapter.
     */
    DeliveryRegionResponse deliveryRegionResponse;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_newlocations)
    TextView tv_newlocations;
    @BindView(R.id.tv_label)
    TextView tv_label;
    /**
     * Set by the first back press in closeActivity and reset two seconds later by a posted
     * runnable.
     */
    private boolean doubleBackToExitPressedOnce = false;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // The direction comes from the default locale: RTL only when its language is "ar", and LTR
        // for every other language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_select_location);

        // Binding must come after setContentView so that the views exist. The returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

        logFirebaseEvents("SELECTLOCATION_SCREEN", "", "SCREEN_OPENED");

        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.select_location));

        progressBar.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceheight = displayMetrics.heightPixels;

        // The back arrow is animated one way for a saved "English" setting and the other way for
        // "Arabic". Any other stored value leaves it untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // Seeds the selection from saved preferences, so an earlier choice stands if the user
        // presses Select without tapping a row.
        SELECTED_GOVERNORATE_ID = preferences.getGovernorateId(mActivity);
        SELECTED_LOCATION_ID = preferences.getLocationId(mActivity);
        SELECTED_LOCATION_NAME = preferences.getSelectedRegion(mActivity);

        initRecycler();
    }

    private void initRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLocations.setLayoutManager(layoutManager);

        // The spinner shown here is hidden in either callback of getDeliveryRegions, or in its
        // catch if enqueueing throws.
        showProgress(mActivity);
        getDeliveryRegions();
    }

    @OnClick({R.id.btnBack, R.id.btnSelect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnSelect:
                // Checks run in this order: connectivity, then whether the list has loaded (the
                // adapter exists), then whether a location id and name are set. If there is no
                // adapter yet, the tap does nothing and shows no message.
                if (Connectivity.isConnected(mActivity)) {
                    if (adapter != null) {
                        if (!SELECTED_LOCATION_ID.equalsIgnoreCase("") &&
                                !SELECTED_LOCATION_NAME.equalsIgnoreCase("")) {
                            // Disabled to block a second submission. setLocation re-enables it on
                            // each failure path, while success finishes the activity.
                            btnSelect.setEnabled(false);
                            // The choice is saved before the server call, so it stays stored even
                            // if updateLocation fails.
                            preferences.setGovernorateId(mActivity,
                                    SELECTED_GOVERNORATE_ID);
                            preferences.setLocationId(mActivity,
                                    SELECTED_LOCATION_ID);
                            preferences.setSelectedRegion(mActivity,
                                    SELECTED_LOCATION_NAME);

                            // Cleared on every accepted choice, before the request, whether or not
                            // the request later succeeds.
                            CommonUtils.addressTemp = null;
                            setLocation();
                        } else {
                            CommonUtils.showSnackBar(rlBase, mActivity,
                                    getString(R.string.please_select_a_location));
                        }
                    }
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity,
                            getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a "from" extra, back needs two presses within two seconds and then closes the whole
        // task's activities. Without the extra, back behaves normally.
        if (getIntent().hasExtra("from")) {
            closeActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreate. Unbinding clears the bound view fields and the click
        // listeners.
        unbinder.unbind();
    }

    /**
     * Fetches the governorate list for the stored business and language ids. A non-empty list
     * becomes the adapter. An empty list leaves the list visible and replaces txtTitle with a
     * waiting message. An HTTP error body is parsed as ErrorBody: "Unauthorized" or "Payment
     * Required" opens the session-expired dialog, status 409 opens a non-cancelable dialog whose
     * only button opens the Play Store, and any other error shows a retry snackbar.
     */
    private void getDeliveryRegions() {
        try {
            RestClient.getApiInterface().getGovernorate(
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity)).enqueue(new Callback<DeliveryRegionResponse>() {
                @Override
                public void onResponse(Call<DeliveryRegionResponse> call, Response<DeliveryRegionResponse> response) {
                    // The callback can arrive after the activity is gone. Returning here skips
                    // both the view updates and the follow-up getNewLocations call.
                    if (SelectLocationActivity.this.isDestroyed()) {
                        return;
                    }
                    hideProgress();
                    if (response.body() != null) {
                        deliveryRegionResponse = response.body();
                        if (!deliveryRegionResponse.getData().isEmpty()) {
                            adapter = new SelectLocAdapter(mActivity,
                                    deliveryRegionResponse);
                            rvLocations.setAdapter(adapter);
                        } else {
                            // show empty screen
                            rvLocations.setVisibility(View.VISIBLE);
                            txtTitle.setText(getString(R.string.we_working_hard_to_provide_services_near_you_thank_you_for_your_patience));
                        }
                    } else {
                        try {
                        // errorBody() or a field of the parsed body may be null or malformed. Any
                        // exception from parsing or comparing falls to the catch, which shows the
                        // generic retry snackbar.
                        ErrorBody errorBody = new Gson().fromJson(
                                response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                    // Runs after every server response, success or error, but not after onFailure.
                    // The new-locations line is therefore requested only once the server has
                    // answered.
                    getNewLocations();
                }

                @Override
                public void onFailure(Call<DeliveryRegionResponse> call, Throwable e) {
                    // Connection, timeout and SSL failures get the server-side message, and all
                    // other throwables get the generic one. Both offer Retry.
                    if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));

                    } else {
                        showError(getString(R.string.some_error_occurred));

                    }
                    hideProgress();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the call, not those thrown
            // inside the callbacks.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Shows an indefinite snackbar that stays until it is dismissed or replaced. Its Retry action
     * shows the spinner and reruns getDeliveryRegions, which again calls getNewLocations after a
     * response.
     */
    private void showError(String msg) {
        try {
            Snackbar snackbar = Snackbar.make(rlBase, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), view -> {

                        showProgress(mActivity);
                        getDeliveryRegions();
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // Finds the message view inside the Material Snackbar layout to recolour it. If any
            // step here throws, the exception is only logged and the snackbar is not shown.
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen governorate to the server, together with the access token and the location
     * id read back from preferences (which onClick has just saved). A non-cancelable progress
     * dialog covers the screen while the call runs. On a body it saves the governorate and
     * location again, empties the three static fields and replaces this screen with
     * MainNewActivity. Error bodies are handled as in getDeliveryRegions, except that plain errors
     * show an ordinary snackbar with no retry.
     */
    private void setLocation() {
        final ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            RestClient.getApiInterface().updateLocation(preferences.getAccessToken(mActivity),
                    preferences.getLocationId(mActivity),
                    SELECTED_GOVERNORATE_ID).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

                    progressDialog.dismiss();
                    if (response.body() != null) {
                        preferences.setGovernorateId(mActivity,
                                SELECTED_GOVERNORATE_ID);

                        preferences.setLocationId(mActivity,
                                SELECTED_LOCATION_ID);

                        // Emptied after saving, and onCreate reloads them from preferences on the
                        // next visit.
                        SELECTED_LOCATION_ID = "";
                        SELECTED_LOCATION_NAME = "";
                        SELECTED_GOVERNORATE_ID = "";

                        // finish removes this screen, so back from MainNewActivity does not return
                        // here.
                        startActivity(new Intent(SelectLocationActivity.this,
                                MainNewActivity.class));
                        finish();
                    } else {
                        btnSelect.setEnabled(true);
                        try {
                        ErrorBody errorBody = new Gson().fromJson(
                                response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                            CommonUtils.showSnackBar(rlBase, mActivity,
                                    errorBody.getMessage());

                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.some_error_occurred));
                        }
                    }
                }


                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable throwable) {
                    // On a network failure only the dialog is closed and the button re-enabled. No
                    // message is shown.
                    progressDialog.dismiss();
                    btnSelect.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            btnSelect.setEnabled(true);
        }
    }

    /**
     * Requests the new-locations list and shows the names as one comma-separated line in
     * tv_newlocations. It uses English names when the saved language is "English" and Arabic names
     * otherwise. An empty list, an error response, a failure or an exception while enqueueing
     * hides both tv_newlocations and tv_label.
     */
    private void getNewLocations() {

        try {

            RestClient.getApiInterface().newLocations(
                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity)).enqueue(new Callback<NewlocationResponse>() {
                @Override
                public void onResponse(Call<NewlocationResponse> call, Response<NewlocationResponse> response) {
                    if (SelectLocationActivity.this.isDestroyed()) {
                        return;
                    }
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {
                            String locations = "";
                            // Every name but the last gets ", " appended. For example, items A, B
                            // and C give "A, B, C", and a single item gives just its name.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                if (i < response.body().getData().size() - 1) {
                                    if (sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")) {
                                        locations = locations.concat(response.body().getData().get(i).getEngName() + ", ");
                                    } else {
                                        locations = locations.concat(response.body().getData().get(i).getAraName() + ", ");
                                    }
                                } else {
                                    if (sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")) {
                                        locations = locations.concat(response.body().getData().get(i).getEngName() + "");
                                    } else {
                                        locations = locations.concat(response.body().getData().get(i).getAraName() + "");
                                    }
                                }
                            }
                            tv_newlocations.setText(locations);
                            tv_newlocations.setVisibility(View.VISIBLE);
                        } else {
                            tv_newlocations.setVisibility(View.GONE);
                            tv_label.setVisibility(View.GONE);
                        }

                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(
                                response.errorBody().charStream(), ErrorBody.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any response without a body hides the line and its label, whatever the
                        // error. A parse failure above is only logged.
                        tv_newlocations.setVisibility(View.GONE);
                        tv_label.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<NewlocationResponse> call, Throwable e) {
                    // Returns before touching views when the activity has already been destroyed.
                    if (SelectLocationActivity.this.isDestroyed()) {
                        return;
                    }
                    tv_newlocations.setVisibility(View.GONE);
                    tv_label.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            tv_newlocations.setVisibility(View.GONE);
            tv_label.setVisibility(View.GONE);
        }
    }

    /**
     * The first press sets the flag and shows an exit toast, and a second press within 2000 ms
     * calls finishAffinity. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms
     * and 2500 ms only show the toast twice.
     */
    private void closeActivity() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.app_exit_alert, Toast.LENGTH_SHORT).show();

        // Handler() binds to the calling thread's looper, here the main thread, so the flag is
        // reset on the UI thread after 2000 ms.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
}
