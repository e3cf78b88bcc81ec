/*
 * Runs a service-selection screen: it asks the server for a questionnaire stage and lets the user
 * pick options before moving on to addresses. With stage type "3" it first loads a row of tabs,
 * selects tab 0, and each tab selection then loads that tab's options into rv_options. Stage types
 * "5", "6" and "9" skip the tabs and load options directly. "5" and "6" use the phone-tab flow
 * endpoint and adapter, and all other types use the second questionnaire endpoint. Every option
 * adapter shares one ObservableOptions instance holding the picks, which the Next button turns
 * into CommonUtils.optionIds.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.LaundryFLowThirdStageAdapter;
import com.app.shineclean.adapter.SalonFLowThirdStageAdapter;
import com.app.shineclean.adapter.StageTwoAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.phoneTabFlowResponse.PhoneTabFlowResponse;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StageTwoActivity extends BaseActivity implements RecyclerClickListener, ItemCountUpdateListener {

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.tvQuestion)
    TextView tvQuestions;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.rv_options)
    RecyclerView rv_options;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtSubtotal)
    TextView txtSubtotal;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    /**
     * Adapter for the tab row. It is set only after the tab request succeeds, so onClick(int) and
     * onUpdate depend on that response having arrived.
     */
    StageTwoAdapter tabsAdapter;
    /**
     * Response of the tab request. Its first data entry's options are the tabs, and onUpdate
     * writes each tab's selected count and price back into them.
     */
    QuestionairResponseSecond questionairResponseSecond;
    /**
     * Response for option lists loaded through the second questionnaire endpoint, that is any
     * stage type other than "5" or "6".
     */
    QuestionairResponseSecond questionairResponseSecondThirdStage;
    /**
     * Response for option lists of stage types "5" and "6". onUpdate sums over its tagsData, so it
     * stays null until such a list has loaded.
     */
    PhoneTabFlowResponse phoneTabFlowResponseThirdStage;
    Unbinder unbinder;
    LaundryFLowThirdStageAdapter adapter;
    /**
     * Holds the options the user has picked. The same instance goes to every option adapter and is
     * read by the Next button, so picks span tabs unless cleared.
     */
    ObservableOptions observableOptions = new ObservableOptions();
    /**
     * Index of the tab whose options are shown; onUpdate stores its totals on this tab's entry.
     */
    int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // The layout direction follows the device locale, while the arrow animations below follow
        // the stored language preference; the two are checked separately.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView()
                    .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView()
                    .setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_stage_two);
        unbinder = ButterKnife.bind(this);
        try {
            // Logging is wrapped so a failure there cannot stop the screen setup. The empty-string
            // concatenation turns a null email into the text "null" instead of throwing.
            logFirebaseEvents("FIRST_LEVEL_SERVICE_SLECTION_SCREEN", preferences.getEmail(mActivity) + "", "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        // The toolbar starts with the stored service name, which the responses may replace with a
        // question name.
        txtToolbarTitle.setText(preferences.getServiceName(mActivity));
        progressBar.setVisibility(View.GONE);
        // The arrow buttons are animated by the saved language; a value other than English or
        // Arabic leaves them as laid out.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(ivNext);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
            animateExpand(ivNext);
        }
        // These shared totals are statics, so they are zeroed here along with the picks. Otherwise
        // the CommonUtils.price that onUpdate shows as subtotal would carry over from an earlier
        // visit.
        CommonUtils.price = 0.0;
        CommonUtils.discount = 0.0;
        CommonUtils.duration = 0.0;
        CommonUtils.manPowerRequired = 0.0;
        observableOptions.clearData();
        initRecycler(getIntent());
    }

    /**
     * Sets a vertical list for options and a horizontal row for tabs, then starts the request
     * matching the intent's "stageType" extra. The "id" extra is sent to the server as the option
     * id.
     */
    private void initRecycler(Intent intent) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rv_options.setLayoutManager(linearLayoutManager);
        LinearLayoutManager tabManager = new LinearLayoutManager(this);
        tabManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTags.setLayoutManager(tabManager);
        // Stage "3" shows tabs first; the other stages load their options directly
        switch (intent.getStringExtra("stageType")) {
            // The spinner shown here is hidden by the tab request's callbacks. A successful tab
            // response then selects tab 0, which starts the option request.
            case "3":
                showProgress(mActivity);
                getServiceTypesStageTwo(intent);
                break;
            // Any stage type other than these four matches no case and loads nothing.
            case "5":
            case "6":
            case "9":
                // Hiding the tab row also tells getServiceTypesStageThree to take the toolbar
                // title from the phone-tab option response.
                rvTags.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                getServiceTypesStageThree(intent.getStringExtra("id"), intent.getStringExtra("stageType"));
                break;
        }
    }

    @OnClick({R.id.btnBack, R.id.ivNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.ivNext:
                // Next checks connectivity first, then requires at least one pick.
                if (Connectivity.isConnected(mActivity)) {
                    // getValue() must be non-null and non-empty. The picks become the single
                    // element of a new JSONArray stored in the shared CommonUtils.optionIds before
                    // the address screen opens with creatingBooking set to "yes".
                    if (observableOptions.getValue() != null && observableOptions.getValue().length() > 0) {
                        CommonUtils.optionIds = null;
                        CommonUtils.optionIds = new JSONArray().put(observableOptions.getValue());
                        Intent intent = new Intent(mActivity, AddressesActivity.class);
                        intent.putExtra("creatingBooking", "yes");
                        startActivity(intent);
                    } else {
                        CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
                    }
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    /**
     * Requests the tab list for the intent's "id" and "stageType", using the stored token,
     * business id and language id. On success the first data entry's options become tabs and tab 0
     * is selected, which chains into getServiceTypesStageThree. An empty data list leaves the tab
     * row empty and loads no options.
     */
    public void getServiceTypesStageTwo(Intent intent) {
        try {
            Call<QuestionairResponseSecond> call = RestClient.getApiInterface()
                    .questionnairesListSecond(preferences.getAccessToken(mActivity),
                            preferences.getBusinessId(mActivity),
                            preferences.getLanguageId(mActivity),
                            intent.getStringExtra("id"),
                            intent.getStringExtra("stageType"));
            call.enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(@NonNull Call<QuestionairResponseSecond> call, @NonNull Response<QuestionairResponseSecond> response) {
                    // hideProgress runs first on every outcome, so the spinner from initRecycler
                    // never stays up.
                    hideProgress();
                    if (response.body() != null) {
                        questionairResponseSecond = response.body();
                        if (response.body().getData().size() > 0) {
                            // Only the first data entry and its first question name are used; a
                            // blank name keeps the current title.
                            if (!response.body().getData().get(0).getQuestionName().get(0).getName().equalsIgnoreCase("")) {
                                txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                            }
                            tvQuestions.setVisibility(View.GONE);
                            tabsAdapter = new StageTwoAdapter(mActivity, response.body().getData().get(0).getOptions(), StageTwoActivity.this);
                            rvTags.setAdapter(tabsAdapter);
                            // Selecting tab 0 in code both highlights it and loads its options,
                            // just as a tap would.
                            onClick(0);
                        }
                    } else {
                        // Error status: the body is parsed into ErrorBody. Unauthorized or Payment
                        // Required opens the session-expired dialog. Status 409 shows a
                        // non-cancellable dialog whose only button opens the store listing.
                        // Anything else shows the server message, and a failure while parsing or
                        // reading fields shows the generic message.
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                        }).show();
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
                public void onFailure(@NonNull Call<QuestionairResponseSecond> call, @NonNull Throwable t) {
                    hideProgress();
                    // Connection, timeout and TLS failures are all reported as no internet; any
                    // other throwable gets the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call, so the spinner still
            // goes away.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Loads the option list for one option id and stage type. "5" and "6" use the phone-tab
     * endpoint with a LaundryFLowThirdStageAdapter over tagsData; every other type uses the second
     * questionnaire endpoint with a SalonFLowThirdStageAdapter over options. An empty or failed
     * result hides the list and shows txtNoServices.
     */
    public void getServiceTypesStageThree(String optionId, String stageType) {
        try {
            // This runs from initRecycler and on every tab change, so the spinner is shown once
            // per request here.
            showProgress(mActivity);
            // The comparison ignores case; any other value, including "9", takes the second
            // branch.
            if (stageType.equalsIgnoreCase("5") || stageType.equalsIgnoreCase("6")) {
                Call<PhoneTabFlowResponse> call = RestClient.getApiInterface()
                        .questionnairesPhoneTabFlowList(preferences.getAccessToken(mActivity),
                                preferences.getBusinessId(mActivity),
                                preferences.getLanguageId(mActivity),
                                optionId,
                                stageType);
                call.enqueue(new Callback<PhoneTabFlowResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PhoneTabFlowResponse> call, @NonNull Response<PhoneTabFlowResponse> response) {
                        hideProgress();
                        if (response.body() != null) {
                            // Kept in a field because onUpdate later sums the picks over this
                            // response's tagsData.
                            phoneTabFlowResponseThirdStage = response.body();
                            if (response.body().data.size() > 0) {
                                // The tab row is hidden only on the direct route, so the title
                                // changes only there; under tabs the title from the tab response
                                // stays.
                                if (rvTags.getVisibility() == View.GONE) {
                                    tvQuestions.setVisibility(View.GONE);
                                    if (!response.body().data.get(0).questionName.get(0).name.equalsIgnoreCase("")) {
                                        txtToolbarTitle.setText(response.body().data.get(0).questionName.get(0).name);
                                    }
                                }
                                // The first data entry's selectionType is passed along with its
                                // tag groups. The shared observableOptions and this activity go in
                                // as well.
                                adapter = new LaundryFLowThirdStageAdapter(mActivity, phoneTabFlowResponseThirdStage.data.get(0).tagsData, observableOptions, response.body().data.get(0).selectionType, StageTwoActivity.this);
                                rv_options.setAdapter(adapter);
                                rv_options.setVisibility(View.VISIBLE);
                                txtNoServices.setVisibility(View.GONE);
                            } else {
                                rv_options.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On an error status the list is hidden before the error body goes
                            // through the same mapping as the tab request.
                            rv_options.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            try {
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                    errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                            }).show();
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
                    public void onFailure(@NonNull Call<PhoneTabFlowResponse> call, @NonNull Throwable t) {
                        hideProgress();
                        // A transport failure hides the list and shows the empty message before
                        // the error dialog.
                        rv_options.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(getString(R.string.no_internet_connection));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                });
            } else {
                Call<QuestionairResponseSecond> call = RestClient.getApiInterface()
                        .questionnairesListSecond(preferences.getAccessToken(mActivity),
                                preferences.getBusinessId(mActivity),
                                preferences.getLanguageId(mActivity),
                                optionId, stageType);
                call.enqueue(new Callback<QuestionairResponseSecond>() {
                    @Override
                    public void onResponse(@NonNull Call<QuestionairResponseSecond> call, @NonNull Response<QuestionairResponseSecond> response) {
                        hideProgress();
                        if (response.body() != null) {
                            // Unlike the phone-tab branch, this title is applied whether or not
                            // the tab row shows, so under tabs each tab's question name replaces
                            // the title.
                            questionairResponseSecondThirdStage = response.body();
                            if (response.body().getData().size() > 0) {
                                tvQuestions.setVisibility(View.GONE);
                                if (!response.body().getData().get(0).getQuestionName().get(0).getName().equalsIgnoreCase("")) {
                                    txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                                }
                                // This adapter is a local, so only the adapter field set in the
                                // other branch stays reachable from the activity.
                                SalonFLowThirdStageAdapter adapter = new SalonFLowThirdStageAdapter(mActivity,
                                        questionairResponseSecondThirdStage.getData().get(0).getOptions(), observableOptions, StageTwoActivity.this);
                                rv_options.setAdapter(adapter);
                                rv_options.setVisibility(View.VISIBLE);
                                txtNoServices.setVisibility(View.GONE);
                            } else {
                                rv_options.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Same error mapping as the tab request, after hiding the list.
                            rv_options.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            try {
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                    errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                            }).show();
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
                    public void onFailure(@NonNull Call<QuestionairResponseSecond> call, @NonNull Throwable t) {
                        hideProgress();
                        rv_options.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(getString(R.string.no_internet_connection));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Exceptions while building the call hide the spinner and show the empty message
            // instead of a dialog.
            e.printStackTrace();
            hideProgress();
            rv_options.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a message in a non-cancellable dialog with a single dismiss button whose callbacks are
     * empty. Exceptions from building or showing the dialog are only logged.
     */
    private void showError(String error) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(error)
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

    @Override
    public void onClick(int position) {
        selectedTab = position;
        tabsAdapter.setChecked(true);
        tabsAdapter.setSelectedPosition(position);
        tabsAdapter.notifyDataSetChanged();
        // With Single selection, switching tabs discards the picks made under the previous tab;
        // otherwise picks from several tabs build up in observableOptions. For example, pick two
        // items in tab 0 and tap tab 1: with Single, Next then reports no selection until
        // something in tab 1 is picked.
        if (questionairResponseSecond.getData().get(0).getSelectionType().equalsIgnoreCase("Single")) {
            observableOptions.clearData();
        }
        // Loads the chosen tab's options using that option's own id and stage type, which decide
        // the endpoint and adapter.
        getServiceTypesStageThree(questionairResponseSecond.getData().get(0).getOptions().get(position).getId(),
                questionairResponseSecond.getData().get(0).getOptions().get(position).getStageType());
    }

    // Recounts the selected options and their price for the current tab and refreshes the subtotal
    @Override
    public void onUpdate(int position, int count, int total) {
        int select = 0;
        double price = 0;
        try {
            // Walks every option of every tag group in the phone-tab response and adds what
            // observableOptions reports for each id. If matchData returns 1, 0 and 2 for options
            // a, b and c, select ends at 3, and the prices add up the same way.
            for (int i = 0; i < phoneTabFlowResponseThirdStage.data.get(0).tagsData.size(); i++) {
                for (int j = 0; j < phoneTabFlowResponseThirdStage.data.get(0).tagsData.get(i).options.size(); j++) {
                    select = observableOptions.matchData(phoneTabFlowResponseThirdStage.data.get(0).tagsData.get(i).options.get(j).id) + select;
                    price = observableOptions.getPrice(phoneTabFlowResponseThirdStage.data.get(0).tagsData.get(i).options.get(j).id) + price;
                }
            }
            // The sums are stored on the selected tab's entry, and only that tab item is redrawn.
            questionairResponseSecond.getData().get(0).getOptions().get(selectedTab).setSelectedQuantity(select);
            questionairResponseSecond.getData().get(0).getOptions().get(selectedTab).setPriceSelected(price);
            tabsAdapter.notifyItemChanged(selectedTab);
            // The subtotal shows the shared CommonUtils.price, not the local sum, with three
            // decimals and English digits. A price of 12.5 shows as "12.500" after the currency;
            // zero or less hides the line.
            if (CommonUtils.price > 0) {
                txtSubtotal.setText(mActivity.getResources().getString(R.string.subtotal) + ": " +
                        preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));
                txtSubtotal.setVisibility(View.VISIBLE);
            } else {
                txtSubtotal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // With no tab response or no phone-tab response loaded, the lookups above throw and
            // land here. This path refreshes the subtotal in the same way, so those lists still
            // update it.
            e.printStackTrace();
            if (CommonUtils.price > 0) {
                txtSubtotal.setText(mActivity.getResources().getString(R.string.subtotal) + ": " +
                        preferences.getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));
                txtSubtotal.setVisibility(View.VISIBLE);
            } else {
                txtSubtotal.setVisibility(View.GONE);
            }
        }
    }
}
