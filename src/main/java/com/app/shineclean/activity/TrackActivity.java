/*
 * Shows where the agents assigned to a booking are while they travel to it. The screen has a
 * Google map with a green booking-location marker and a blue marker for the first agent, plus a
 * horizontal list of all agents. onCreate reads the booking id, agent id string and coordinates
 * from the intent, starts the map loading asynchronously, and starts a timer that calls
 * getAgentsData every 10 seconds. Each response is kept in trackAgentsResponse, which both
 * onMapReady and the refresh path read, so the markers appear whichever of the two finishes first.
 * Polling stops on session or update errors, and onDestroy cancels the timer and the latest
 * request.
 */
package com.app.shineclean.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.AgentAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.trackAgentsResponse.TrackAgentsResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    Activity mActivity = this;
    /**
     * Preference store that supplies the access token, business id, language and email used by
     * every request and by the screen set-up.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Most recent trackAgents request; each poll replaces it, and onDestroy cancels whatever is
     * held here.
     */
    Call<TrackAgentsResponse> trackAgents;
    @BindView(R.id.txtTopTitle)
    TextView txtTopTitle;
    @BindView(R.id.rvAgents)
    RecyclerView rvAgents;
    @BindView(R.id.rl_base)
    LinearLayout layoutMain;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    GoogleMap googleMap;
    /**
     * Agent id string from the "AgentList" extra, passed unchanged as the last argument of every
     * tracking request.
     */
    String agentID;
    /**
     * Booking coordinates from the "lat" and "long" extras, 0.0 when absent; they place the green
     * marker on every redraw.
     */
    double latitude;
    double longitude;
    Unbinder unbinder;
    /**
     * Polling timer; onDestroy cancels it and sets it to null.
     */
    Timer timer = new Timer();
    /**
     * Null until the first non-empty response arrives. getAgentsData uses this null check to tell
     * the first load, which also fills the list, from later refreshes. onMapReady reads it to draw
     * the agent marker when the data came before the map.
     */
    TrackAgentsResponse trackAgentsResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Layout direction follows the language of the JVM default locale: right-to-left for
        // Arabic, left-to-right for anything else.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_track);
        unbinder = ButterKnife.bind(this);
        try {
            logFirebaseEvents("AGENT_TRACKING_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        // Toolbar title shows the booking id passed by the caller.
        txtToolbarTitle.setText(getIntent().getStringExtra("BookingId"));
        // The back-button animation depends on the stored language; values other than English or
        // Arabic leave the button untouched.
        if ( preferences.getLanguage(mActivity).equalsIgnoreCase("English") ) {
            animateCollapse(btnBack);
        } else if ( preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic") ) {
            animateExpand(btnBack);
        }
        agentID = getIntent().getStringExtra("AgentList");
        latitude = getIntent().getDoubleExtra("lat", 0.0);
        longitude = getIntent().getDoubleExtra("long", 0.0);
        progressBar.setVisibility(View.GONE);
        // getMapAsync returns at once; onMapReady runs later, which can be before or after the
        // first agent response arrives.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        initRecycler();
    }

    private void initRecycler() {
        // Horizontal layout, so the agents scroll side by side under the map.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvAgents.setLayoutManager(layoutManager);
        // One request is made here, and the timer's first run, with delay 0, makes another
        // straight away; later runs follow every 10000 ms (10 seconds).
        getAgentsData();
        CustomTimerTask customTimerTask = new CustomTimerTask(mActivity);
        timer.scheduleAtFixedRate(customTimerTask, 0, 10000);
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        onBackPressed();
    }



    private void getAgentsData() {
        try {
            trackAgents = RestClient.getApiInterface().trackAgents(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), agentID);
            trackAgents.enqueue(new Callback<TrackAgentsResponse>() {
                @Override
                public void onResponse(Call<TrackAgentsResponse> call, Response<TrackAgentsResponse> response) {
                    // A null body is handled as an error response: the else branch parses the
                    // error body to choose which dialog to show.
                    if ( response.body() != null ) {
                        // An empty agent list changes nothing: the old markers stay, and the title
                        // and list are not set.
                        if ( !response.body().getData().isEmpty() ) {
                            if ( googleMap != null ) {
                                // Clearing first removes the previous markers, so each refresh
                                // leaves only the freshly added ones.
                                googleMap.clear();
                            }
                            // Non-null means an earlier response was already shown, so only the
                            // markers are redrawn; the list adapter and title keep the data of the
                            // first load.
                            if ( trackAgentsResponse != null ) {
                                trackAgentsResponse = response.body();
                                // If the map is not ready yet, googleMap is null and this throws
                                // and is caught; onMapReady later draws the markers from
                                // trackAgentsResponse.
                                try {
                                    LatLng latLng = new LatLng(longitude, latitude);
                                    googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title(TrackActivity.this.getString(R.string.booking_location)));
                                    // currentLocation is read with index 1 as latitude and index 0
                                    // as longitude; only the first agent in the list gets a
                                    // marker.
                                    LatLng latLng1 = new LatLng(trackAgentsResponse.getData().get(0).getCurrentLocation().get(1), trackAgentsResponse.getData().get(0).getCurrentLocation().get(0));
                                    googleMap.addMarker(new MarkerOptions().position(latLng1).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).title("" + trackAgentsResponse.getData().get(0).getFirstName()));
                                } catch ( Exception e ) {
                                    e.printStackTrace();
                                }
                            }  else {
                                // First non-empty response: it is stored, then the title is built
                                // from the agent count (for 2 agents, "2" followed by the
                                // on-the-way string) and the list adapter is set.
                                trackAgentsResponse = response.body();
                                try {
                                    txtTopTitle.setText(response.body().getData().size() + TrackActivity.this.getString(R.string.service_provider_are_on_the_way));
                                    AgentAdapter agentAdapter = new AgentAdapter(mActivity, response.body().getData());
                                    rvAgents.setAdapter(agentAdapter);
                                } catch ( Exception e ) {
                                    e.printStackTrace();
                                }
                                try {
                                    LatLng latLng = new LatLng(longitude, latitude);
                                    googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title(TrackActivity.this.getString(R.string.booking_location)));
                                    LatLng latLng1 = new LatLng(trackAgentsResponse.getData().get(0).getCurrentLocation().get(1), trackAgentsResponse.getData().get(0).getCurrentLocation().get(0));
                                    googleMap.addMarker(new MarkerOptions().position(latLng1).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).title("" + trackAgentsResponse.getData().get(0).getFirstName()));
                                } catch ( Exception e ) {
                                    e.printStackTrace();
                                }
                            }
                            if ( googleMap != null ) {
                                // Camera fitting waits for the map to finish loading, because
                                // newLatLngBounds with padding needs the map view to have been
                                // laid out.
                                googleMap.setOnMapLoadedCallback(()-> {
                                    LatLng mMarker1 = new LatLng(longitude, latitude);
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    builder.include(mMarker1);
                                    // If the agent position can't be read, the bounds hold only
                                    // the booking point.
                                    if ( trackAgentsResponse != null ) {
                                        try {
                                            LatLng mMarker2 = new LatLng(trackAgentsResponse.getData().get(0).getCurrentLocation().get(1), trackAgentsResponse.getData().get(0).getCurrentLocation().get(0));
                                            builder.include(mMarker2);
                                        } catch ( Exception e ) {
                                            e.printStackTrace();
                                        }

                                    }
                                    int width = mActivity.getResources().getDisplayMetrics().widthPixels;
                                    LatLngBounds bounds = builder.build();
                                    // Padding is a quarter of the screen width on each side, e.g.
                                    // 270 px on a 1080 px wide screen; onMapReady uses 0.45
                                    // instead.
                                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, (int) (width * 0.25));
                                    googleMap.animateCamera(cu);
                                });
                            }
                        }
                    } else {
                        // readErrorBody turns the error response into an ErrorBody; null leads to
                        // the generic message.
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        if ( errorBody == null ) {
                            showError(TrackActivity.this.getString(R.string.some_error_occurred));
                        } else if ( "Unauthorized".equalsIgnoreCase(errorBody.getError()) || "Payment Required".equalsIgnoreCase(errorBody.getError()) ) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                            timer.cancel();
                        } else if ( errorBody.getStatusCode() == 409 ) {
                            timer.cancel();
                            try {
                                ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                                    @Override
                                    public void positive() {
                                        CommonUtils.openPlayStoreIntent(mActivity);
                                    }

                                    @Override
                                    public void negative() {

                                    }
                                }).show();
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(errorBody.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TrackAgentsResponse> call, Throwable t) {
                    // Connection, timeout and SSL failures show nothing, and the timer's next run
                    // issues a new request. Any other failure opens the retry dialog.
                    if ( t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException ) {
                    } else {
                        showError(TrackActivity.this.getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancellable dialog. Retry calls getAgentsData again at once, and Cancel's
     * callback does nothing. Timer polling carries on either way unless it was cancelled earlier.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message).setOptionPositive(getString(R.string.retry)).setOptionNegative(getString(R.string.cancel)).setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                @Override
                public void positive() {
                    getAgentsData();
                }

                @Override
                public void negative() {

                }
            }).show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the bound view fields to null and throws IllegalStateException if called a
        // second time.
        unbinder.unbind();
        if ( googleMap != null ) {
            googleMap.clear();
        }
        // Cancelling ends the 10-second polling, so the task stops calling getAgentsData on this
        // destroyed activity.
        if ( timer != null ) {
            timer.cancel();
            timer = null;
        }
        if ( trackAgents != null && trackAgents.isExecuted() ) {
            trackAgents.cancel();
            trackAgents = null;
        }
    }

    /**
     * Manipulates the map once available.
     * Applies the map style, requests the location permission, places the booking
     * location marker (and the agent marker if already loaded) and fits the camera to them.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // setMapStyle returns false when the JSON can't be parsed, and a missing raw resource
        // throws NotFoundException; both cases are only logged.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json));

            if (!success) {
                Log.e("TrackActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("TrackActivity", "Can't find style. Error: ", e);
        }
        // Dexter checks for fine location and requests it if needed; the my-location layer is
        // enabled only in the granted callback, where the permission is held.
        Dexter.withActivity(mActivity)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        googleMap.setMyLocationEnabled(true);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }).check();


        // Add a marker at the booking location and move the camera.
        this.googleMap = googleMap;
        // The googleMap field is assigned just above. From then on the null checks in
        // getAgentsData pass and its marker calls reach this map.
        LatLng mMarker1 = new LatLng(longitude, latitude);
        googleMap.addMarker(new MarkerOptions().position(mMarker1).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title(TrackActivity.this.getString(R.string.booking_location)));
        // The camera jumps to zoom 17 on the booking point at once; the load callback below then
        // animates out to fit both markers.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarker1, 17));
        googleMap.setOnMapLoadedCallback(()-> {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(mMarker1);
            if ( trackAgentsResponse != null ) {
                try {
                    LatLng mMarker2 = new LatLng(trackAgentsResponse.getData().get(0).getCurrentLocation().get(1), trackAgentsResponse.getData().get(0).getCurrentLocation().get(0));
                    builder.include(mMarker2);
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
            int width = mActivity.getResources().getDisplayMetrics().widthPixels;
            LatLngBounds bounds = builder.build();
            // Padding here is 0.45 of the screen width, e.g. 486 px on a 1080 px screen, wider
            // than the 0.25 used on refresh.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, (int) (width * 0.45));
            googleMap.animateCamera(cu);
        });
        // Covers the case where the first response came before the map: its agent marker is drawn
        // now, because the attempt in getAgentsData had no map.
        if ( trackAgentsResponse != null ) {
            try {
                LatLng mMarker2 = new LatLng(trackAgentsResponse.getData().get(0).getCurrentLocation().get(1), trackAgentsResponse.getData().get(0).getCurrentLocation().get(0));
                googleMap.addMarker(new MarkerOptions().position(mMarker2).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).title("" + trackAgentsResponse.getData().get(0).getFirstName()));
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Timer task that hands each tick from the timer's background thread to the handler's thread
     * before calling getAgentsData, since that method touches views and the map.
     */
    class CustomTimerTask extends TimerTask {
        /**
         * The Handler is created when the task is constructed in initRecycler, which runs from
         * onCreate on the main thread, so it posts to the main looper.
         */
        private Handler mHandler = new Handler();

        CustomTimerTask(Context context) {
            this.context = context;
        }

        private Context context;


        /**
         * Each tick starts a short-lived thread whose only job is posting getAgentsData to
         * mHandler.
         */
        @Override
        public void run() {
            // Refresh the agents on the handler's thread
            new Thread(()-> mHandler.post(()-> getAgentsData())).start();
        }
    }
}
