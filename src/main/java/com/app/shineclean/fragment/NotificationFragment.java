/*
 * Shows the "general" notification list in a recycler, loading it page by page from the REST API
 * and marking those notifications as read when the view is created. onAttach stores the activity
 * that every request, preference read and dialog here uses, so it must run before onCreateView
 * starts both requests. Each page response is merged into the one held NotificationResponse, and
 * initRecycler builds the adapter on it and wires an endless scroll listener that asks for later
 * pages. Session expiry, a 409 update prompt, other server errors and network failures each end in
 * a dialog.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.NotificationAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.notificationResponse.NotificationResponse;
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

public class NotificationFragment extends Fragment {
    /**
     * Set in onAttach and null until then; the preferences, requests and dialogs all read it.
     */
    Activity activity;

    SPreferences preferences = new SPreferences();
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.pb_list_loader)
    ProgressBar pb_list_loader;
    NotificationAdapter adapter;
    /**
     * Single held copy of the list. Later pages are appended into its general list in place, and
     * notifyDataSetChanged is called on the adapter that was given this object.
     */
    NotificationResponse notificationResponse;
    int pos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar.setVisibility(View.GONE);

        // The first page loads behind the blocking dialog. The read-mark request is enqueued right
        // after, and the two replies may arrive in either order.
        getNotifications(1, false);
        markNotifRead();
        return view;
    }

    /**
     * Builds the list only when the held response exists and has at least one general item. A null
     * response and an empty list both show the label with the no-data text instead.
     */
    private void initRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);

        if (notificationResponse != null) {
            if (notificationResponse.getData().getGeneral().size() > 0) {
                adapter = new NotificationAdapter(activity, notificationResponse, 1, preferences, null);
                recycler.setAdapter(adapter);
                // The scroll listener requests the page number it is handed with loadMore true, so
                // only the small bottom loader shows and not the blocking dialog.
                recycler.setOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        getNotifications(current_page, true);
                        pb_list_loader.setVisibility(View.VISIBLE);
                    }
                });
                recycler.setVisibility(View.VISIBLE);
                tvLabel.setVisibility(View.GONE);
            } else {
                recycler.setVisibility(View.GONE);
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(getString(R.string.no_data_found));
            }
        } else {
            recycler.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.no_data_found));
        }
    }

    /**
     * Requests one page of general notifications with the saved token, business id and language.
     * The dialog is built on every call so both callbacks can dismiss it without checking, but it
     * is only shown when loadMore is false. For later pages the caller shows pb_list_loader
     * instead.
     */
    private void getNotifications(final int page, boolean loadMore) {
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.AlertDialogCustom);
        dialog.setMessage(activity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!loadMore)
            dialog.show();
        try {
            RestClient.getApiInterface().getNotifications(preferences.getAccessToken(activity), preferences.getBusinessId(activity), preferences.getLanguageId(activity), page, "general").enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    dialog.dismiss();
                    // pb_list_loader is null once onDestroyView has unbound the views, so a reply
                    // that arrives after that is dropped here.
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);
                    if (response.body() != null) {
                        // With items already held, page 1 clears and refills them and any other
                        // page appends. For example, 10 held items plus page 2 with 10 gives 20,
                        // while page 1 with 5 leaves 5. With nothing held or an empty held list,
                        // the body replaces the held response and the recycler is rebuilt.
                        if (notificationResponse != null) {
                            if (notificationResponse.getData().getGeneral().size() > 0) {
                                if (page == 1) {
                                    notificationResponse.getData().getGeneral().clear();
                                }
                                notificationResponse.getData().getGeneral().addAll(response.body().getData().getGeneral());
                                adapter.notifyDataSetChanged();
                            } else {
                                notificationResponse = response.body();
                                initRecycler();
                            }
                        } else {
                            notificationResponse = response.body();
                            initRecycler();
                        }
                    } else {
                        try {
                        // A missing or unparsable error body, or a null error field, throws into
                        // the catch below, which shows the generic message.
                        ErrorBody body = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Either error string, compared ignoring case, ends the session through
                        // the shared expiry dialog.
                        if (body.getError().equalsIgnoreCase("Unauthorized") || body.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(activity, body.getMessage());
                        } else if (body.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(activity)
                                        .setMessage(body.getMessage())
                                        .setOptionPositive(getString(R.string.update))
                                        .hideOptionNegative()
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(activity);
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
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable e) {
                    dialog.dismiss();
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);
                    // Connection, timeout and SSL failures get the server-side message; any other
                    // throwable gets the generic one.
                    if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }

                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the call throws; the dialog and the loader are
            // cleared here because no reply was handled.
            e.printStackTrace();
            dialog.dismiss();
            pb_list_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the server the general notifications were read and, on success, stores "0" as the
     * saved notification count. It shows no progress of its own, and its error handling matches
     * getNotifications.
     */
    private void markNotifRead() {
        try {
            RestClient.getApiInterface().markNotifRead(preferences.getAccessToken(activity), "general").enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    if (response.body() != null) {
                        preferences.setNotifCount(activity, "0");
                    } else {
                        try {
                        ErrorBody body = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (body.getError().equalsIgnoreCase("Unauthorized") || body.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(activity, body.getMessage());
                        } else if (body.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(activity)
                                        .setMessage(body.getMessage())
                                        .setOptionPositive(getString(R.string.update))
                                        .hideOptionNegative()
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(activity);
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
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable e) {
                    // Same early return as the list callbacks when the views have been unbound.
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);
                    if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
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
     * Shows message in a non-cancelable dialog whose only option, dismiss, does nothing more. Any
     * exception while building or showing it is only logged.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(activity)
                    .setMessage(message)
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
     * With true, switches to the empty label with the no-data text; false leaves the view as it
     * is.
     */
    public void updateUI(boolean b) {
        if (b) {
            recycler.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.no_data_found));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void refreshpage() {

    }
}
