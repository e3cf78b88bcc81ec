/*
 * Lists delivery regions for the stored business and language, and lets the user filter them by
 * typing. onCreate binds the views and calls initRecycler, which shows the progress bar, starts
 * the region request and hooks the search box to the adapter's filter. The request is kept in a
 * field so onPause and onDestroy can cancel it. The search box is enabled only after a reply that
 * has at least one region. Errors show an indefinite snackbar whose retry action sends the request
 * again.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.LocationAdapter;
import com.app.shineclean.model.geofenceResponse.GeofenceResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSearchActivity extends BaseActivity{

    Activity mActivity = LocationSearchActivity.this;
    SPreferences preferences = new SPreferences();
    Unbinder unbinder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    /**
     * Bound as the back control: onClick calls onBackPressed for it.
     */
    @BindView(R.id.btnMenu)
    ImageButton btnMenu;
    @BindView(R.id.btnProfile)
    ImageButton btnProfile;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.etSearch)
    SearchView etSearch;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // changeLang runs first, so this check sees any default locale it sets; only the language
        // code ar gives right-to-left.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_location_search);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(R.string.locatio_search);
        // Only btnMenu stays active in the toolbar; the profile button is hidden on this screen.
        btnProfile.setVisibility(View.GONE);
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);

        // The progress bar stays visible until the request's callback or the catch block hides it.
        progressBar.setVisibility(View.VISIBLE);
        getDeliveryRegions();
        // Search starts disabled and is enabled by the response only when it has at least one
        // region.
        etSearch.setEnabled(false);
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing before the regions load finds no adapter and is ignored; after that, each
                // change filters the list through the adapter's Filter.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // Returning true marks the change as handled; submit returns false, leaving it to
                // SearchView's default handling.
                return true;
            }
        });
    }

    @OnClick({R.id.btnMenu, R.id.etSearch})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnMenu:
                onBackPressed();
                break;

            case R.id.etSearch:
                // Tapping the search view asks the input method to show the keyboard for it.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unbinding happens first, then any call that has been executed is cancelled so the
        // request does not outlive the screen.
        if (getDeliveryRegion != null && getDeliveryRegion.isExecuted())
            getDeliveryRegion.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The request is cancelled when the screen is paused, not only when it is destroyed.
        if (getDeliveryRegion != null && getDeliveryRegion.isExecuted())
            getDeliveryRegion.cancel();
    }

    /**
     * Holds the latest region request; each retry replaces it, so onPause and onDestroy cancel
     * only the most recent call.
     */
    Call<GeofenceResponse> getDeliveryRegion;

    private void getDeliveryRegions() {
        try {
            // Takes the business id and language id from preferences and passes null as the third
            // argument.
            getDeliveryRegion = RestClient.getApiInterface().getDeliveryRegion(
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    null
            );

            getDeliveryRegion.enqueue(new Callback<GeofenceResponse>() {
                @Override
                public void onResponse(Call<GeofenceResponse> call, Response<GeofenceResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    if(response.body() != null){
                        // An empty data list still gets an adapter, which shows nothing, but
                        // search stays disabled.
                        if (!response.body().getData().isEmpty()) {
                            etSearch.setEnabled(true);
                        }
                        adapter = new LocationAdapter(mActivity, response.body());
                        recycler.setAdapter(adapter);
                    } else {
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        // When readErrorBody gives null, the generic message is shown and the
                        // session check is skipped.
                        if (errorBody == null) {
                            showError(getString(R.string.some_error_occurred));
                            return;
                        }
                        // Unauthorized and Payment Required open the session-expiry dialog; any
                        // other error shows the server's message with a retry action.
                        if(errorBody.getError().equalsIgnoreCase("Unauthorized")||errorBody.getError().equalsIgnoreCase("Payment Required")){
                            CommonUtils.sessionExpireDialog(mActivity,errorBody.getMessage());
                        }else {
                            showError(errorBody.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeofenceResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Connection, timeout and TLS failures read as no internet connection;
                    // anything else gets the generic message.
                    if(t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException ||t instanceof SSLException ){
                        showError(getString(R.string.no_internet_connection));
                    }else{
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // An exception while creating or enqueuing the call hides progress and shows the
            // exception's own message in the retry snackbar.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showError(e.getMessage());
        }
    }

    private void showError(String error) {
        try{
            // The indefinite snackbar stays until it is dismissed or retried; its retry action
            // sends a fresh request, which replaces getDeliveryRegion.
            Snackbar snackbar = Snackbar.make(rlBase, error, Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), view -> {
                getDeliveryRegions();
            });
            snackbar.setActionTextColor(Color.RED);
            View _view = snackbar.getView();
            TextView txtv = (TextView) _view.findViewById(R.id.snackbar_text);
            txtv.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
