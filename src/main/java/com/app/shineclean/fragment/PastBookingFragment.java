/*
 * Shows the user's past bookings in a recycler, loading them page by page from the REST API into
 * one held BookingsResponse. onAttach stores the context used by the dialog, the preferences and
 * the requests, so it must run before onCreateView asks for page 1. getBookings appends each later
 * page or replaces the held response. On a non-empty first load, initRecycler builds the adapter
 * and an endless scroll listener that requests further pages. Failures end in dialogs, and the
 * retry option of showError reloads from page 1.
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
import androidx.annotation.Nullable;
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

public class PastBookingFragment extends Fragment {
    /**
     * A Context from onAttach; the session-expiry path casts it to Activity.
     */
    Context mActivity;

    Unbinder unbinder;
    SPreferences preferences = new SPreferences();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    BookingAdapter adapter;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.pb_list_loader)
    ProgressBar pb_list_loader;
    BookingsResponse bookingsResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookings, container, false);
        unbinder = ButterKnife.bind(this, view);

        getBookings(1, false);

        return view;
    }

    /**
     * Runs each time a first or page 1 response has items, so every reload builds a fresh adapter
     * and scroll listener over the newly held response.
     */
    private void initRecycler() {
        recycler.setVisibility(View.VISIBLE);
        tv_label.setVisibility(View.GONE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        adapter = new BookingAdapter(getActivity(), bookingsResponse, 1);
        recycler.setAdapter(adapter);
        // Later pages use loadMore true, so the loader at the foot of the list shows in place of
        // the blocking dialog.
        recycler.setOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                getBookings(current_page, true);
                pb_list_loader.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests one page of "past" bookings with the saved token, business id and language. Only a
     * call with loadMore false shows the non-cancelable dialog.
     */
    private void getBookings(final int page, boolean loadMore) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!loadMore)
            dialog.show();
        try {
            RestClient.getApiInterface().getBookings(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), page, "past").enqueue(new Callback<BookingsResponse>() {
                @Override
                public void onResponse(@NonNull Call<BookingsResponse> call, @NonNull Response<BookingsResponse> response) {
                    try {
                        dialog.dismiss();
                        // The loader is null after onDestroyView unbinds the views, so it is only
                        // hidden while bound; the rest of the handling still runs.
                        if (pb_list_loader != null)
                            pb_list_loader.setVisibility(View.GONE);
                        if (response.body() != null) {
                            // Once a first response is held, every later body other than page 1
                            // is appended to its past list. For example, 10 held items plus
                            // a page of 10 gives 20.
                            if (bookingsResponse != null && page != 1) {
                                bookingsResponse.getData().getPast().addAll(response.body().getData().getPast());
                                adapter.notifyDataSetChanged();
                            } else {
                                // A first or page 1 body is kept as it is. When it has no past items only
                                // the label is shown, with whatever text the layout gives it.
                                bookingsResponse = response.body();
                                if (bookingsResponse.getData().getPast().size() > 0) {
                                    initRecycler();
                                } else {
                                    recycler.setVisibility(View.GONE);
                                    tv_label.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // With no inner catch here, an absent or unparsable error body throws
                            // to the outer catch, which only logs it, so no dialog appears.
                            ErrorBody body = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // Unauthorized or Payment Required, compared ignoring case, ends the
                            // session. A 409 asks for an update, and its positive option opens the
                            // store listing. Any other error shows its message with retry.
                            if (body.getError().equalsIgnoreCase("Unauthorized") || body.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) mActivity, body.getMessage());
                            } else if (body.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity)
                                            .setMessage(body.getMessage())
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
                                showError(body.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BookingsResponse> call, @NonNull Throwable e) {
                    try {
                        dialog.dismiss();
                        if (pb_list_loader != null)
                            pb_list_loader.setVisibility(View.GONE);
                        // Connection, timeout and SSL failures are reported as no internet
                        // connection; other throwables get the generic message. Both go through
                        // showError, so both offer retry.
                        if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof SSLException) {
                            showError(getString(R.string.no_internet_connection));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the call throws; the progress indicators are
            // cleared and no dialog is shown.
            e.printStackTrace();
            dialog.dismiss();
            if (pb_list_loader != null)
                pb_list_loader.setVisibility(View.GONE);
        }

    }

    /**
     * Shows message with retry and cancel options. Retry calls getBookings(1, false), which shows
     * the blocking dialog again and, when a body arrives, replaces the held response instead of
     * appending. Cancel does nothing.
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
                            getBookings(1, false);
                        }

                        @Override
                        public void negative() {

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
