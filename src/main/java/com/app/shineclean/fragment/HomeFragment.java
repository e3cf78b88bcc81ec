/*
 * Shows a grid of service categories for the user's saved delivery location, or sends the user to
 * log in or to pick a location. onCreateView checks the stored access token and, if there is one,
 * starts getDeliveryRegions. That call looks up the saved governorate and location in the server's
 * region list and stores that location's name, charge and payment flags. Only after a match does
 * it call getServices, which loads the categories into a three-column grid. Error responses from
 * either call are parsed into an ErrorBody and shown as a session-expiry dialog, an update prompt,
 * or, for categories, a retry dialog that calls getServices again.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.adapter.ServiceAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.categoryListResponse.CategoryListResponse;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    /**
     * Host activity captured in onAttach, which runs before onCreateView, so it is set by the time
     * the token check reads preferences. It is cast to MainNewActivity when the toolbar title is
     * updated.
     */
    private Activity mActivity;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.rvService)
    RecyclerView rvServices;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * three bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;

    /**
     * Rebuilt on every successful category response; an adapter is never reused between calls.
     */
    private ServiceAdapter adapter;
    private SPreferences preferences = new SPreferences();

    public HomeFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before any use of progress_bar, rvServices or txtNoServices below.
        unbinder = ButterKnife.bind(this, v);

        // An empty token means no signed-in session, so the login screen opens and the host
        // activity finishes instead of loading data. Any non-empty token starts the region lookup
        // with the spinner showing.
        if (!preferences.getAccessToken(mActivity).equalsIgnoreCase("")) {
            progress_bar.setVisibility(View.VISIBLE);
            getDeliveryRegions();
        } else {
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            mActivity.finish();
        }
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Fetches the governorate list for the stored business and language ids and finds the saved
     * governorate id, then, inside it, the saved location id, both compared ignoring case.
     * Example: saved governorate "3" and location "12" match region "3" whose locations include id
     * 12. That location's first name becomes the selected region and toolbar title, its service
     * charge and online/cash flags go into CommonUtils static fields, and getServices is called.
     */
    private void getDeliveryRegions() {
        try {
            RestClient.getApiInterface().getGovernorate(preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity))
                    .enqueue(new Callback<DeliveryRegionResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<DeliveryRegionResponse> call, @NonNull Response<DeliveryRegionResponse> response) {
                            if (response.body() != null) {
                                boolean locationFound = false;
                                // After a match the outer loop keeps scanning the other regions;
                                // the break below only leaves the location loop.
                                for (int e = 0; e < response.body().getData().size(); e++) {
                                    if (preferences.getGovernorateId(mActivity)
                                            .equalsIgnoreCase(response.body().getData().get(e).getId())) {
                                        for (int j = 0;
                                             j < response.body().getData().get(e).getLocationId().size(); j++) {
                                            if (preferences.getLocationId(mActivity)
                                                    .equalsIgnoreCase("" + response.body()
                                                            .getData().get(e).getLocationId().get(j).getId())) {
                                                locationFound = true;
                                                // If any storing step throws, such as on an empty
                                                // name list or a host that is not MainNewActivity,
                                                // the exception is printed and categories are still
                                                // loaded, so the spinner is still hidden by
                                                // getServices.
                                                try {
                                                    preferences.setSelectedRegion(mActivity, response.body().getData().get(e)
                                                            .getLocationId().get(j).getLocationNames().get(0).getName());
                                                    ((MainNewActivity) mActivity).txtToolbarTitle.setText("" + preferences.getSelectedRegion(mActivity));
                                                    CommonUtils.serviceCharge = response.body().getData().get(e).getLocationId().get(j).getServiceCharge();
                                                    CommonUtils.onlineAvailability = response.body().getData().get(e).getLocationId().get(j).isOnlineAvailability();
                                                    CommonUtils.cashAvailability = response.body().getData().get(e).getLocationId().get(j).isCashAvailability();
                                                    getServices();
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                    getServices();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // With no match in any region the user is sent to pick a location;
                                // this fragment stays in place and no category request is made.
                                if (!locationFound) {
                                    mActivity.startActivity(new Intent(mActivity, SelectLocationActivity.class));
                                }
                            } else {
                                // A null body means an error status, and its error body is parsed
                                // as JSON into ErrorBody. Unauthorized or Payment Required shows
                                // the session-expired dialog. Status 409 shows a non-cancelable
                                // dialog whose only button opens the store listing. Other errors
                                // only stop the spinner, and any parse failure is caught and
                                // printed.
                                try {
                                progress_bar.setVisibility(View.GONE);
                                ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                    CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                                } else {
                                    if (error.getStatusCode() == 409) {
                                        try {
                                            ErrorDialog.with(mActivity)
                                                    .setMessage(error.getMessage())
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
                                    }
                                }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DeliveryRegionResponse> call, Throwable t) {
                            // A failure can arrive after onDestroyView has cleared the bound
                            // views, hence the null check before hiding the spinner.
                            if (progress_bar != null) {
                                progress_bar.setVisibility(View.GONE);
                            }
                        }
                    });
        }catch (Exception e){
            // Covers exceptions thrown while building or enqueuing the request; hiding the spinner
            // keeps the screen from showing a load that never ends.
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the category list for the stored token, business, language and location, then fills
     * the grid or shows the empty message. It is called after the region lookup and again from the
     * Retry button in showError, each time with a new request and adapter.
     */
    public void getServices() {
        try {
        Call<CategoryListResponse> call = RestClient.getApiInterface().categoryListing(preferences.getAccessToken(mActivity),
                preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), preferences.getLocationId(mActivity));

        call.enqueue(new Callback<CategoryListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryListResponse> call, @NonNull Response<CategoryListResponse> response) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        // A non-empty list goes into a three-column grid; an empty one hides the
                        // grid and shows txtNoServices.
                        if (response.body().getData().size() > 0) {
                            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                            // A change duration of 0 makes item updates redraw without the change
                            // animation.
                            rvServices.getItemAnimator().setChangeDuration(0);
                            rvServices.setLayoutManager(layoutManager);
                            adapter = new ServiceAdapter(mActivity, response.body());
                            rvServices.setAdapter(adapter);
                            rvServices.setVisibility(View.VISIBLE);
                            txtNoServices.setVisibility(View.GONE);
                        } else {
                            rvServices.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On an error status the grid is swapped for the empty message before any
                        // dialog appears. Errors are handled as in getDeliveryRegions, except that
                        // statuses other than the session cases and 409 get a retry dialog.
                        rvServices.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                        } else {
                            if (error.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity)
                                            .setMessage(error.getMessage())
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
                                showError(error.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    // Connection, timeout and SSL failures only hide the grid, with no dialog; any
                    // other failure offers a retry with a generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        rvServices.setVisibility(View.GONE);
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        } catch (Exception e) {
            // If the request cannot be built or enqueued, the grid is swapped for the empty
            // message.
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
            rvServices.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a non-cancelable dialog with msg. Retry reruns getServices, which sends a fresh
     * request; Cancel runs no code.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(msg)
                    .setOptionPositive(getString(R.string.retry))
                    .setOptionNegative(getString(R.string.cancel))
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            getServices();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so callbacks that arrive later meet null views, which the
        // null check and catch blocks above handle.
        unbinder.unbind();
    }
}
