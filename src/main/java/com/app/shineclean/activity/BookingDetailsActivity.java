/*
 * Loads one booking from the server, using the id passed in the launching intent, and lets the
 * user cancel it or get help with it. onCreate binds the views and starts getBookingDetails. Its
 * callback fills every label, price row, status colour, the services list and the attachment
 * preview from the first entry of the response data. The click handler drives everything after
 * that: help runs ticketData, which opens the ticket screen or the help screen depending on
 * whether tickets exist, and cancel asks for confirmation before cancelBooking, which reloads the
 * details on success. bookingDetailsResponse is the shared state that help reads, so help is
 * refused until a load has succeeded.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.BookingServicesItemAdapterNew;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.bookingDetailsResponse.BookingDetailsResponse;
import com.app.shineclean.model.bookingDetailsResponse.SelectedOption;
import com.app.shineclean.model.ticketDataResponse.TicketDataResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingDetailsActivity extends BaseActivity {

    Unbinder unbinder;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtAddressType)
    TextView txtAddressType;

    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;
    @BindView(R.id.txtServiceTime)
    TextView txtServiceTime;
    @BindView(R.id.txtServiceDate)
    TextView txtServiceDate;
    @BindView(R.id.txtPeopleCount)
    TextView txtPeopleCount;

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.btnHelp)
    AppCompatButton btnHelp;

    @BindView(R.id.txtCardNum)
    TextView txtCardNum;
    @BindView(R.id.txtCardType)
    TextView txtCardType;

    @BindView(R.id.txtComments)
    TextView txtComments;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtSaveCallBack)
    TextView txtSaveCallBack;
    @BindView(R.id.rl_base)
    RelativeLayout layoutMain;
    @BindView(R.id.ll_documents)
    RelativeLayout ll_documents;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.txtServiceDuration)
    TextView txtServiceDuration;
    @BindView(R.id.txtViewDetails)
    TextView txtViewDetails;
    @BindView(R.id.ll_details)
    LinearLayout ll_details;
    @BindView(R.id.rl_extracost)
    RelativeLayout rl_extracost;
    @BindView(R.id.rl_subareacharges)
    RelativeLayout rl_subareacharges;
    @BindView(R.id.rl_discount)
    RelativeLayout rl_discount;
    @BindView(R.id.rl_credits)
    RelativeLayout rl_credits;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.txtCredits)
    TextView txtCredits;
    @BindView(R.id.txtExtraCost)
    TextView txtExtraCost;
    @BindView(R.id.txtSubtotal)
    TextView txtSubtotal;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtServiceCharges)
    TextView txtServiceCharges;
    @BindView(R.id.ll_details_card)
    LinearLayout ll_details_card;
    @BindView(R.id.bg_blur_view)
    View bg_blur_view;

    /**
     * ButterKnife routes clicks on all six ids to this one method, so each id must also be listed
     * in the annotation or its case is never reached.
     */
    @OnClick({R.id.btnBack, R.id.btnHelp, R.id.txtSaveCallBack, R.id.ll_details_card, R.id.iv_close,R.id.ll_documents})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;

            // Help needs both a connection and an already loaded booking, because ticketData reads
            // bookingDetailsResponse to build its intent extras. The button is disabled and
            // animated here so repeated taps cannot start several ticket requests; ticketData's
            // callbacks re-enable it.
            case R.id.btnHelp:
                if (Connectivity.isConnected(mActivity)) {
                    if (bookingDetailsResponse != null) {
                        btnHelp.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.alpha_change));
                        btnHelp.setEnabled(false);
                        ticketData();
                    } else {
                        CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.please_refresh_the_page));
                    }
                } else {
                    CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.please_check_your_internet_connection));
                }

                break;

            case R.id.txtSaveCallBack:
                if (Connectivity.isConnected(mActivity)) {
                    // Cancelling a booking always goes through a yes/no confirmation; nothing is
                    // sent until the positive button is pressed.
                    DoubleBtnDialog.with(this).setHeading(getString(R.string.cancel_booking))
                            .setMessage(getString(R.string.are_you_sure_you_want_to_cancel_this_booking))
                            .setOptionPositive(getString(R.string.yes))
                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                @Override
                                public void positive() {
                                    // The connection is checked again on confirmation because it
                                    // may have dropped while the dialog was open.
                                    if (Connectivity.isConnected(mActivity)) {
                                        cancelBooking();
                                    } else {
                                        CommonUtils.showSnackBar(layoutMain, mActivity,
                                                mActivity.getResources().getString(R.string.please_check_your_internet_connection));
                                    }
                                }

                                @Override
                                public void negative() {

                                }

                            }).show();
                } else {
                    CommonUtils.showSnackBarInternet(layoutMain, mActivity, getString(R.string.no_internet_connection));
                }
                break;

            // Opening the details card changes three views together: the card, the "view details"
            // label and the blur backdrop. iv_close and onBackPressed reverse exactly these three,
            // so any view added here must be reset there as well.
            case R.id.ll_details_card:
                ll_details.setVisibility(View.VISIBLE);
                txtViewDetails.setVisibility(View.GONE);
                bg_blur_view.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_close:
                ll_details.setVisibility(View.GONE);
                txtViewDetails.setVisibility(View.VISIBLE);
                bg_blur_view.setVisibility(View.GONE);
                break;

            case R.id.ll_documents:

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // While the details card is open, back only collapses it; a second press then leaves the
        // screen through the normal back handling.
        if (ll_details.getVisibility() == View.VISIBLE) {
            ll_details.setVisibility(View.GONE);
            txtViewDetails.setVisibility(View.VISIBLE);
            bg_blur_view.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    Activity mActivity = BookingDetailsActivity.this;
    SPreferences preferences = new SPreferences();

    String bookingId;
    String bookingNumber;

    TicketDataResponse ticketDataResponse;

    BookingDetailsResponse bookingDetailsResponse;
    /**
     * Public and static, written in ticketData just before HelpActivity is started. Being held at
     * class level, it keeps the options of the last booking for which help was opened, even after
     * this screen closes.
     */
    public static List<SelectedOption> selectedOptions;
    JSONArray agentId = new JSONArray();
    String AgentPhoneNumber = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that the layout and strings load in the
        // chosen language. The layout direction is then forced from the default locale:
        // right-to-left only for "ar", left-to-right otherwise.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_booking_details);
        // Must run after setContentView; every bound view is null until this call.
        unbinder = ButterKnife.bind(this);
        // Analytics logging is wrapped so that a failure there cannot stop the screen from
        // opening.
        try {
            logFirebaseEvents("BOOKINGDETAILS_SCREEN", preferences.getEmail(mActivity) + "", "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnHelp.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        progressBar.setVisibility(View.GONE);
        txtToolbarTitle.setText(mActivity.getResources().getString(R.string.booking_details));
        // The back button is animated according to the stored language name. A value other than
        // "English" or "Arabic" gets neither animation.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }
        initRecycler();
        // A missing or empty "bookingId" extra skips the request entirely and goes straight to the
        // error dialog.
        bookingId = getIntent().getStringExtra("bookingId");
        if (bookingId != null && !bookingId.equalsIgnoreCase("")) {
            // The progress indicator shown here is hidden in both callbacks and in the catch block
            // of getBookingDetails, so each path ends with it hidden.
            showProgress(mActivity);
            getBookingDetails();
        } else {
            showError(getString(R.string.no_booking_id_found));
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BookingDetailsActivity.this);
        rvServices.setLayoutManager(linearLayoutManager);
    }

    /**
     * Holds the most recent details request so onResume can inspect whether it has run.
     */
    Call<BookingDetailsResponse> getBookingDetails;

    /**
     * Each call builds a fresh Retrofit Call, since a Call instance can be executed only once;
     * retries from the error dialog and the reload after a cancellation both rely on this. The
     * arguments are access token, business id, booking id and language id, in that order.
     */
    private void getBookingDetails() {
        try {
            getBookingDetails = RestClient.getApiInterface().getBookingDetails(
                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    bookingId,
                    preferences.getLanguageId(mActivity));
            getBookingDetails.enqueue(new Callback<BookingDetailsResponse>() {
                @Override
                public void onResponse(Call<BookingDetailsResponse> call, Response<BookingDetailsResponse> response) {
                    // The progress indicator is hidden before the view check, so it is cleared
                    // even when the activity has already been destroyed and the rest is skipped.
                    hideProgress();
                    if (txtStatus == null) {
                        return;
                    }
                    if (response.body() != null) {
                        // A body with null or empty data is silently ignored: the screen keeps
                        // whatever it showed before, and bookingDetailsResponse stays unset, so
                        // help remains blocked.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            // This is the only place bookingDetailsResponse is set; ticketData
                            // depends on it for the help intents.
                            bookingDetailsResponse = response.body();

                            // Only the first entry of the category name list is shown.
                            txtCategoryName.setText("" + response.body().getData().get(0).getCategoryId().getCategoryName().get(0).getName());
                            // Prefixed with "#" for display and for the help intents; a booking id
                            // of 1042 becomes "#1042".
                            bookingNumber = "#" + response.body().getData().get(0).getBookingId().getBookingId();

                            txtPeopleCount.setText(getString(R.string.agents_coming) + " " + response.body().getData().get(0).getManPowerRequired());

                            // Date and time are both derived from the same UTC booking timestamp
                            // through CommonUtils; the time label gets a leading space to separate
                            // it from the date.
                            String date = CommonUtils.getDateFromUTC(response.body().getData().get(0).getBookingDateTime());
                            txtServiceDate.setText(date);

                            String time = CommonUtils.getTimeFromUTC(response.body().getData().get(0).getBookingDateTime());
                            txtServiceTime.setText(" " + time);

                            if (response.body().getData().get(0).getAddress() != null) {
                                // Each address part is appended only when present and non-empty,
                                // followed by ", ". The address name closes the line without a
                                // separator.
                                String houseNo = "", streetName = "", blockNo = "", city = "", state = "", country = "", postal = "";

                                if (response.body().getData().get(0).getAddress().getHouseNo() != null &&
                                        !response.body().getData().get(0).getAddress().getHouseNo().equalsIgnoreCase("")) {
                                    houseNo = response.body().getData().get(0).getAddress().getHouseNo() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getStreetName() != null &&
                                        !response.body().getData().get(0).getAddress().getStreetName().equalsIgnoreCase("")) {
                                    streetName = response.body().getData().get(0).getAddress().getStreetName() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getBlockNo() != null &&
                                        !response.body().getData().get(0).getAddress().getBlockNo().equalsIgnoreCase("")) {
                                    blockNo = response.body().getData().get(0).getAddress().getBlockNo() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getCity() != null &&
                                        !response.body().getData().get(0).getAddress().getCity().equalsIgnoreCase("")) {
                                    city = response.body().getData().get(0).getAddress().getCity() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getState() != null &&
                                        !response.body().getData().get(0).getAddress().getState().equalsIgnoreCase("")) {
                                    state = response.body().getData().get(0).getAddress().getState() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getCountry() != null &&
                                        !response.body().getData().get(0).getAddress().getCountry().equalsIgnoreCase("")) {
                                    country = response.body().getData().get(0).getAddress().getCountry() + ", ";
                                }

                                if (response.body().getData().get(0).getAddress().getPostalCode() != null &&
                                        !response.body().getData().get(0).getAddress().getPostalCode().equalsIgnoreCase("")) {
                                    postal = response.body().getData().get(0).getAddress().getPostalCode() + ", ";
                                }

                                // The order is block, street, house, city, state, country, postal
                                // code, then name. For example, block "4", street "Main", a name
                                // of "Tower" and every other part empty give "4, Main, Tower".
                                txtAddress.setText(blockNo + streetName + houseNo + city + state + country + postal + response.body().getData().get(0).getAddress().getAddressName());

                                // Only "Home", "Work" and "Other" are matched, and case matters
                                // here. Any other type leaves the label's previous text unchanged.
                                switch (response.body().getData().get(0).getAddress().getAddressType()) {
                                    case "Home":
                                        txtAddressType.setText("" + mActivity.getResources().getString(R.string.home));
                                        break;

                                    case "Work":
                                        txtAddressType.setText("" + mActivity.getResources().getString(R.string.work));
                                        break;

                                    case "Other":
                                        txtAddressType.setText("" + mActivity.getResources().getString(R.string.other));
                                        break;
                                }
                            }

                            // Discount, credits and extra cost each get a row only when their
                            // amount is above zero. Amounts are formatted with an English locale
                            // to three decimals, so digits and the '.' separator stay the same in
                            // Arabic; 2.5 shows as the currency followed by "2.500".
                            if (response.body().getData().get(0).getBookingId().getDiscountPrice() > 0) {
                                rl_discount.setVisibility(View.VISIBLE);
                                txtDiscount.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getDiscountPrice()));
                            } else {
                                rl_discount.setVisibility(View.GONE);
                            }

                            if (response.body().getData().get(0).getBookingId().getWalletAmount() > 0) {
                                rl_credits.setVisibility(View.VISIBLE);
                                txtCredits.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getWalletAmount()));
                            } else {
                                rl_credits.setVisibility(View.GONE);
                            }

                            if (response.body().getData().get(0).getBookingId().getAdditionalCost() > 0) {
                                rl_extracost.setVisibility(View.VISIBLE);
                                txtExtraCost.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getAdditionalCost()));
                            } else {
                                rl_extracost.setVisibility(View.GONE);
                            }

                            // The total is actual price plus service charge, while the subtotal is
                            // total price minus additional cost. For example, actual 10 and
                            // service 1.5 give "11.500"; total price 12 and additional cost 2 give
                            // "10.000".
                            txtTotalAmount.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getActualPrice() + response.body().getData().get(0).getBookingId().getServiceCharge()));
                            txtSubtotal.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getTotalPrice() - response.body().getData().get(0).getBookingId().getAdditionalCost()));

                            if (response.body().getData().get(0).getBookingId().getServiceCharge() > 0) {
                                txtServiceCharges.setText(preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", response.body().getData().get(0).getBookingId().getServiceCharge()));
                                rl_subareacharges.setVisibility(View.VISIBLE);
                            } else {
                                rl_subareacharges.setVisibility(View.GONE);
                            }

                            // Delivery bookings hide the duration; all others show it as a count
                            // of minutes.
                            if (response.body().getData().get(0).getBookingId().getDeliveryBooking()) {
                                txtServiceDuration.setVisibility(View.GONE);
                            } else {
                                txtServiceDuration.setVisibility(View.VISIBLE);
                                txtServiceDuration.setText(response.body().getData().get(0).getBookingId().getDuration() + " " + mActivity.getResources().getString(R.string.minutes));
                            }

                            String status = response.body().getData().get(0).getStatus();

                            // A null or empty comment shows the localized "none" text instead.
                            if (response.body().getData().get(0).getComment() != null
                                    && !response.body().getData().get(0).getComment().equalsIgnoreCase("")) {
                                txtComments.setText(response.body().getData().get(0).getComment());
                            } else {
                                txtComments.setText(mActivity.getResources().getString(R.string.none));
                            }

                            // Status matching ignores case. Any status not listed here, or none,
                            // gets the "accepted" colour.
                            if ("Started".equalsIgnoreCase(status) || "Task Begin".equalsIgnoreCase(status)) {
                                txtStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.started));
                            } else if ("Arrived".equalsIgnoreCase(status) || "Task Ended".equalsIgnoreCase(status)) {
                                txtStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.arrived));
                            } else if ("Completed".equalsIgnoreCase(status)) {
                                txtStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.completed));
                            } else if ("Cancelled".equalsIgnoreCase(status)) {
                                txtStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.cancelled));
                            } else {
                                txtStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.accepted));
                            }

                            // A payment mode hides the card type and puts the mode in the card
                            // number label. When it is null, both labels keep their layout
                            // defaults.
                            if (response.body().getData().get(0).getPaymentMode() != null) {
                                txtCardType.setVisibility(View.GONE);
                                txtCardNum.setText(response.body().getData().get(0).getPaymentMode() + "");
                            }

                            // The adapter receives the whole data list, not only the first entry
                            // that fills the other fields.
                            final BookingServicesItemAdapterNew bookingServicesItemAdapterNew = new BookingServicesItemAdapterNew(mActivity, response.body().getData());
                            rvServices.setAdapter(bookingServicesItemAdapterNew);

                            // Only bookings that have not started yet can be cancelled
                            if (response.body().getData().get(0).getStatus() != null) {
                                if (response.body().getData().get(0).getStatus().equalsIgnoreCase("Unassigned") ||
                                        response.body().getData().get(0).getStatus().equalsIgnoreCase("Pending") ||
                                        response.body().getData().get(0).getStatus().equalsIgnoreCase("Accepted")) {
                                    txtSaveCallBack.setVisibility(View.VISIBLE);
                                } else {
                                    txtSaveCallBack.setVisibility(View.GONE);
                                }
                            }

                            // Only the first attachment is used. Its thumbnail fills the preview,
                            // and the expand icon opens its original in previewDialog.
                            if (response.body().getData().get(0).getAdditionPics() != null &&
                                    response.body().getData().get(0).getAdditionPics().size() > 0) {
                                ll_documents.setVisibility(View.VISIBLE);
                                try {
                                    Glide.with(mActivity).load(response.body().getData().get(0).getAdditionPics().get(0).getThumbnail())
                                            .into(ivThumbnail);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The listener captures this response, so it keeps pointing at
                                // this load's first attachment until a later successful load
                                // replaces the listener.
                                iv_expand.setOnClickListener(view -> {
                                    try {
                                        previewDialog(
                                                response.body().getData().get(0).getAdditionPics().get(0).getOriginal());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                ll_documents.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // For a non-success response, the error body is parsed into ErrorBody. A
                        // missing body or a parse failure falls through to the catch block and
                        // shows the generic message with a retry.
                        Gson gson = new Gson();
                        try {
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // "Unauthorized" and "Payment Required" are matched without regard to case
                        // and lead to the session expiry dialog rather than a retry.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            // 409: the app version is outdated, ask the user to update
                            try {
                                // This dialog cannot be dismissed and has no negative option; its
                                // only button opens the store listing.
                                ErrorDialog.with(mActivity).setMessage(errorBody.getMessage())
                                        .setOptionPositive(getString(R.string.update))
                                        .hideOptionNegative().setCancelable(false)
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
                            // Other server errors use showError, whose retry button runs
                            // getBookingDetails again.
                            showError(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BookingDetailsResponse> call, Throwable t) {
                    hideProgress();
                    // Connection, timeout and SSL failures are reported as a missing connection;
                    // every other throwable gets the generic message. Both messages offer a retry.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if the request cannot be built or enqueued; the progress indicator is
            // hidden and no message is shown.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Opens a full-screen preview for an attachment URL. A URL ending in "mp4" is played as video;
     * any other URL is loaded as an image. The check is case-sensitive, so "clip.MP4" takes the
     * image path.
     */
    public void previewDialog(String url) {
        try {
            Dialog dialog = new Dialog(mActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_imagevideo_dialog);
            // Neither back nor an outside touch closes the preview; only the cross icon dismisses
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ImageView ivCross = dialog.findViewById(R.id.ivCross);
            ivCross.setOnClickListener(view -> dialog.dismiss());
            ImageView ivService = dialog.findViewById(R.id.ivService);
            VideoView vvService = dialog.findViewById(R.id.vvService);
            ProgressBar pbar = dialog.findViewById(R.id.image_loader);
            // The image path hides the video view and the loader, because Glide draws straight
            // into the image view.
            if (!url.endsWith("mp4")) {
                ivService.setVisibility(View.VISIBLE);
                vvService.setVisibility(View.GONE);
                pbar.setVisibility(View.GONE);
                // Glide cross-fades the image in, caches it on disk using its automatic strategy,
                // and scales it to fit inside the view without cropping.
                Glide.with(mActivity).load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .apply(new RequestOptions().centerInside()).into(ivService);
            } else {
                try {
                    ivService.setVisibility(View.GONE);
                    vvService.setVisibility(View.VISIBLE);
                    vvService.setDrawingCacheEnabled(false);
                    vvService.setVideoURI(Uri.parse(url));
                    // The loader stays visible from here until the player reports it is prepared.
                    pbar.setVisibility(View.VISIBLE);

                    vvService.setOnPreparedListener(mp -> {
                        // Move the media controller into the dialog's video wrapper
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                // The controller is created only once the player reports a video
                                // size, which happens after preparation. It is anchored to the
                                // video view before being moved into the wrapper layout.
                                MediaController mediaController = new MediaController(mActivity);
                                vvService.setMediaController(mediaController);
                                mediaController.setAnchorView(vvService);
                                ((ViewGroup) mediaController.getParent()).removeView(mediaController);
                                FrameLayout mediaControllerLayout = dialog.findViewById(R.id.videoViewWrapper);
                                mediaControllerLayout.addView(mediaController);
                                mediaController.setVisibility(View.VISIBLE);
                            }
                        });
                        // Playback loops, and the loader is hidden at the moment the video
                        // actually starts.
                        mp.setLooping(true);
                        pbar.setVisibility(View.GONE);
                        vvService.start();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The dialog is shown at once for both paths; for video, the loader inside it covers
            // the time until preparation finishes.
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks the server whether tickets already exist for this booking. If they do, the user is
     * taken to ManageTicketActivity; if not, to HelpActivity, which also receives the category
     * name. Both intents carry the booking id, the "#" booking number and the selected options of
     * the first data entry as a string.
     */
    public void ticketData() {
        try {
            Call<TicketDataResponse> call = RestClient.getApiInterface()
                    .getTicket(preferences.getAccessToken(mActivity), bookingId);
            call.enqueue(new Callback<TicketDataResponse>() {
                @Override
                public void onResponse(Call<TicketDataResponse> call, Response<TicketDataResponse> response) {
                    // A null button means the views were unbound after onDestroy, so the result is
                    // dropped.
                    if (btnHelp == null) {
                        return;
                    }
                    if (response.body() != null) {
                        // The button is re-enabled on each outcome that reaches the screen, so the
                        // user can try again after any result.
                        btnHelp.clearAnimation();
                        btnHelp.setEnabled(true);
                        ticketDataResponse = response.body();
                        try {
                            if (ticketDataResponse.getData() != null && ticketDataResponse.getData().size() > 0) {
                                Intent intent = new Intent(BookingDetailsActivity.this, ManageTicketActivity.class);
                                intent.putExtra("bookingId", bookingId);
                                intent.putExtra("bookingNumber", bookingNumber);
                                intent.putExtra("services", bookingDetailsResponse.getData().get(0).getSelectedOptions().toString());
                                startActivity(intent);
                            } else {
                                // The static options come from the booking id's own selected
                                // options, while the "services" extra uses the data entry's
                                // selected options.
                                selectedOptions = bookingDetailsResponse.getData().get(0).getBookingId().getSelectedOptions();
                                System.out.println("BookingDetailsActivity.else");
                                Intent intent = new Intent(BookingDetailsActivity.this, HelpActivity.class);
                                intent.putExtra("bookingId", bookingId);
                                intent.putExtra("bookingNumber", bookingNumber);
                                intent.putExtra("categoryName", bookingDetailsResponse.getData().get(0).getCategoryId().getCategoryName().get(0).getName());
                                intent.putExtra("services", bookingDetailsResponse.getData().get(0).getSelectedOptions().toString());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // A failure while reading the loaded booking is only printed; the
                            // button has already been re-enabled above.
                            e.printStackTrace();
                        }
                    } else {
                        CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.some_error_occurred));
                        btnHelp.setEnabled(true);
                        btnHelp.clearAnimation();
                    }
                }

                @Override
                public void onFailure(Call<TicketDataResponse> call, Throwable t) {
                    if (btnHelp == null) {
                        return;
                    }
                    btnHelp.setEnabled(true);
                    btnHelp.clearAnimation();
                    // The same failure classes as in getBookingDetails count as a lost connection;
                    // the result shows as a snackbar, not a dialog.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.no_internet_connection));
                    } else {
                        CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new details request starts only when a previous call object exists and has not been
        // executed. Each resume with a missing booking id shows the error dialog again.
        if (bookingId != null && !bookingId.equalsIgnoreCase("")) {
            if (getBookingDetails != null && !getBookingDetails.isExecuted()) {
                getBookingDetails();
            }
        } else {
            showError(getString(R.string.no_booking_id_found));
        }
    }

    /**
     * The retry button always runs getBookingDetails again; dismiss leaves the screen as it is.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(mActivity).setMessage(msg)
                    .setOptionPositive(mActivity.getResources().getString(R.string.retry))
                    .setOptionNegative(mActivity.getResources().getString(R.string.dismiss))
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            getBookingDetails();
                        }

                        @Override
                        public void negative() {
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for cancellation errors. It offers only a dismiss button, so a failed cancellation is
     * never resent automatically; the user must tap cancel again.
     */
    private void showErrorCancel(String msg) {
        try {
            ErrorDialog.with(mActivity).setMessage(msg)
                    .setOptionPositive(getString(R.string.dismiss))
                    .hideOptionNegative()
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                        }

                        @Override
                        public void negative() {
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field so onDestroy can cancel a cancellation that is still running.
     */
    Call<ForgotPasswordResponse> cancelBooking;

    private void cancelBooking() {

        // A blocking, non-cancellable progress dialog. It is dismissed in both callbacks and in
        // the catch block, so every path closes it.
        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            cancelBooking = RestClient.getApiInterface().cancelBooking(
                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    bookingId);
            cancelBooking.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    progressDialog.dismiss();
                    // Any non-null body counts as success. The details are then reloaded so the
                    // status colour and the cancel action reflect the cancelled booking.
                    if (response.body() != null) {
                        CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.your_booking_has_been_successfully_cancelled));
                        getBookingDetails();
                    } else {
                        Gson gson = new Gson();
                        try {
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // The same error handling as in getBookingDetails, except that the
                        // fallback dialog comes from showErrorCancel, which has no retry.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            // 409: the app version is outdated, ask the user to update
                            try {
                                ErrorDialog.with(mActivity).setMessage(errorBody.getMessage())
                                        .setOptionPositive(getString(R.string.update))
                                        .hideOptionNegative().setCancelable(false)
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
                            showErrorCancel(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures are reported as a missing connection;
                    // all other failures get the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showErrorCancel(getString(R.string.no_internet_connection));
                    } else {
                        showErrorCancel(getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            // If the request cannot be built or enqueued, the progress dialog is closed and the
            // generic error is shown.
            showErrorCancel(getString(R.string.some_error_occurred));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound views are null, which the details and ticket callbacks check
        // before updating anything.
        unbinder.unbind();
        // Only the cancellation request is cancelled here. The details and ticket requests rely on
        // the null-view checks in their callbacks instead.
        if (cancelBooking != null && cancelBooking.isExecuted()) {
            cancelBooking.cancel();
        }
    }
}
