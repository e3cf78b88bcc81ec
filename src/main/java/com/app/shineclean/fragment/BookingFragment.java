/*
 * Loads the user's upcoming bookings page by page from the REST API and shows them in a list, or a
 * label when the first page has no items. onCreateView binds the views and asks for page 1 behind
 * a blocking progress dialog. The first successful response becomes bookingsResponse, and
 * initRecycler builds the adapter and an endless-scroll listener that asks for later pages. Their
 * items are appended to the same list. Server errors lead to a session-expiry dialog, an update
 * dialog or a retry dialog, and a retry clears what was loaded and starts again from page 1.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.BookingAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.bookingsResponse.BookingsResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.EndlessRecyclerOnScrollListener;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingFragment extends Fragment {

    /**
     * recycler, tv_label and pb_list_loader are filled by the ButterKnife binding in onCreateView
     * and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_label)
    TextView tv_label;
    /**
     * Set in onAttach; the progress dialog, the preference reads and every error dialog use it.
     */
    Context mActivity;
    Unbinder unbinder;
    SPreferences preferences = new SPreferences();
    /**
     * Pages loaded so far; null means nothing has loaded yet, which is how onResponse chooses
     * between appending and building the list.
     */
    BookingsResponse bookingsResponse;
    @BindView(R.id.pb_list_loader)
    ProgressBar pb_list_loader;
    BookingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bookings, container, false);
        // Binding must happen before getBookings, because its callbacks touch the bound views.
        unbinder = ButterKnife.bind(this, view);

        // First load: page 1 with loadMore false, so the blocking progress dialog is shown.
        getBookings(1, false);
        return view;
    }

    /**
     * Runs once, for the first response that has items: it swaps the label for the list and
     * installs the adapter and the paging listener.
     */
    private void initRecycler() {

        recycler.setVisibility(View.VISIBLE);
        tv_label.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);
        // The adapter is given the same bookingsResponse object, so later pages appended to its
        // upcoming list appear after notifyDataSetChanged.
        adapter = new BookingAdapter(getActivity(), bookingsResponse, 0);

        recycler.setAdapter(adapter);

        // The page number the listener reports goes straight to getBookings with loadMore true, so
        // only the small loader below the list shows progress.
        recycler.setOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                getBookings(current_page, true);
                pb_list_loader.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * page is sent to the server as is; loadMore true skips the blocking dialog and makes the
     * response extend the current list.
     */
    private void getBookings(int page, boolean loadMore) {
        // The dialog is built on every call, but it is shown only for a first load; every outcome
        // below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity,R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!loadMore)
            progressDialog.show();

        try {
            // Sends the access token, business id and language id from preferences, the page and
            // the fixed filter "upcoming"; enqueue runs the call asynchronously and Retrofit
            // delivers the callbacks on the main thread.
            RestClient.getApiInterface().getBookings(preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    page, "upcoming").enqueue(new Callback<BookingsResponse>() {
                @Override
                public void onResponse(Call<BookingsResponse> call, Response<BookingsResponse> response) {
                    try {

                        progressDialog.dismiss();
                        pb_list_loader.setVisibility(View.GONE);
                        if (response.body() != null) {
                            if (bookingsResponse != null) {
                                // Paging example: page 1 held 10 items and page 2 returns 10, so
                                // the shared list grows to 20 and the adapter redraws.
                                bookingsResponse.getData().getUpcoming().addAll(response.body().getData().getUpcoming());

                                adapter.notifyDataSetChanged();
                            } else {

                                bookingsResponse = response.body();
                                // An empty first page shows the label instead, and no scroll
                                // listener is installed, so no further pages are asked for.
                                if (bookingsResponse.getData().getUpcoming().size() > 0) {
                                    initRecycler();
                                } else {
                                    recycler.setVisibility(View.GONE);
                                    tv_label.setVisibility(View.VISIBLE);
                                }
                            }


                        } else {
                            // With no body, the error body's JSON is parsed into ErrorBody to
                            // choose a reaction.
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // Either of these error texts is treated as an expired session.
                            if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) mActivity, errorBody.getMessage());
                            } else if(errorBody.getStatusCode()==409){
                                try {
                                    // Status 409 gets a dialog that cannot be dismissed and has
                                    // only an update button, which opens the store listing.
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
                            }  else {
                                // Any other server error gets the retry dialog with the server's
                                // message.
                                showError(errorBody.getMessage());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BookingsResponse> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                        pb_list_loader.setVisibility(View.GONE);
                        // Connection, timeout and SSL failures are reported as no internet; any
                        // other throwable gets the generic error text.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {

                            showError(getString(R.string.no_internet_connection));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building or queueing the call throws, both progress indicators are hidden so the
            // screen is not left loading.
            e.printStackTrace();
            pb_list_loader.setVisibility(View.GONE);
            progressDialog.dismiss();
        }

    }

    /**
     * Retry/cancel dialog that cannot be dismissed by cancelling; only the positive choice
     * triggers a reload.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(message)
                    .setOptionPositive(getString(R.string.retry))
                    .setOptionNegative(getString(R.string.cancel))
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            // Clearing the stored response makes the next response count as a
                            // first load, so the list is rebuilt by initRecycler rather than
                            // appended to.
                            bookingsResponse = null;
                            getBookings(1, false);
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

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the network calls and dialogs, which start from onCreateView,
        // after this point in the lifecycle.
        mActivity = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; after this the bound view fields are null.
        unbinder.unbind();
    }
}
