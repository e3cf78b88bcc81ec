/*
 * Shows the options of the first questionnaire the server returns for a selected service, using
 * the service id and stage type carried in the starting intent. onCreate sets the layout direction
 * and toolbar and binds the views, then initRecycler starts the request, so binding must come
 * before it. getServiceTypes fills the list through StageOneAdapter. It hides the list and shows a
 * fallback message when the body is absent, the data list is empty, the call fails, or building
 * the call throws. Server errors split three ways: session expiry, a 409 that asks the user to
 * update, and a plain message through showError.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.app.shineclean.adapter.StageOneAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StageOneActivity extends BaseActivity {


    /**
     * Activity reference used inside the anonymous callbacks, where this would mean the callback
     * object.
     */
    Activity mActivity = this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.btnBack)
    ImageButton btnBack;


    @BindView(R.id.rv_options)
    RecyclerView rv_options;

    @BindView(R.id.rl_base)
    LinearLayout rlBase;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.txtNoServices)
    TextView txtNoServices;

    @BindView(R.id.tvQuestion)
    TextView tvQuestions;


    StageOneAdapter adapter;

    /**
     * Supplies the access token, business id, language id and email sent with the request and the
     * logged event.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Result of ButterKnife.bind in onCreate; calling unbind on it nulls every bound view field.
     */
    Unbinder unbinder;
    /**
     * Set from each non-null body before its data size is checked, so it can hold a response with
     * an empty data list.
     */
    QuestionairResponseSecond questionairResponseSecond;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout direction follows the device locale: an Arabic locale gives right-to-left, and
        // any other gives left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        // setContentView must run before ButterKnife.bind, because binding searches the window's
        // decor view for the ids.
        setContentView(R.layout.activity_stage_one);
        unbinder = ButterKnife.bind(this);

        // Event logging is wrapped so that a failure there cannot stop the screen from opening.
        try {
            logFirebaseEvents("FIRST_LEVEL_SERVICE_SLECTION_SCREEN",
                    "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }


        setSupportActionBar(toolbar);
        // The empty-string prefix turns a missing extra into the text "null" instead of passing
        // null to setText.
        txtToolbarTitle.setText("" + getIntent().getStringExtra("ServiceName"));
        // The layout's own spinner is hidden; loading is shown by showProgress in initRecycler
        // instead.
        progressBar.setVisibility(View.GONE);

        // The back button's animation depends on the app language setting, English one way and
        // Arabic the other; any other value leaves it untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);

        }
        initRecycler(getIntent());


    }


    /**
     * Gives the options list a vertical linear layout, shows progress, and starts the request;
     * every path of getServiceTypes calls hideProgress.
     */
    private void initRecycler(Intent intent) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rv_options.setLayoutManager(linearLayoutManager);
        showProgress(mActivity);
        getServiceTypes(intent);
    }

    /**
     * Only the back button is routed here; the binding class installs this method as that button's
     * click listener.
     */
    @OnClick({R.id.btnBack})
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {

            case R.id.btnBack:
                onBackPressed();

                break;
        }
    }


    /**
     * Sends the token, business id and language id from preferences with the intent's id and
     * stageType extras. Retrofit runs the callback later on the main thread, after this method has
     * returned.
     */
    public void getServiceTypes(Intent intent) {
        try {
            Call<QuestionairResponseSecond> call = RestClient.getApiInterface().questionnairesListSecond(
                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    intent.getStringExtra("id"), intent.getStringExtra("stageType")
            );
            call.enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse
                        (Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    hideProgress();

                    // Retrofit gives a null body for an unsuccessful status, so that case switches
                    // to parsing the error body.
                    if (null != response.body()) {
                        questionairResponseSecond = response.body();
                        // Only the options of the first questionnaire are shown; any further
                        // entries in data are ignored.
                        if (response.body().getData().size() > 0) {
                            adapter = new StageOneAdapter(mActivity, response.body().getData().get(0).getOptions());
                            rv_options.setAdapter(adapter);
                            rv_options.setVisibility(View.VISIBLE);
                        } else {
                            rv_options.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }

                    } else {
                        rv_options.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        // If the error body cannot be read, a generic message is shown and no
                        // other check runs.
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        if (null == errorBody) {
                            showError(getString(R.string.some_error_occurred));
                            return;
                        }

                        // Both error strings, compared without case, lead to the session-expired
                        // dialog.
                        if ("Unauthorized".equalsIgnoreCase(errorBody.getError()) ||
                                "Payment Required".equalsIgnoreCase(errorBody.getError())) {
                            CommonUtils.sessionExpireDialog(
                                    mActivity,
                                    errorBody.getMessage());

                        } else {
                            // A 409 status opens a non-cancelable dialog whose only button calls
                            // openPlayStoreIntent so the user can update.
                            if (errorBody.getStatusCode() == 409) {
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
                }

                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    hideProgress();
                    rv_options.setVisibility(View.GONE);
                    txtNoServices.setVisibility(View.VISIBLE);
                    txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                    // Connection, timeout and SSL failures are reported as no internet; any other
                    // throwable gets the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            rv_options.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
        }
    }

    /**
     * Shows a non-cancelable dialog with one dismiss button whose callbacks do nothing; errors
     * while showing it are only printed.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity)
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
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
