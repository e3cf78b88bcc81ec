/*
 * Shows a paged list of "approve" notifications and appends further pages as the user scrolls.
 * onCreateView starts the first-page request and a mark-read request together. mActivity, set in
 * onAttach, supplies the context for both requests and for every dialog. The first response that
 * contains items builds the adapter and scroll listener in initRecycler, and later responses merge
 * into the same NotificationResponse. Both callbacks check pb_list_loader for null and stop once
 * the view's bindings are cleared.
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

public class ApprovalNotificationFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.pb_list_loader)
    ProgressBar pb_list_loader;
    /**
     * Holds every page received so far. Later pages are appended to its approvals list, and the
     * adapter is built over this same object.
     */
    NotificationResponse notificationResponse;
    NotificationAdapter adapter;
    SPreferences preferences = new SPreferences();
    /**
     * Set in onAttach, which runs before onCreateView, so requests and dialogs started from the
     * view have a context.
     */
    Activity mActivity;

    public ApprovalNotificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The shared activity_recycler layout has a toolbar that this fragment hides.
        toolbar.setVisibility(View.GONE);
        // The two requests are started back to back; neither waits for the other.
        getNotifications(1, false);
        markNotifRead();
        return view;

    }

    /**
     * Builds the adapter only when the response holds at least one approval. An empty or missing
     * response shows the no-data label instead and attaches no scroll listener, so no further
     * pages are requested.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycler.setLayoutManager(layoutManager);

        if (notificationResponse != null) {
            if (notificationResponse.getData().getApprovals().size() > 0) {
                adapter = new NotificationAdapter(mActivity, notificationResponse, 0, preferences,this);
                recycler.setAdapter(adapter);
                // The listener passes the next page number as the user nears the end of the list;
                // the small bottom loader takes the place of the blocking dialog for these loads.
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
     * Fetches one page of "approve" notifications. When isPagination is false a blocking,
     * non-cancelable dialog is shown; when it is true the bottom loader shown by the scroll
     * listener is the only feedback.
     */
    private void getNotifications(int current_page, boolean isPagination) {

        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!isPagination) {
            progressDialog.show();
        }
        try {
            RestClient.getApiInterface().getNotifications(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),preferences.getLanguageId(mActivity), current_page,"approve").enqueue(new Callback<NotificationResponse>() {

                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    progressDialog.dismiss();
                    // Unbinding sets the bound views to null when the view is destroyed, so a late
                    // response stops here instead of touching views that are gone.
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);
                    if (response.body() != null) {
                        // Items are merged only when the list already holds some. Example:
                        // refreshpage asks for page 1 while 10 items are shown, so the list is
                        // cleared and refilled from the response; a page 3 load appends its items
                        // after the existing ones. An empty or absent list is replaced by the
                        // response and the recycler is rebuilt.
                        if (notificationResponse != null) {
                            if (notificationResponse.getData().getApprovals().size() > 0) {

                                if (current_page == 1) {
                                    notificationResponse.getData().getApprovals().clear();
                                }

                                notificationResponse.getData().getApprovals().addAll(response.body().getData().getApprovals());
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
                        // A missing body or missing error field shows a generic message.
                        // "Unauthorized" or "Payment Required" opens the session-expired dialog.
                        // Status 409 offers only an update button, which opens the store listing.
                        // Any other error shows the server's message.
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        if (errorBody == null || errorBody.getError() == null) {
                            showError(getString(R.string.some_error_occurred));
                        } else if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        })
                                        .show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(errorBody.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);

                    // Connection, timeout and SSL failures get the "our end" message; every other
                    // failure gets the generic one.
                    if ((t instanceof ConnectException ||
                            t instanceof TimeoutException ||
                            t instanceof SocketTimeoutException ||
                            t instanceof SSLException)) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            // Reached if building or enqueuing the request throws; the dialog and loader are
            // hidden so the screen is not left blocked.
            e.printStackTrace();
            progressDialog.dismiss();
            pb_list_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the server that the "approve" notifications were seen. A non-null body resets the
     * stored unread counter to "0", the same counter that push messages increment.
     */
    private void markNotifRead() {

        try {
            RestClient.getApiInterface().markNotifRead(preferences.getAccessToken(mActivity),"approve").enqueue(new Callback<ForgotPasswordResponse>() {

                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    if (response.body() != null) {
                        preferences.setNotifCount(mActivity,"0");
                    } else {
                        try {
                        // The error body is parsed here with Gson directly. A null error body or
                        // error field throws into the catch below, which shows the generic
                        // message.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        })
                                        .show();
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
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Same guard as in getNotifications: stops once the view's bindings are
                    // cleared.
                    if (pb_list_loader == null) {
                        return;
                    }
                    pb_list_loader.setVisibility(View.GONE);

                    if ((t instanceof ConnectException ||
                            t instanceof TimeoutException || t instanceof SocketTimeoutException ||
                            t instanceof SSLException)) {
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
     * Shows a dialog with a single dismiss button whose callbacks do nothing, so pressing it only
     * closes the dialog. Exceptions from building or showing the dialog are logged and ignored.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message).setOptionPositive(getString(R.string.dismiss)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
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
     * Only switches to the empty state. Passing false leaves visibility unchanged, and in this
     * class the list is made visible only by initRecycler.
     */
    public void updateUI(boolean isEmpty) {
        if (isEmpty) {
            recycler.setVisibility(View.GONE);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(getString(R.string.no_data_found));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the callbacks' null checks rely on.
        unbinder.unbind();
    }

    /**
     * Reloads from page 1 with the blocking dialog. When items are already shown, the response
     * replaces them instead of being appended.
     */
    public void refreshpage() {
        getNotifications(1,false);
    }
}
