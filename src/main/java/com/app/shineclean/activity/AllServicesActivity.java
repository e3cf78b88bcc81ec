/*
 * Shows one questionnaire step for a chosen service and turns the user's choice into booking data.
 * onCreate clears the shared totals, and initRecycler starts getServiceTypes, whose callback fills
 * questionnaireResponse, the option list adapter and the tag tabs. The Next handler sends the
 * first question's selection type to sendSingleOptions or sendMultipleOptions. Both read the flags
 * and quantities held in questionnaireResponse, write JSON entries and totals into the static
 * CommonUtils fields, and start the next screen. An unpriced single choice with stage type "2"
 * instead loads a follow-up question into a dialog through the private getServiceTypes overload.
 * Failed loads show dialogs whose retry re-runs the first-stage fetch.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.AllServiceAdapter;
import com.app.shineclean.adapter.CustomTabsAdapter;
import com.app.shineclean.adapter.PhoneTabSecondStageAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.model.questionnaireResponse.Option;
import com.app.shineclean.model.questionnaireResponse.OptionName;
import com.app.shineclean.model.questionnaireResponse.QuestionnaireResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to CustomTabsAdapter as its third argument, so onClick(int position) gets tab taps, and
 * the position is used as an index into tagName.
 */
public class AllServicesActivity extends BaseActivity implements RecyclerClickListener {
    /**
     * Context for the preferences, dialogs, intents and snackbars, and also used inside the
     * Retrofit callbacks.
     */
    Activity mActivity = this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.btnNext)
    ImageView btnNext;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    Unbinder unbinder;
    /**
     * Supplies the access token, business id, language id and stage type for both fetches, and
     * stores the buffer time and service name before navigation.
     */
    SPreferences preferences = new SPreferences();
    AllServiceAdapter adapter;
    CustomTabsAdapter tabsAdapter;
    /**
     * Stays null until the first successful response. The Next handlers and onClick read it and
     * change the options' flags in place, so the adapter built from the same body shows those
     * changes after notifyDataSetChanged.
     */
    QuestionnaireResponse questionnaireResponse;
    /**
     * Options that have at least one linked tag. Only whether it is empty is read, to decide
     * whether tag tabs are shown.
     */
    List<Option> optionTagList = new ArrayList<>();
    /**
     * First tag name of each tagged option, made distinct after loading. The same list object goes
     * to CustomTabsAdapter, so tab positions and onClick indexes refer to the same order.
     */
    List<String> tagName = new ArrayList<>();
    /**
     * Latest first-stage request. It is kept so onDestroy can cancel it.
     */
    Call<QuestionnaireResponse> serviceTypesCall;
    @BindView(R.id.tvQuestion)
    TextView tvQuestions;
    /**
     * Holds the service description WebView. It stays hidden unless the first question reports
     * getWithDesc true.
     */
    @BindView(R.id.vv)
    LinearLayout vv;
    @BindView(R.id.txtServiceDesc)
    WebView txtServiceDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // changeLang runs first, so the locale check below sees the language it leaves in place.
        // Arabic gives a right-to-left window and every other language gives left-to-right.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_service_types);
        unbinder = ButterKnife.bind(this);
        try {
            // Analytics failure is caught here, so it can never stop the screen from building.
            logFirebaseEvents("FIRST_LEVEL_SERVICE_SLECTION_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        // Concatenating with "" turns a missing extra into the text "null" rather than failing.
        // The fetch may later replace this title with the question name.
        txtToolbarTitle.setText("" + getIntent().getStringExtra("ServiceName"));
        progressBar.setVisibility(View.GONE);
        // Only "English" and "Arabic" are matched. Any other stored language leaves both buttons
        // as the layout defines them.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(btnNext);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
            animateExpand(btnNext);
        }
        // These static totals carry across screens of the booking flow. Zeroing them here keeps
        // values from an earlier pass out of this one until Next writes new totals.
        CommonUtils.duration = 0.0;
        CommonUtils.manPowerRequired = 0.0;
        CommonUtils.discount = 0.0;
        CommonUtils.price = 0.0;

        initRecycler();
        vv.setVisibility(View.GONE);
        // Renders the HTML passed in the "ServiceDesc" extra. Its container is made visible only
        // once the response asks for a description.
        txtServiceDesc.getSettings().setJavaScriptEnabled(true);
        txtServiceDesc.loadDataWithBaseURL("", getIntent().getStringExtra("ServiceDesc"), "text/html", "UTF-8", "");

        // The listener class receives 1000 as its argument. The work runs in onDebouncedClick.
        btnNext.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                try {
                    // With no connection, no selection is read and only the snackbar is shown.
                    if (Connectivity.isConnected(mActivity)) {


                        // Only the first question's selection type decides the path. "Single", in
                        // any case, uses the adapter's selected position, and every other value
                        // walks all selected flags. If no response has loaded yet, the dereference
                        // throws and the catch below prints it.
                        if (!questionnaireResponse.getData().get(0).getSelectionType().equalsIgnoreCase("Single")) {
                            sendMultipleOptions();
                        } else {
                            sendSingleOptions();
                        }


                    } else {
                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Options scroll vertically and tags horizontally. The progress indicator is shown before the
     * fetch, and every callback outcome except cancellation hides it again.
     */
    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setSmoothScrollbarEnabled(true);
        rvServices.setLayoutManager(llm);


        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTags.setLayoutManager(llManager);

        showProgress(mActivity);
        getServiceTypes();
    }

    /**
     * Bound by ButterKnife to the back button. This no-argument overload is separate from
     * onClick(int), which handles tag tabs.
     */
    @OnClick(R.id.btnBack)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes Retrofit report onFailure with isCanceled true, and that callback then
        // returns before touching the views that are unbound next.
        if (serviceTypesCall != null) {
            serviceTypesCall.cancel();
        }
        unbinder.unbind();
    }

    public void getServiceTypes() {
        try {
            // Requests the question list for the "id" extra using the stored token, business,
            // language and stage type. The retry in showError reaches this same request.
            Call<QuestionnaireResponse> call = RestClient.getApiInterface().questionnairesList(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), getIntent().getStringExtra("id"), preferences.getStageType(mActivity));
            final Callback<QuestionnaireResponse> questionnaireResponseCallback = new Callback<QuestionnaireResponse>() {
                @Override
                public void onResponse(Call<QuestionnaireResponse> call, Response<QuestionnaireResponse> response) {
                    // The progress is hidden first, so it goes away whether the body is present or
                    // not.
                    hideProgress();
                    if (response.body() != null) {
                        questionnaireResponse = response.body();

                        // Only the first data element is shown. Later elements are read only by
                        // sendMultipleOptions.
                        if (response.body().getData().size() > 0) {

                            // The toolbar keeps the ServiceName extra when the first question name
                            // is empty, and shows the question name otherwise.
                            if (!response.body().getData().get(0).getQuestionName().get(0).getName().equalsIgnoreCase("")) {
                                txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                            }
                            tvQuestions.setVisibility(View.GONE);

                            // The adapter receives the whole response and the selection type, and
                            // it is what later reports getSelectedPosition to sendSingleOptions.
                            adapter = new AllServiceAdapter(mActivity, response.body(), response.body().getData().get(0).getSelectionType());
                            rvServices.setAdapter(adapter);
                            ViewCompat.setNestedScrollingEnabled(rvServices, true);
                            rvServices.setVisibility(View.VISIBLE);
                            txtNoServices.setVisibility(View.GONE);


                            // An option counts as tagged when its linked tag name list is
                            // non-null, and only element 0 of that list is used as its tab label.
                            for (int j = 0; j < response.body().getData().get(0).getOptions().size(); j++) {
                                if (response.body().getData().get(0).getOptions().get(j).getTagsLinked().getTagName() != null) {

                                    optionTagList.add(response.body().getData().get(0).getOptions().get(j));
                                    tagName.add(response.body().getData().get(0).getOptions().get(j).getTagsLinked().getTagName().get(0).getName());
                                }
                            }

                            // drop duplicate tag names
                            Set<String> set = new HashSet<>();
                            // A HashSet keeps no order, so after this round trip the tab order
                            // need not match the order of the options. Example: labels [A, B, A]
                            // become two tabs, A and B, in whatever order the set yields.
                            set.addAll(tagName);
                            tagName.clear();
                            tagName.addAll(set);


                            // With no tagged option, tabsAdapter stays null and onClick(int) does
                            // nothing.
                            if (!optionTagList.isEmpty()) {
                                tabsAdapter = new CustomTabsAdapter(mActivity, tagName, AllServicesActivity.this);
                                rvTags.setAdapter(tabsAdapter);
                            }


                            if (response.body().getData().get(0).getWithDesc()) {
                                vv.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A successful but empty list hides the question, the options and
                            // Next, and shows the no-services text as the layout sets it.
                            tvQuestions.setVisibility(View.GONE);
                            rvServices.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                        }
                    } else {


                        // A null body here means an unsuccessful response. The screen switches to
                        // the fallback message before the error body is examined.
                        tvQuestions.setVisibility(View.GONE);
                        rvServices.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        // If the error body cannot be read, only the generic message is shown,
                        // still with the retry option.
                        ErrorBody errorResponse = CommonUtils.readErrorBody(response);
                        if (errorResponse == null) {
                            showError(getString(R.string.some_error_occurred));
                            return;
                        }
                        // "Unauthorized" or "Payment Required" leads to the session dialog. A 409
                        // status offers only an update button that opens the Play Store. Any other
                        // error shows the server message with retry.
                        if (errorResponse.getError().equalsIgnoreCase("Unauthorized") || errorResponse.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorResponse.getMessage());
                        } else if (errorResponse.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorResponse.getMessage())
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
                            showError(errorResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionnaireResponse> call, Throwable t) {
                    // Set after onDestroy cancels the call. Returning here avoids touching views
                    // that are already unbound.
                    if (call.isCanceled()) {
                        return;
                    }
                    hideProgress();
                    rvServices.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    txtNoServices.setVisibility(View.VISIBLE);
                    txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                    tvQuestions.setVisibility(View.GONE);
                    // Connection, timeout and SSL failures share one message, and every other
                    // throwable gets the generic one. Both go through showError, so both can be
                    // retried.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            };
            // Stored before enqueue, so onDestroy can cancel the request even while it is still in
            // flight.
            serviceTypesCall = call;
            call.enqueue(questionnaireResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            rvServices.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            tvQuestions.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Retry always reloads the first-stage list through the public getServiceTypes, even when the
     * error came from the second-stage fetch. Cancel only closes the dialog, and the dialog cannot
     * be dismissed any other way.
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
                            showProgress(mActivity);
                            getServiceTypes();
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
    public void onClick(int position) {


        // Tags exist only if the loaded options had any, so this null check also keeps
        // questionnaireResponse from being read before it is loaded.
        if (tabsAdapter != null) {
            for (int l = 0; l < questionnaireResponse.getData().get(0).getOptions().size(); l++) {
                // Untagged options are skipped and keep their current hasTag value.
                if (questionnaireResponse.getData().get(0).getOptions().get(l).getTagsLinked().getTagName() != null) {
                    // Each tagged option whose first tag equals the tapped label toggles its
                    // highlight, and every other tagged option is cleared. Example: with tabs [A,
                    // B], tapping B turns on or off the B options and turns off all A options.
                    if (tagName.get(position).equalsIgnoreCase(questionnaireResponse.getData().get(0).getOptions().get(l).getTagsLinked().getTagName().get(0).getName())) {
                        if (!questionnaireResponse.getData().get(0).getOptions().get(l).isHasTag()) {
                            questionnaireResponse.getData().get(0).getOptions().get(l).setHasTag(true);
                            // The list jumps to the option that was just highlighted, 200 pixels
                            // from the top. When several options share the tag, the last one
                            // processed sets the scroll position.
                            adapter.notifyDataSetChanged();
                            ((LinearLayoutManager) rvServices.getLayoutManager())
                                    .scrollToPositionWithOffset(l, 200);

                        } else {
                            questionnaireResponse.getData().get(0).getOptions().get(l).setHasTag(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        questionnaireResponse.getData().get(0).getOptions().get(l).setHasTag(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Walks every question and option, keeps the selected ones, and builds one JSON entry each
     * while summing price, discount, duration and manpower. The first exception stops the walk,
     * but entries already added are still sent below.
     */
    public void sendMultipleOptions() {
        JSONArray jsonArray = new JSONArray();



        double price = 0.0;
        double discount = 0.0;
        double manPowerRequired = 0.0;
        double duration = 0.0;
        try {
            if (questionnaireResponse.getData() != null && questionnaireResponse.getData().size() > 0) {
                for (int i = 0; i < questionnaireResponse.getData().size(); i++) {
                    for (int k = 0; k < questionnaireResponse.getData().get(i).getOptions().size(); k++) {
                        if (questionnaireResponse.getData().get(i).getOptions().get(k).isSelected()) {
                            int quantity;
                            // A selected option with quantity 0 counts as one unit. Any other
                            // stored quantity is used as it is.
                            if (questionnaireResponse.getData().get(i).getOptions().get(k).isSelected() && questionnaireResponse.getData().get(i).getOptions().get(k).getSelectedQuantity() == 0) {
                                quantity = 1;
                            } else {
                                quantity = questionnaireResponse.getData().get(i).getOptions().get(k).getSelectedQuantity();
                            }
                            double priceWithQnt = 0.0;
                            // Unpriced options add 0 to the price and nothing to duration or
                            // manpower, but they still get an entry.
                            if (questionnaireResponse.getData().get(i).getOptions().get(k).getIsPrice()) {
                                if (questionnaireResponse.getData().get(i).getOptions().get(k).getDiscount()) {
                                    // Pricing entry 0 is the only tier read. The discounted price
                                    // is used when the option's discount flag is set, otherwise
                                    // the list price, and either is multiplied by quantity.
                                    priceWithQnt = priceWithQnt + (quantity * questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getDiscountPrice());
                                } else {
                                    priceWithQnt = priceWithQnt + (quantity * questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getPrice());
                                }

                                // The discount total adds entry 0's discount price once per priced
                                // option, whatever the quantity and whether or not the discount
                                // flag is set. Example: quantity 2, price 50, discount price 40,
                                // flag off gives 100 toward price and 40 toward discount.
                                discount += questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getDiscountPrice();
                                // Duration and person counts are strings, parsed and scaled by
                                // quantity. A value that cannot be parsed throws and ends the walk
                                // through the catch below.
                                duration = duration + (quantity * Double.valueOf(questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getDuration()));
                                manPowerRequired = manPowerRequired + (quantity * Double.valueOf(questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getPerson()));
                            }
                            price += priceWithQnt;
                            JSONObject object = new JSONObject();
                            OptionName optionName = questionnaireResponse.getData().get(i).getOptions().get(k).getOptionName().get(0);

                            object.put("optionName", optionName.getName());
                            object.put("optionId", questionnaireResponse.getData().get(i).getOptions().get(k).getId());
                            object.put("quantity", quantity);
                            // totalPrice is sent as a string, while price is sent as the number
                            // for one unit. Example: 2 units at 50 give totalPrice "100.0" and
                            // price 50.
                            object.put("totalPrice", "" + priceWithQnt);
                            if (questionnaireResponse.getData().get(i).getOptions().get(k).getDiscount()) {
                                object.put("price", questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getDiscountPrice());

                            } else {
                                object.put("price", questionnaireResponse.getData().get(i).getOptions().get(k).getPricing().get(0).getPrice());

                            }
                            jsonArray.put(object);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When nothing is selected, the shared state stays untouched and the user is asked to pick
        // a service.
        if (jsonArray.length() > 0) {


            CommonUtils.price = price;

            // JSONArray.remove only exists from API 19, hence the guard. Each press of Next that
            // pushes a selection first drops the last entry of the shared optionIds array, so
            // repeated presses on this screen replace this screen's entry instead of stacking a
            // new one. Android's JSONArray.remove returns null for an out-of-range index, so an
            // empty array is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.optionIds != null)
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);

            // optionIds holds one inner array per questionnaire step, and this screen appends its
            // own at the end. The remove just above relies on that order.
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(jsonArray);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArray);
            }

            // Totals are published only after a non-empty selection, so an empty press leaves
            // earlier values in place.
            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;

            try {
                // A total of exactly zero goes to the stage-three screen, using the option at the
                // adapter's selected position in the first question. Any positive total goes to
                // address selection to start a booking.
                if (price == 0.0) {
                    Intent intent = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                    intent.putExtra("id", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, AddressesActivity.class);
                    intent.putExtra("creatingBooking", "yes");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }


    /**
     * Uses only the option at the adapter's selected position in the first question, and writes at
     * most one JSON entry. Duration and manpower hold unit values here and are multiplied by
     * quantity when published.
     */
    public void sendSingleOptions() {
        JSONArray jsonArray;
        jsonArray = new JSONArray();



        double price = 0.0;
        double discount = 0.0;
        double manPowerRequired = 0.0;
        double duration = 0.0;
        int quantity = 1;
        double priceWithQnt = 0.0;
        try {
            if (questionnaireResponse.getData() != null && questionnaireResponse.getData().size() > 0) {
                // Quantity-stepper options take the chosen quantity. A quantity of 0 or less adds
                // no entry, so the empty-selection snackbar appears below.
                if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIncDecType()) {

                    quantity = questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity();
                    if (quantity > 0) {

                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                // priceWithQnt is still 0.0 at this point, so price receives just
                                // quantity times the unit price. Example: 3 units at 20 give 60.
                                price += priceWithQnt + (quantity * questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice());
                            } else {
                                price += priceWithQnt + (quantity * questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice());
                            }
                            discount += questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            // Set, not summed, because there is only one option. Example: duration
                            // "30" with quantity 3 is published as 90 below.
                            duration = Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                            manPowerRequired = Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());
                            // After the total has been added to price, priceWithQnt is set to the
                            // unit price, which the JSON entry sends as price. totalPrice sends it
                            // times the quantity.
                            priceWithQnt = questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount() ? questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice() : questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                        }

                        JSONObject object = new JSONObject();
                        object.put("optionId", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                        object.put("optionName", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                        object.put("quantity", quantity);
                        object.put("totalPrice", "" + (priceWithQnt * quantity));
                        object.put("price", priceWithQnt);
                        jsonArray.put(object);
                    }
                } else {

                    // Options without a stepper keep quantity 1, so price, the entry's price and
                    // totalPrice all equal the unit price. An unpriced option sends 0.0 for both.
                    if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                            price += priceWithQnt + (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice());
                        } else {
                            price += priceWithQnt + (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice());
                        }
                        discount += questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        duration = Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                        manPowerRequired = Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());
                        priceWithQnt = questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount() ? questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice() : questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();

                    }
                    JSONObject object = new JSONObject();
                    object.put("optionId", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    object.put("optionName", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                    object.put("quantity", quantity);
                    object.put("totalPrice", "" + priceWithQnt);
                    object.put("price", priceWithQnt);
                    jsonArray.put(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (jsonArray.length() > 0) {

            CommonUtils.price = price;

            // Same replace-the-last-entry step as in sendMultipleOptions, so the shared optionIds
            // array keeps one entry per step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.optionIds != null)
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);

            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(jsonArray);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArray);
            }

            // Scaling happens here and not in the loop. For an option without a stepper, quantity
            // is 1 and the values stay as read.
            CommonUtils.duration = duration * quantity;
            CommonUtils.manPowerRequired = manPowerRequired * quantity;
            CommonUtils.discount = discount;

            try {
                // Unpriced options continue the questionnaire, and the stage type chooses how.
                // Priced options store the buffer time and go to address selection.
                if (!questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {

                    try {
                        // The service name is stored before the branch below, because the
                        // second-stage dialog reads it back as the prefix of its label.
                        preferences.setBufferTime(mActivity, "" + questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getBufferTime());
                        preferences.setServiceName(mActivity, questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stage types "3", "9", "5" and "6" open StageTwoActivity. "2" stays here and
                    // loads a follow-up question. Every other value opens the stage-three screen.
                    // Each path passes the option id and stage type.
                    if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("3") || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("9") || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("5") || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("6")) {
                        Intent intent = new Intent(mActivity, StageTwoActivity.class);
                        intent.putExtra("id", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                        intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                        intent.putExtra("stageType", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                        startActivity(intent);
                    } else {
                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("2")) {
                            getServiceTypes(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId(), questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType(), questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                        } else {
                            Intent intent = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                            intent.putExtra("id", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                            intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                            intent.putExtra("stageType", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                            startActivity(intent);

                        }
                    }
                } else {
                    try {
                        preferences.setBufferTime(mActivity, "" + questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getBufferTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(mActivity, AddressesActivity.class);
                    intent.putExtra("creatingBooking", "yes");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }


    /**
     * Loads the child question of the selected option and shows it in a slide-in dialog instead of
     * a new screen. A blocking progress dialog covers the request and is dismissed on every path,
     * including a failure to build the call. This request is not kept in serviceTypesCall, so
     * onDestroy does not cancel it.
     */
    private void getServiceTypes(String parentOptionId, String stageType, String OptionName) {
        final ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try {
            // The parent option's id and stage type are sent in place of the screen's "id" extra
            // and the stored stage type.
            Call<QuestionairResponseSecond> call = RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), parentOptionId, stageType);
            final Callback<QuestionairResponseSecond> questionnaireResponseCallback = new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {

                            final Dialog confirmationDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
                            confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            confirmationDialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            confirmationDialog.setContentView(R.layout.custom_phonetab_btn_layout);
                            // The sheet closes on back, on an outside touch, or on its close icon.
                            // Nothing else reacts to its dismissal.
                            confirmationDialog.setCancelable(true);
                            confirmationDialog.setCanceledOnTouchOutside(true);

                            ImageView ivClose = confirmationDialog.findViewById(R.id.iv_close);
                            ivClose.setOnClickListener(view -> confirmationDialog.dismiss());
                            TextView txt_question = confirmationDialog.findViewById(R.id.txtQuestion);
                            txt_question.setText("" + response.body().getData().get(0).getQuestionName().get(0).getName());
                            RecyclerView rvOptions = confirmationDialog.findViewById(R.id.rv_options);
                            rvOptions.setLayoutManager(new LinearLayoutManager(mActivity));
                            // The adapter label joins the stored service name and this option's
                            // name with a space. Example: stored "X" and option "Y" give "X Y".
                            PhoneTabSecondStageAdapter phoneTabSecondStageAdapter = new PhoneTabSecondStageAdapter(mActivity, response.body().getData(), preferences.getServiceName(mActivity) + " " + OptionName);
                            rvOptions.setAdapter(phoneTabSecondStageAdapter);
                            confirmationDialog.show();
                        } else {
                            // An empty follow-up list shows the fallback message. Its retry
                            // reloads the first-stage list, not this request.
                            showError(mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }

                    } else {
                        Gson gson = new Gson();
                        ErrorBody errorResponse;
                        try {
                        // The error body is parsed straight from the stream with Gson. A null
                        // body, bad JSON or a missing error field throws and falls to the generic
                        // message in the catch.
                        errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorResponse.getError().equalsIgnoreCase("Unauthorized") || errorResponse.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorResponse.getMessage());
                        } else if (errorResponse.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorResponse.getMessage())
                                        .setOptionPositive(mActivity.getResources().getString(R.string.update))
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
                            showError(errorResponse.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(mActivity.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    dialog.dismiss();
                    // Connection-type failures report no internet here, while the first-stage
                    // fetch uses a different message for the same exceptions.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.no_internet_connection));
                    } else {
                        showError(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            };
            call.enqueue(questionnaireResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
