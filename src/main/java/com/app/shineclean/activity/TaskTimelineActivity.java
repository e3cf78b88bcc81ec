/*
 * Reads the booking and option from the extras, puts the booking number in the toolbar title and
 * loads the option's task timeline into a vertical list. getTimeline calls microMacroTracking with
 * the stored token, business id and language id. A non-empty result becomes a TaskTimelineAdapter
 * together with the booking status. No connection, an empty list, an error status, a failed call
 * or an exception each end in showEmpty's message instead.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;
import com.app.shineclean.adapter.TaskTimelineAdapter;
import com.app.shineclean.model.macroMicroTrackingResponse.MacroMicroTrackingResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The timeline of one service option of a booking: its tasks, each with the share of its subtasks
 * done, from microMacroTracking. Extras: bookingId, optionId, fromAdditionalQuote (whether the
 * option came from an additional quote), bookingStatus and bookingNumber.
 */
public class TaskTimelineActivity extends BaseActivity {

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    View rlBase;
    RecyclerView rvTimeline;
    TextView txtNoData;
    ProgressBar progressBar;

    String bookingId;
    String optionId;
    boolean fromAdditionalQuote;
    String bookingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_task_timeline);
        logFirebaseEvents("TASK_TIMELINE_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        // Missing string extras stay null and are sent to the server as they are;
        // fromAdditionalQuote defaults to false.
        bookingId = getIntent().getStringExtra("bookingId");
        optionId = getIntent().getStringExtra("optionId");
        fromAdditionalQuote = getIntent().getBooleanExtra("fromAdditionalQuote", false);
        bookingStatus = getIntent().getStringExtra("bookingStatus");
        // A missing status becomes empty, so the adapter always receives a non-null value.
        if (bookingStatus == null) {
            bookingStatus = "";
        }
        String bookingNumber = getIntent().getStringExtra("bookingNumber");

        // For example, booking number 1042 gives the timeline title followed by " #1042"; a null
        // or empty number leaves the plain title.
        setUpToolbar(bookingNumber != null && !bookingNumber.isEmpty()
                ? getString(R.string.scr_task_timeline) + " #" + bookingNumber
                : getString(R.string.scr_task_timeline));

        rlBase = findViewById(R.id.rl_base);
        rvTimeline = findViewById(R.id.rvTimeline);
        txtNoData = findViewById(R.id.txtNoData);
        progressBar = findViewById(R.id.progressBar);
        // The list is vertical, one task per row.
        rvTimeline.setLayoutManager(new LinearLayoutManager(mActivity));

        // Offline, the empty message shows and a snackbar explains why. Nothing is requested, and
        // nothing in this screen retries later.
        if (Connectivity.isConnected(mActivity)) {
            getTimeline();
        } else {
            showEmpty();
            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
        }
    }

    private void getTimeline() {
        // The progress bar stays visible until the response, the failure or an exception hides it.
        progressBar.setVisibility(View.VISIBLE);
        try {
            RestClient.getApiInterface().microMacroTracking(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    bookingId, preferences.getLanguageId(mActivity), optionId, fromAdditionalQuote)
                    .enqueue(new Callback<MacroMicroTrackingResponse>() {
                        @Override
                        public void onResponse(Call<MacroMicroTrackingResponse> call, Response<MacroMicroTrackingResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                // Null data and a list with zero entries both count as no
                                // timeline.
                                if (response.body().data != null && response.body().data.size() > 0) {
                                    // Each successful load sets a new adapter instead of updating
                                    // an old one.
                                    rvTimeline.setAdapter(new TaskTimelineAdapter(mActivity, response.body().data, bookingStatus));
                                    rvTimeline.setVisibility(View.VISIBLE);
                                    txtNoData.setVisibility(View.GONE);
                                } else {
                                    showEmpty();
                                }
                            } else {
                                // An error status has no body, so the list is emptied and the
                                // server's error is shown on rl_base.
                                showEmpty();
                                showServerError(response, rlBase);
                            }
                        }

                        @Override
                        public void onFailure(Call<MacroMicroTrackingResponse> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            showEmpty();
                            showCallFailure(t, rlBase);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showEmpty();
        }
    }

    /**
     * This is the shared empty state: the list is hidden and the no-milestones text is shown in
     * its place.
     */
    private void showEmpty() {
        rvTimeline.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
        txtNoData.setText(getString(R.string.no_milestoned_found));
    }
}
