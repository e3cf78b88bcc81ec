/*
 * Lists the questionnaire items for the service id passed in the launching intent. onCreate sets
 * the language and layout direction, takes the toolbar title from the stored service name and sets
 * up a vertical RecyclerView. It then shows the progress indicator and calls getServiceTypes. That
 * request combines the access token, business id, language id and stage type from SPreferences
 * with the intent's "id" extra. Its callbacks hide the progress indicator and then fill the list,
 * hide it when empty, or branch on the error body. showError offers a retry that runs the same
 * show-progress-then-request sequence again.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.app.shineclean.adapter.PhoneTabQuestionsAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.phoneTabFlowResponse.PhoneTabFlowResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneTabActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_services)
    RecyclerView rv_services;
    Unbinder unbinder;

    Activity mActivity = PhoneTabActivity.this;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    SPreferences preferences = new SPreferences();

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

        setContentView(R.layout.activity_phone_tab);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The title comes from preferences rather than a string resource.
        txtToolbarTitle.setText(preferences.getServiceName(mActivity));
        progressBar.setVisibility(View.GONE);

        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv_services.setLayoutManager(manager);
        // showProgress is paired with getServiceTypes: every path inside that method, whether
        // success, failure or synchronous exception, calls hideProgress.
        showProgress(mActivity);
        getServiceTypes();

    }

    /**
     * Public, and also called by the retry button, so it can run many times; each run builds a new
     * Call and, on success, a new adapter.
     */
    public void getServiceTypes() {

        try {

            Call<PhoneTabFlowResponse> responseCall = RestClient.getApiInterface().questionnairesPhoneTabFlowList(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), getIntent().getStringExtra("id"), preferences.getStageType(mActivity));
            responseCall.enqueue(new Callback<PhoneTabFlowResponse>() {
                @Override
                public void onResponse(Call<PhoneTabFlowResponse> call, Response<PhoneTabFlowResponse> response) {
                    hideProgress();
                    if (response.body() != null) {
                        // An empty data list hides the RecyclerView instead of setting an empty
                        // adapter.
                        if (response.body().data.size() > 0) {
                            // The adapter receives the "ServiceName" intent extra, while the
                            // toolbar title uses the stored service name.
                            PhoneTabQuestionsAdapter adapter = new PhoneTabQuestionsAdapter(mActivity, response.body().data, getIntent().getStringExtra("ServiceName"));
                            rv_services.setAdapter(adapter);
                        } else {
                            rv_services.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                        // A null body means a non-success status, so the error JSON is parsed here
                        // with Gson. If parsing fails, or yields a null body or null error text,
                        // the exception falls to the catch below and the generic error is shown.
                        ErrorBody errorData = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Both "Unauthorized" and "Payment Required" are treated as an ended
                        // session and passed to CommonUtils.sessionExpireDialog, with no retry.
                        if (errorData.getError().equalsIgnoreCase("Unauthorized") || errorData.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorData.getMessage());
                        } else if (errorData.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity).setMessage(errorData.getMessage())
                                        .setOptionPositive(getString(R.string.update)).hideOptionNegative()
                                        .setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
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
                            // Any other error shows the server's message through showError, which
                            // offers a retry.
                            showError(errorData.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhoneTabFlowResponse> call, Throwable t) {
                    hideProgress();
                    // Connect, timeout and SSL failures get one message resource and everything
                    // else gets the generic one; both go through showError with a retry.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing throws, the indicator is hidden but no dialog is shown.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Shows a non-cancelable ErrorDialog with retry and cancel. Retry shows the progress indicator
     * again and repeats getServiceTypes; cancel does nothing and leaves the user on the screen.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message)
                    .setOptionPositive(getString(R.string.retry)).setOptionNegative(getString(R.string.cancel))
                    .setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                @Override
                public void positive() {
                    showProgress(mActivity);
                    getServiceTypes();
                }

                @Override
                public void negative() {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnBack)
    public void onClick(View view) {
        // The id check guards the shared onClick(View) signature; only the back button is bound to
        // it.
        if (view.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }


}
