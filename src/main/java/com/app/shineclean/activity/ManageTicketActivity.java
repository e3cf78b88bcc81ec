/*
 * Loads the ticket for the booking id from the intent, shows the first ticket returned, and lets
 * the user post replies to it. getTicket runs on start when online, after each successful reply
 * and on each push while the screen is in front. Every answer with a body goes through showTicket,
 * which sets ticketId, the texts and a new CommentsAdapter. sendReply needs ticketId, so replies
 * are refused until a ticket has loaded. The activity is the push callback only between onResume
 * and onPause.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;
import com.app.shineclean.adapter.CommentsAdapter;
import com.app.shineclean.fcm.MyFirebaseMessagingService;
import com.app.shineclean.fcm.OnPushReceived;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.ticketDataResponse.Comment;
import com.app.shineclean.model.ticketDataResponse.Datum;
import com.app.shineclean.model.ticketDataResponse.TicketDataResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The help ticket of one booking (extras bookingId and bookingNumber): its issue and status and
 * the conversation with support, with a box to reply. A ticket push (type "8") that arrives while
 * this screen is in front reloads the conversation.
 */
public class ManageTicketActivity extends BaseActivity implements OnPushReceived {

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    View rlBase;
    TextView txtIssue;
    TextView txtStatus;
    TextView txtNoData;
    RecyclerView rvComments;
    EditText etMessage;
    View btnSend;
    ProgressBar progressBar;

    /**
     * Read once from the intent in onCreate and sent unchanged with every getTicket call; null
     * when the extra is missing.
     */
    String bookingId;
    /** The id of the ticket shown; null until getTicket has answered with one. */
    String ticketId;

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
        setContentView(R.layout.activity_manage_ticket);
        logFirebaseEvents("MANAGE_TICKET_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        bookingId = getIntent().getStringExtra("bookingId");
        String bookingNumber = getIntent().getStringExtra("bookingNumber");

        // The booking number is appended after a space only when present and non-empty; otherwise
        // the plain heading is the title.
        setUpToolbar(bookingNumber != null && !bookingNumber.isEmpty()
                ? getString(R.string.scr_help_ticket) + " " + bookingNumber
                : getString(R.string.scr_help_ticket));

        rlBase = findViewById(R.id.rl_base);
        txtIssue = findViewById(R.id.txtIssue);
        txtStatus = findViewById(R.id.txtStatus);
        txtNoData = findViewById(R.id.txtNoData);
        rvComments = findViewById(R.id.rvComments);
        etMessage = findViewById(R.id.etMessage);
        btnSend = findViewById(R.id.btnSend);
        progressBar = findViewById(R.id.progressBar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Stacking from the end anchors the list to the bottom, so a short conversation sits next
        // to the reply box.
        layoutManager.setStackFromEnd(true);
        rvComments.setLayoutManager(layoutManager);
        btnSend.setOnClickListener(v -> sendReply());

        // After an offline start the ticket loads only if a push arrives while this screen is in
        // front.
        if (Connectivity.isConnected(mActivity)) {
            getTicket();
        } else {
            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyFirebaseMessagingService.setCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyFirebaseMessagingService.setCallback(null);
    }

    @Override
    public void onPush(Map<String, String> data) {
        // A push can arrive while the activity is finishing; the reload is skipped then.
        if (!isFinishing()) {
            getTicket();
        }
    }

    void getTicket() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            RestClient.getApiInterface().getTicket(preferences.getAccessToken(mActivity), bookingId)
                    .enqueue(new Callback<TicketDataResponse>() {
                        @Override
                        public void onResponse(Call<TicketDataResponse> call, Response<TicketDataResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                List<Datum> tickets = response.body().getData();
                                // Only the first ticket of the list is shown; an empty or null
                                // list clears the screen through showTicket(null).
                                showTicket(tickets != null && !tickets.isEmpty() ? tickets.get(0) : null);
                            } else {
                                // Failure paths leave the previous ticket and ticketId in place.
                                showServerError(response, rlBase);
                            }
                        }

                        @Override
                        public void onFailure(Call<TicketDataResponse> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            showCallFailure(t, rlBase);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showTicket(Datum ticket) {
        if (ticket == null) {
            // Clearing ticketId here blocks replies when the server reports no ticket.
            ticketId = null;
            txtIssue.setText("");
            txtStatus.setText("");
            rvComments.setAdapter(null);
            txtNoData.setVisibility(View.VISIBLE);
            return;
        }
        ticketId = ticket.getId();
        txtIssue.setText(ticket.getTicketIssue() != null ? ticket.getTicketIssue() : "");
        txtStatus.setText(ticket.getStatus() != null ? ticket.getStatus() : "");
        // A null comment list is treated as empty, so the adapter gets a list and the no-data text
        // appears.
        List<Comment> comments = ticket.getComments() != null ? ticket.getComments() : new ArrayList<>();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A new adapter is built on each load and given the screen width in pixels.
        rvComments.setAdapter(new CommentsAdapter(mActivity, comments, metrics.widthPixels));
        txtNoData.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        if (!comments.isEmpty()) {
            // Scrolls to the last index, e.g. position 4 of five comments, so the end of the
            // conversation is in view after each reload.
            rvComments.scrollToPosition(comments.size() - 1);
        }
    }

    void sendReply() {
        // The text is trimmed before the check and sent trimmed, so "  hi " is sent as "hi" and
        // text of only spaces is refused.
        String message = etMessage.getText().toString().trim();
        if (message.isEmpty()) {
            etMessage.setError(getString(R.string.scr_enter_message));
            etMessage.requestFocus();
            return;
        }
        // ticketId is null before the first load or after a load with no ticket; replying then
        // only shows a generic error.
        if (ticketId == null) {
            showSnack(rlBase, getString(R.string.some_error_occurred));
            return;
        }
        if (!Connectivity.isConnected(mActivity)) {
            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
            return;
        }
        // The send button stays disabled for the request and is re-enabled on every outcome,
        // including an exception while enqueuing.
        btnSend.setEnabled(false);
        showProgress(mActivity);
        try {
            RestClient.getApiInterface().replyTicket(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), ticketId, message)
                    .enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            hideProgress();
                            btnSend.setEnabled(true);
                            if (response.body() != null) {
                                // On success the box is cleared and the ticket fetched again, so
                                // the list redraws with what the server now holds.
                                etMessage.setText("");
                                hideSoftKeyboard();
                                getTicket();
                            } else {
                                showServerError(response, rlBase);
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            hideProgress();
                            btnSend.setEnabled(true);
                            showCallFailure(t, rlBase);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            btnSend.setEnabled(true);
        }
    }
}
