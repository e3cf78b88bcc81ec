/*
 * Shows a help form for one booking: the booking number and category come from the launching
 * intent, and the booked services come from the static list
 * BookingDetailsActivity.selectedOptions. A spinner of issue types is filled from the server. The
 * issue list is requested only from initRecycler, so it loads only when that static list is
 * non-null. The user picks an issue and types a note. Submitting posts a ticket with the access
 * token, business id, the intent's bookingId, the chosen issue value and the trimmed note.
 * Retrofit callbacks hide the progress indicator and report results through snackbars or dialogs.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.BookingServicesItemAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.bookingDetailsResponse.SelectedOption;
import com.app.shineclean.model.issueListingResponse.IssueListingResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * changeLang, showProgress, hideProgress, changeStatusBarColor, logFirebaseEvents and the animate
 * helpers are used here without a local definition, so they come from BaseActivity.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous Retrofit callbacks and listeners can pass this activity as
     * a context without writing HelpActivity.this.
     */
    Activity mActivity = HelpActivity.this;
    Unbinder unbinder;
    SPreferences preferences = new SPreferences();

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtBookingId)
    TextView txtBookingId;
    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.spinnerIssue)
    Spinner spinnerIssue;
    @BindView(R.id.etNote)
    AppCompatEditText etNote;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    /**
     * Holds the name of the issue last picked in the spinner and is sent as the issue argument of
     * addTicket; it stays null until the spinner listener first fires.
     */
    String issueId;
    public List<SelectedOption> selectedOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // changeLang runs before the direction check and before setContentView, so both see any
        // locale it sets; the layout is right-to-left only when the default language code is ar.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_help);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every view field used below depends on it.
        unbinder = ButterKnife.bind(this);

        // Logging is wrapped so a failure there cannot stop the screen being set up; prefixing the
        // email with an empty string turns a null email into the text null instead of an
        // exception.
        try {
            logFirebaseEvents("HELP_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.need_help_screen));
        progressBar.setVisibility(View.GONE);

        // The back-button animation depends on the stored language preference, not on the locale
        // checked above; a stored value other than English or Arabic runs neither animation.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // Both texts come straight from the launching intent; a missing extra gives null, which
        // setText shows as empty text.
        txtBookingId.setText(getIntent().getStringExtra("bookingNumber"));
        txtCategoryName.setText(getIntent().getStringExtra("categoryName"));

        // The service list, and through initRecycler the issue spinner, are set up only when the
        // booking screen has left a non-null static list.
        if (BookingDetailsActivity.selectedOptions != null) {
            initRecycler();
        }
        etNote.clearFocus();
    }

    /**
     * Attaches a vertical list of the booking's selected options and then starts the issue
     * request; an exception while building the adapter is printed and skipped, so the request
     * still runs.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvServices.setLayoutManager(linearLayoutManager);
        try {
            BookingServicesItemAdapter recyclerViewAdapter = new BookingServicesItemAdapter(mActivity, BookingDetailsActivity.selectedOptions);
            rvServices.setAdapter(recyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        issueListing();
    }

    @OnClick({R.id.btnBack, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnSubmit:
                // A note made only of whitespace counts as empty, so it gets an inline error and
                // focus instead of a request.
                if (!etNote.getText().toString().trim().equalsIgnoreCase("")) {
                    if (Connectivity.isConnected(mActivity)) {
                        // The button is disabled before the request so repeated taps cannot post
                        // duplicate tickets; every failure path in addTicket enables it again, and
                        // success leaves the screen.
                        btnSubmit.setEnabled(false);
                        showProgress(mActivity);
                        addTicket();
                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }
                } else {
                    etNote.setError(getString(R.string.please_add_description));
                    etNote.requestFocus();
                }
                break;
        }
    }

    /**
     * Fetches issue types with the access token and fills the spinner with their names in server
     * order, so a spinner position is also an index into the response data.
     */
    public void issueListing() {
        showProgress(mActivity);
        try {
            RestClient.getApiInterface().issueListing(
                    preferences.getAccessToken(mActivity)
            ).enqueue(new Callback<IssueListingResponse>() {
                @Override
                public void onResponse(Call<IssueListingResponse> call, Response<IssueListingResponse> response) {
                    hideProgress();
                    // With no body the spinner gets no adapter and an indefinite snackbar shows a
                    // generic error.
                    if (response.body() != null) {
                        // For example, three issues in data give a three-slot array, filled at
                        // indexes 0 to 2 with their names.
                        String[] spinnerArray = new String[response.body().getData().size()];
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            spinnerArray[i] = response.body().getData().get(i).getName();
                        }

                        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, spinnerArray);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerIssue.setAdapter(adapter);

                        spinnerIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // Position p reads the p-th element of the same response, which
                                // matches the array above because both come from one list.
                                issueId = response.body().getData().get(position).getName();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                    } else {
                        Snackbar snackbar = Snackbar.
                                make(rlBase,
                                        getString(R.string.some_error_occurred),
                                        Snackbar.LENGTH_INDEFINITE);
                        snackbar.setActionTextColor(Color.RED);
                        View _view = snackbar.getView();
                        // The text colour is changed by finding the Material snackbar_text view
                        // inside the snackbar.
                        TextView txtv = (TextView) _view.findViewById(R.id.snackbar_text);
                        txtv.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<IssueListingResponse> call, Throwable t) {
                    // Connection, timeout and TLS failures are shown as no internet connection;
                    // any other throwable gets the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showErrorSecond(getString(R.string.no_internet_connection));
                    } else {
                        showErrorSecond(getString(R.string.some_error_occurred));
                    }
                    hideProgress();
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the call is printed and only clears
            // the progress indicator.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Expects onClick to have shown progress and disabled the submit button. Each failure path
     * hides progress and enables the button again; success hides progress and leaves the screen.
     */
    private void addTicket() {
        try {
            RestClient.getApiInterface().addTicket(
                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    getIntent().getStringExtra("bookingId"),
                    issueId + "",
                    etNote.getText().toString().trim()
            ).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    hideProgress();
                    if (response.body() != null) {
                        CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.ticket_raised_successfully));
                        onBackPressed();
                    } else {
                        btnSubmit.setEnabled(true);
                        try {
                        // The error body is parsed with Gson into ErrorBody; a missing body, a
                        // parse failure or a null error field ends in the outer catch, which shows
                        // the generic message.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Unauthorized and Payment Required both open the session-expiry dialog
                        // with the server's message; the status-code test is reached only for
                        // other error strings.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            // Server asks for an app update: offer the Play Store
                            try {
                                // The dialog has no negative option and cannot be cancelled, so
                                // its positive action is the only way out; a failure to show it is
                                // printed and ignored.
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
                            showErrorSecond(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorSecond(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    hideProgress();
                    // The button is enabled again so the user can retry after a network failure.
                    btnSubmit.setEnabled(true);
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showErrorSecond(getString(R.string.no_internet_connection));
                    } else {
                        showErrorSecond(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Shows a short snackbar on the root layout; any exception while building or styling it is
     * printed and swallowed, so callers never fail here.
     */
    private void showErrorSecond(String error) {
        try {

            Snackbar snackbar = Snackbar.make(rlBase, error, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.RED);
            View _view = snackbar.getView();
            TextView txtv = (TextView) _view.findViewById(R.id.snackbar_text);
            txtv.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate; this runs once, since the unbinder throws
        // on a second call.
        unbinder.unbind();
    }
}
