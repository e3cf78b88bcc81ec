/*
 * Runs the first step of booking a service: after checking for a stored access token, it matches
 * the saved governorate and location against the server's delivery regions, loads the category
 * list and then the questionnaire of the first category. The Retrofit calls form a chain in which
 * each success branch starts the next request: getDeliveryRegions, getServices,
 * getServiceTypes(CategoryListResponse, int), getServiceTypes(). When the user presses next, the
 * chosen options become a JSON array, and the totals for price, duration, manpower and discount
 * are written to static CommonUtils fields and to SPreferences before the next activity starts.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.AddressesActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.StageTwoActivity;
import com.app.shineclean.adapter.AllServiceAdapter;
import com.app.shineclean.adapter.CustomTabsAdapter;
import com.app.shineclean.adapter.PhoneTabSecondStageAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.categoryListResponse.CategoryListResponse;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.model.questionnaireResponse.Option;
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
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerClickListener lets CustomTabsAdapter report taps on tag chips through onClick(int). The
 * host activity must be a MainNewActivity, because getDeliveryRegions casts mActivity to that type
 * to set its toolbar title.
 */
public class SingleCategoryFragment extends Fragment implements RecyclerClickListener {
    @BindView(R.id.btnNext)
    ImageView btnNext;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    @BindView(R.id.tvQuestion)
    TextView tvQuestions;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    /**
     * Despite its name, this view is a WebView that renders the category description as HTML.
     */
    @BindView(R.id.txtServiceDesc)
    WebView txtServiceDesc;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.vv)
    LinearLayout vv;
    /**
     * Root layout used as the anchor for every snackbar this fragment shows.
     */
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    /**
     * Set in onCreateView and released in onDestroyView. After the release the bound view fields
     * are null, and the callbacks in getServiceTypes() check for that.
     */
    Unbinder unbinder;
    /**
     * Stays null until getServiceTypes() gets a body. sendMultipleOptions, sendSingleOptions and
     * onClick read it, and onClick also changes it by toggling each option's hasTag flag.
     */
    QuestionnaireResponse questionnaireResponse;
    /**
     * Built from the same response as questionnaireResponse. Its getSelectedPosition() is used as
     * an index into the options of question 0 when an option is sent or when the next screen is
     * chosen.
     */
    AllServiceAdapter adapter;
    /**
     * Null when no option of the loaded questionnaire has a tag. onClick uses this null value to
     * decide whether to do anything.
     */
    CustomTabsAdapter tabsAdapter;
    /**
     * Options whose linked tag has a name. Only whether this list is empty is read, to decide if
     * the tag bar gets an adapter.
     */
    List<Option> optionTagList = new ArrayList<>();
    /**
     * One shared SPreferences instance. Some methods below create a fresh SPreferences for each
     * write instead, with the same activity passed in.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Distinct tag names shown as tabs. The tab position passed to onClick indexes this list, so
     * its order must not change while tabsAdapter is showing it.
     */
    List<String> tagName = new ArrayList<>();
    /**
     * Assigned in onAttach. Every callback uses it as the Context, and it is also the Activity
     * that gets finished or cast.
     */
    private Activity mActivity;

    public SingleCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound before any request starts, so the callbacks can always
        // reach the bound views.
        View view = inflater.inflate(R.layout.fragment_single_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A stored access token that equals "" (ignoring case) counts as logged out. With a token
        // the region check starts; without one the host activity is replaced by the login screen.
        if (!preferences.getAccessToken(mActivity).equalsIgnoreCase("")) {
            getDeliveryRegions();
        } else {
            // The host is finished after login starts, so pressing back from login does not return
            // to this screen.
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            mActivity.finish();
        }

        // The view is returned right away; all content is filled in later by the network
        // callbacks.
        return view;
    }

    /**
     * Checks that the saved governorate and location are still offered by the server for this
     * business and language. If they are, it stores the region's display name and the location's
     * payment and charge settings, then loads the categories. If they are not, it sends the user
     * to choose a location.
     */
    private void getDeliveryRegions() {
        try {
            RestClient.getApiInterface().getGovernorate(
                    preferences.getBusinessId(mActivity), preferences.
                            getLanguageId(mActivity)
            ).enqueue(new Callback<DeliveryRegionResponse>() {
                @Override
                public void onResponse(Call<DeliveryRegionResponse> call, Response<DeliveryRegionResponse> response) {
                    // A null body is handled as an error response: the error body is parsed into
                    // ErrorBody and sent to the session-expired or update dialogs.
                    if (response.body() != null) {
                        boolean isLocationAvailable = false;
                        // Walks every governorate. The stored governorate id is compared without
                        // regard to case against each governorate id.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            if (preferences.getGovernorateId(mActivity)
                                    .equalsIgnoreCase(response.body().getData().get(i).getId())) {
                                // Inside the matching governorate, each location is checked
                                // against the stored location id.
                                for (int j = 0; j < response.body().getData().get(i).getLocationId().size(); j++) {
                                    if (preferences.getLocationId(mActivity)
                                            .equalsIgnoreCase(
                                                    response.body().getData().get(i).getLocationId().get(j).getId() + ""
                                            )
                                    ) {
                                        try {
                                            isLocationAvailable = true;
                                          // Only the first entry of getLocationNames() is stored
                                          // as the region name; an empty list throws and goes to
                                          // the catch below.
                                          preferences.setSelectedRegion(mActivity,
                                                    response.body().getData().get(i).getLocationId().get(j)
                                                    .getLocationNames().get(0)
                                                    .getName()
                                            );

                                          ((MainNewActivity) mActivity).txtToolbarTitle.setText("" +preferences
                                                    .getSelectedRegion(mActivity));
                                            // The service charge and both payment-availability
                                            // flags are kept in static fields on CommonUtils, not
                                            // in preferences, so they reset when the process
                                            // restarts and are set again here.
                                            CommonUtils.serviceCharge =
                                                    response.body().getData().get(i).getLocationId().get(j)
                                                            .getServiceCharge();
                                            CommonUtils.onlineAvailability =
                                                    response.body().getData().get(i).getLocationId().get(j)
                                                            .isOnlineAvailability();
                                            CommonUtils.cashAvailability =
                                                    response.body().getData().get(i).getLocationId().get(j)
                                                            .isCashAvailability();

                                            // The category load begins only after the region data
                                            // above has been stored.
                                            getServices();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // The catch also calls getServices, so a missing name
                                            // or a failed cast still loads the categories.
                                            // isLocationAvailable is already true at this point,
                                            // so the location picker is not opened.
                                            getServices();
                                        }
                                        // This break leaves only the location loop. The
                                        // governorate loop keeps running, and a later governorate
                                        // with the same id could match a second time.
                                        break;
                                    }
                                }
                            }
                        }

                        // Opens the location picker when no location matched, including when
                        // getData() is empty. This fragment and its host stay open underneath.
                        if (!isLocationAvailable) {
                            mActivity.startActivity(new Intent(mActivity, SelectLocationActivity.class));
                        }
                    } else {
                        try {
                        // The error stream is parsed with Gson. If the error body is not valid
                        // JSON, the exception is caught at the outer catch and only printed.
                        ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // The error text "Unauthorized" or "Payment Required", compared without
                        // regard to case, opens the session-expired dialog with the server
                        // message.
                        if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                        } else if (error.getStatusCode() == 409) {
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
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeliveryRegionResponse> call, Throwable t) {
                    // A transport failure offers retry, which calls getDeliveryRegions again from
                    // the start, or cancel, which does nothing.
                    try {
                        ErrorDialog.with(mActivity)
                                .setMessage(mActivity.getString(R.string.some_error_occurred))
                                .setOptionPositive(mActivity.getString(R.string.retry))
                                .setOptionNegative(mActivity.getString(R.string.cancel))
                                .setCancelable(false)
                                .setCallback(new ErrorDialog.OnActionPerformed() {
                                    @Override
                                    public void positive() {
                                        getDeliveryRegions();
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the categories for the stored token, business, language and location. A non-empty
     * list moves on to that category's questionnaire; an empty list shows the no-services text.
     */
    public void getServices() {
        try {

            RestClient.getApiInterface().categoryListing(
                    preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    preferences.getLocationId(mActivity)
            ).enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, final Response<CategoryListResponse> response) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData().size() > 0) {
                                // Only the category at index 0 is used; any other categories in
                                // the response are ignored here.
                                getServiceTypes(response.body(), 0);
                            } else {
                                // An empty category list shows the no-services text without any
                                // dialog.
                                rvServices.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvServices.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            // On an error response the list is hidden first, then the error is
                            // parsed. A message other than a session or 409 error gets a retry
                            // dialog through showError.
                            ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                            } else if (error.getStatusCode() == 409) {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    try {
                        // Connection, timeout and SSL failures only hide the list; no dialog
                        // appears and txtNoServices is left as it was. Any other failure shows the
                        // retry dialog.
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
            // Catches exceptions thrown while the request is built and shows the no-services
            // state.
            e.printStackTrace();
            rvServices.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks that the category at position pos has a non-empty questionnaire, then records the
     * category's settings and starts the option list. The body of this response is only checked
     * for size; the options shown come from the second request made through initRecycler.
     */
    private void getServiceTypes(CategoryListResponse serviceData, int pos) {
        // The progress dialog cannot be dismissed by the user. Both callbacks and the outer catch
        // dismiss it, so it closes on every path.
        final ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try {
            RestClient.getApiInterface().questionnairesList(
                            preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                            preferences.getLanguageId(mActivity),
                            serviceData.getData().get(pos).getId(), serviceData.getData().get(pos).getStageType())
                    .enqueue(new Callback<QuestionnaireResponse>() {
                        @Override
                        public void onResponse(Call<QuestionnaireResponse> call, Response<QuestionnaireResponse> response) {
                            try {
                                // The dialog is dismissed before the body is read, so a parsing
                                // exception below cannot leave it open.
                                dialog.dismiss();
                                if (response.body() != null) {
                                    // An empty questionnaire shows a short toast, and the screen
                                    // keeps whatever it showed before.
                                    if (response.body().getData().size() > 0) {
                                        // These preferences describe the chosen category. Delivery
                                        // and slot flags are stored as strings by appending "".
                                        // The stage type must be saved before initRecycler,
                                        // because getServiceTypes() reads it back.
                                        new SPreferences().setServiceName(mActivity, serviceData.getData().get(pos).getCategoryName().getName());
                                        new SPreferences().setIsDelivery(mActivity, serviceData.getData().get(pos).getDelivery() + "");
                                        new SPreferences().setIsTimeSlot(mActivity, serviceData.getData().get(pos).getSlotWise() + "");
                                        new SPreferences().setStageType(mActivity, serviceData.getData().get(pos).getStageType());
                                        // When the category has no buffer time, the string "90" is
                                        // stored as the default.
                                        if (serviceData.getData().get(pos).getBufferTimeinMins() != null) {
                                            new SPreferences().setBufferTime(mActivity, serviceData.getData().get(pos).getBufferTimeinMins());
                                        } else {
                                            new SPreferences().setBufferTime(mActivity, "90");
                                        }
                                        // getServiceTypes() reads CommonUtils.categoryId for its
                                        // request, so it must be set before initRecycler runs.
                                        CommonUtils.categoryId = serviceData.getData().get(pos).getId();
                                        CommonUtils.categoryName = serviceData.getData().get(pos).getCategoryName().getName();
                                        CommonUtils.baseFare = serviceData.getData().get(pos).getBaseFare();
                                        txtToolbarTitle.setText("" + serviceData.getData().get(pos).getCategoryName().getName());

                                        // Totals left over from an earlier selection are cleared
                                        // before new options can be chosen.
                                        CommonUtils.duration = 0;
                                        CommonUtils.manPowerRequired = 0;
                                        CommonUtils.discount = 0;
                                        CommonUtils.price = 0;
                                        // Sets the layout managers and starts the request that
                                        // fills the option list and the tag bar.
                                        initRecycler();

                                        vv.setVisibility(View.GONE);
                                        // JavaScript is enabled, and the description HTML is
                                        // loaded with an empty base URL and UTF-8 encoding.
                                        txtServiceDesc.getSettings().setJavaScriptEnabled(true);
                                        txtServiceDesc.loadDataWithBaseURL("", serviceData.getData().get(pos).getCategoryDesc().getName(), "text/html", "UTF-8", "");
                                        // DebouncedOnClickListener is given 1000L; each new
                                        // category load replaces the previous listener.
                                        btnNext.setOnClickListener(new DebouncedOnClickListener(1000L) {
                                            @Override
                                            public void onDebouncedClick(View view) {
                                                try {
                                                    if (Connectivity.isConnected(mActivity)) {
                                                        // Only the first question's selection type is
                                                        // checked. Any value other than "Single" (ignoring
                                                        // case) uses the multi-option path. If
                                                        // getServiceTypes() has not returned yet,
                                                        // questionnaireResponse is null, the exception is
                                                        // caught below, and the tap does nothing.
                                                        if (!questionnaireResponse.getData().get(0).getSelectionType().equalsIgnoreCase("Single")) {
                                                            sendMultipleOptions();
                                                        } else {
                                                            sendSingleOptions();
                                                        }
                                                    } else {
                                                        // With no network the tap only shows a snackbar on
                                                        // rlBase and sends nothing.
                                                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Same handling of the error body as the other requests. Other
                                    // errors get a long toast here rather than a retry dialog.
                                    ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                    if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                        CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                                    } else if (error.getStatusCode() == 409) {
                                        try {
                                            ErrorDialog.with(mActivity)
                                                    .setMessage(error.getMessage())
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
                                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionnaireResponse> call, Throwable t) {
                            // Any transport failure only dismisses the progress dialog and shows a
                            // toast; no retry is offered.
                            dialog.dismiss();

                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (Exception e) {
            // The request could not even be queued, so the dialog is closed here because no
            // callback will run.
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects every selected option across all questions into one JSON array. It sums price,
     * discount, duration and manpower for the priced ones, stores the results on CommonUtils, and
     * opens either stage three (when the total price is 0) or the address screen.
     */
    public void sendMultipleOptions() {
        JSONArray jsonArray = new JSONArray();

        // JSONArray.remove arrived in API 19, hence the version check. Removing the last element
        // first means pressing next again replaces the previous selection instead of stacking
        // another one. On an empty array the index -1 is out of range and nothing is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);
            }
        }
        double price = 0, duration = 0, manPowerRequired = 0, discount = 0;

        try {
            // With no questions the array stays empty, and the snackbar at the end asks the user
            // to select a service.
            if (questionnaireResponse.getData() != null && questionnaireResponse.getData().size() > 0) {
                for (int k = 0; k < questionnaireResponse.getData().size(); k++) {
                    for (int j = 0; j < questionnaireResponse.getData().get(k).getOptions().size(); j++) {
                        if (questionnaireResponse.getData().get(k).getOptions().get(j).isSelected()) {
                            int qty = 0;
                            // A selected option with a quantity of 0 counts as 1. For example, a
                            // tick-only option with selectedQuantity 0 gets qty 1, while one set
                            // to 3 keeps 3.
                            if (questionnaireResponse.getData().get(k).getOptions().get(j).isSelected() &&
                                    questionnaireResponse.getData().get(k).getOptions().get(j).getSelectedQuantity() == 0
                            ) {
                                qty = 1;
                            } else {
                                qty = questionnaireResponse.getData().get(k).getOptions().get(j).getSelectedQuantity();
                            }

                            // totals are only counted for priced options
                            double totalPrice = 0;
                            if (questionnaireResponse.getData().get(k).getOptions().get(j).getIsPrice()) {
                                if (questionnaireResponse.getData().get(k).getOptions().get(j).getDiscount()) {
                                    // The first pricing entry is used. For example, qty 3 with a
                                    // discount price of 20 gives totalPrice 60; without a discount
                                    // and with a price of 50, qty 1 gives 50.
                                    totalPrice = qty * questionnaireResponse.getData().get(k).getOptions().
                                            get(j).getPricing().get(0).getDiscountPrice();
                                } else {
                                    totalPrice = qty * questionnaireResponse.getData().get(k).getOptions().
                                            get(j).getPricing().get(0).getPrice();
                                }

                                // The discount price is added once per option and not multiplied
                                // by qty, unlike duration and manpower. In the qty 3 example
                                // above, discount grows by 20.
                                discount = discount + questionnaireResponse.getData().get(k).getOptions().get(j).getPricing().get(0).getDiscountPrice();
                                // Duration and person come as strings and are parsed with
                                // Double.valueOf. A non-numeric value throws
                                // NumberFormatException, which is caught below, and the options
                                // already added stay in jsonArray.
                                duration = duration + (qty * Double.valueOf(questionnaireResponse.getData().get(k).getOptions().get(j).getPricing().get(0).getDuration()));
                                manPowerRequired = manPowerRequired + (qty * Double.valueOf(questionnaireResponse.getData().get(k).getOptions().get(j).getPricing().get(0).getPerson()));
                            }
                            // Unpriced options add 0 here but are still sent in the array below.
                            price = price + totalPrice;

                            JSONObject jsonObject = new JSONObject();
                            // Each entry carries the first localized name, the id, the quantity,
                            // totalPrice as a String, and price as the discounted or regular unit
                            // value, matching the choice made for totalPrice.
                            jsonObject.put("optionName", questionnaireResponse.getData().get(k).getOptions().get(j).getOptionName().get(0).getName());
                            jsonObject.put("optionId", questionnaireResponse.getData().get(k).getOptions().get(j).getId());
                            jsonObject.put("quantity", qty);
                            jsonObject.put("totalPrice", (totalPrice + ""));

                            if (questionnaireResponse.getData().get(k).getOptions().get(j).getDiscount()) {
                                jsonObject.put("price", questionnaireResponse.getData().get(k).getOptions().
                                        get(j).getPricing().get(0).getDiscountPrice());
                            } else {
                                jsonObject.put("price", questionnaireResponse.getData().get(k).getOptions().get(j).getPricing().get(0).getPrice());
                            }

                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // At least one selected option must have been collected; otherwise a "please select"
        // snackbar is shown and no totals are written.
        if (jsonArray.length() > 0) {
            CommonUtils.price = price;
            if (CommonUtils.optionIds != null) {
                // The whole selection is appended as one nested array, so CommonUtils.optionIds
                // holds one inner array per step.
                CommonUtils.optionIds.put(jsonArray);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArray);
            }
            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;
            try {
                // A total price of exactly 0 opens stage three. The option id comes from the
                // adapter's selected position in question 0, which may not be one of the options
                // collected above.
                if (price == 0) {
                    //open stage 3
                    Intent intent = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                    intent.putExtra("id", questionnaireResponse.getData().get(0).
                            getOptions().get(adapter.getSelectedPosition()).getId());
                    intent.putExtra("ServiceName", txtToolbarTitle.getText().toString());
                    startActivity(intent);
                } else {
                    // A priced selection goes straight to the address screen, with
                    // "creatingBooking" set to "yes".
                    Intent intent = new Intent(mActivity, AddressesActivity.class);
                    intent.putExtra("creatingBooking", "yes");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while the intent is built, for example a selected position outside
                // the option list, shows a snackbar instead of navigating.
                CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }

    /**
     * Sends the one option at the adapter's selected position in question 0. It fills the same
     * CommonUtils totals as sendMultipleOptions, then goes by price: priced options go to
     * addresses, unpriced ones go by their stage type.
     */
    public void sendSingleOptions() {
        JSONArray jsonArray = new JSONArray();
        // qty is declared here because it scales duration and manpower after the try block, not
        // just while the entry is built.
        int qty = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);
            }
        }
        double price = 0, duration = 0, manPowerRequired = 0, discount = 0;

        try {
            if (questionnaireResponse.getData() != null && questionnaireResponse.getData().size() > 0) {
                // An option with a quantity stepper uses the chosen quantity; any other option
                // counts as exactly 1.
                if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIncDecType()) {
                    qty = questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity();
                    // A quantity of 0 adds nothing to jsonArray, so the method ends with the
                    // "please select a service" snackbar.
                    if (qty > 0) {
                        // unit price of the option, zero when it is not priced
                        double unitPrice = 0;
                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                // Price is multiplied by qty here. For example, qty 2 with a price
                                // of 40 gives 80.
                                price = price + (qty * questionnaireResponse.getData().get(0).getOptions().
                                        get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice());
                            } else {
                                price = price + (qty * questionnaireResponse.getData().get(0).getOptions().
                                        get(adapter.getSelectedPosition()).getPricing().get(0).getPrice());
                            }

                            // Duration and manpower are added unscaled here and multiplied by qty
                            // only when stored in CommonUtils. Discount is never multiplied.
                            discount = discount + questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            duration = duration + Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                            manPowerRequired = manPowerRequired + Double.valueOf(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());

                            // unitPrice repeats the discounted-or-regular choice so the JSON entry
                            // can carry both the unit and total values.
                            if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                unitPrice = questionnaireResponse.getData().get(0).getOptions().
                                        get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            } else {
                                unitPrice = questionnaireResponse.getData().get(0).getOptions().
                                        get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                            }
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("optionId", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                        jsonObject.put("optionName", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition())
                                .getOptionName().get(0).getName());
                        jsonObject.put("quantity", qty);
                        // For example, qty 2 and unitPrice 40.0 give totalPrice "80.0" as a string
                        // and price 40.0 as a number.
                        jsonObject.put("totalPrice", (qty * unitPrice + ""));
                        jsonObject.put("price", unitPrice);

                        jsonArray.put(jsonObject);
                    }
                } else {
                    // An option without a stepper counts once: price gets the unit value, and
                    // duration and manpower are added a single time.
                    double unitPrice = 0;
                    if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                            price = price + questionnaireResponse.getData().get(0).getOptions().
                                    get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        } else {
                            price = price + questionnaireResponse.getData().get(0).getOptions().
                                    get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                        }
                        discount = discount + questionnaireResponse.getData().get(0).getOptions().
                                get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        duration = duration + Double.valueOf(questionnaireResponse.getData().get(0).getOptions().
                                get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                        manPowerRequired = manPowerRequired + Double.valueOf(questionnaireResponse.getData().get(0).getOptions().
                                get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());

                        if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                            unitPrice = questionnaireResponse.getData().get(0).getOptions().
                                    get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        } else {
                            unitPrice = questionnaireResponse.getData().get(0).getOptions().
                                    get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                        }
                    }
                    // qty becomes 1 only on this branch, so the scaling after the try block leaves
                    // these totals unchanged.
                    qty = 1;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("optionId", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    jsonObject.put("optionName", questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition())
                            .getOptionName().get(0).getName());
                    jsonObject.put("quantity", qty);
                    // For a single unit, totalPrice equals the unit price, sent as a string.
                    jsonObject.put("totalPrice", (unitPrice + ""));
                    jsonObject.put("price", unitPrice);
                    jsonArray.put(jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If an exception stopped the entry from being built, the array is empty and the user is
        // asked to select a service.
        if (jsonArray.length() > 0) {
            CommonUtils.price = price;
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(jsonArray);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArray);
            }
            // For example, qty 2, a duration of "60" and a person value of "1" give
            // CommonUtils.duration 120.0 and manPowerRequired 2.0.
            CommonUtils.duration = (qty * duration);
            CommonUtils.manPowerRequired = (qty * manPowerRequired);
            CommonUtils.discount = discount;
            try {
                // For an unpriced option, its own buffer time and name replace the category-level
                // values before the stage type picks the next step.
                if (!questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                    try {
                        // Appending "" stores the buffer time as a string, even when it is null. A
                        // missing option name is caught, so only that write is skipped.
                        preferences.setBufferTime(mActivity, questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getBufferTime() + "");
                        preferences.setServiceName(mActivity, questionnaireResponse.getData().get(0).getOptions().get(adapter.
                                getSelectedPosition()).getOptionName().get(0).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stage types "3", "9", "5" and "6" (ignoring case) open StageTwoActivity with
                    // the option id, the toolbar title and the stage type.
                    if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                            getStageType().equalsIgnoreCase("3")
                            || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                            getStageType().equalsIgnoreCase("9")
                            || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                            getStageType().equalsIgnoreCase("5")
                            || questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                            getStageType().equalsIgnoreCase("6")
                    ) {

                        Intent intent = new Intent(mActivity, StageTwoActivity.class);
                        intent.putExtra("id", questionnaireResponse.getData().get(0).
                                getOptions().get(adapter.getSelectedPosition()).getId());
                        intent.putExtra("ServiceName", txtToolbarTitle.getText().toString());
                        intent.putExtra("stageType", questionnaireResponse.getData().get(0).
                                getOptions().get(adapter.getSelectedPosition()).getStageType());
                        startActivity(intent);
                    } else if (questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                            getStageType().equalsIgnoreCase("2")) {
                        // Stage type "2" does not leave this screen; it opens the second-stage
                        // options dialog for this option.
                        getServiceTypes(questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                                getId(), questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                                getStageType(), questionnaireResponse.getData().get(0).getOptions().get(adapter.getSelectedPosition()).
                                getOptionName().get(0).getName());
                    } else {
                        //open stage 3
                        Intent intent = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                        intent.putExtra("id", questionnaireResponse.getData().get(0).
                                getOptions().get(adapter.getSelectedPosition()).getId());
                        intent.putExtra("ServiceName", txtToolbarTitle.getText().toString());
                        intent.putExtra("stageType", questionnaireResponse.getData().get(0).
                                getOptions().get(adapter.getSelectedPosition()).getStageType());
                        startActivity(intent);
                    }
                } else {
                    try {
                        // A priced option only updates the buffer time; the stored service name
                        // stays the category name.
                        preferences.setBufferTime(mActivity, questionnaireResponse.getData().get(0).getOptions().get(
                                adapter.getSelectedPosition()).getBufferTime() + "");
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
     * Vertical manager for the options and horizontal manager for the tags. They are replaced on
     * each category load, then the option request is made.
     */
    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setSmoothScrollbarEnabled(true);
        rvServices.setLayoutManager(llm);

        LinearLayoutManager llm1 = new LinearLayoutManager(mActivity);
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTags.setLayoutManager(llm1);

        // The no-argument overload reads CommonUtils.categoryId and the stored stage type, which
        // the caller has just set.
        getServiceTypes();
    }

    /**
     * Loads the second-stage questions for one option and shows them in a dialog. The adapter gets
     * the stored service name joined to serviceName with a space.
     */
    private void getServiceTypes(String cat_id, String stageType, String serviceName) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try {

            RestClient.getApiInterface().questionnairesListSecond(
                    preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity),
                    cat_id, stageType).enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    // The progress dialog closes before the body is checked, so it never stays
                    // open behind the options dialog.
                    dialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {
                            // This local Dialog hides the progress dialog of the same name, which
                            // was dismissed on the line above. The close icon and the outside
                            // touch dismiss only this options dialog.
                            final Dialog dialog = new Dialog(mActivity, R.style.DialogSlideAnim);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.custom_phonetab_btn_layout);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);

                            ImageView iv_close = dialog.findViewById(R.id.iv_close);
                            iv_close.setOnClickListener(v -> dialog.dismiss());

                            TextView txt = dialog.findViewById(R.id.txtQuestion);
                            // The heading is the first localized name of the first question. An
                            // empty name list throws here, and nothing in this callback catches
                            // it.
                            txt.setText("" + response.body().getData().get(0).getQuestionName().get(0).getName());

                            RecyclerView recyclerView = dialog.findViewById(R.id.rv_options);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                            recyclerView.setLayoutManager(layoutManager);
                            // All returned questions go to PhoneTabSecondStageAdapter; what
                            // happens when an option is picked is decided there, not in this
                            // fragment.
                            PhoneTabSecondStageAdapter adapter = new PhoneTabSecondStageAdapter(
                                    mActivity, response.body().getData(),
                                    preferences.getServiceName(mActivity) + " "
                                            + serviceName
                            );
                            recyclerView.setAdapter(adapter);

                            dialog.show();


                        } else {
                            // An empty second-stage list gets the retry dialog. Its retry button
                            // reloads the categories, not this request.
                            showError(mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }
                    } else {
                        try {
                        // Same error-body handling as the other requests; any other message goes
                        // to showError.
                        ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                        } else if (error.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(error.getMessage())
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
                            showError(error.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    dialog.dismiss();
                    // Connection, timeout and SSL failures show the no-internet text; every other
                    // failure shows the generic error. Both use the retry dialog from showError.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.no_internet_connection));
                    } else {
                        showError(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            // If the request could not be queued, only the progress dialog is closed and nothing
            // is shown.
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Loads the option list for the current category. It fills questionnaireResponse, the options
     * adapter and the tag tabs, and shows the next button. Every failure hides the list and shows
     * the "working on it" text.
     */
    public void getServiceTypes() {
        try {
            RestClient.getApiInterface().questionnairesList(
                            preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                            preferences.getLanguageId(mActivity),
                            CommonUtils.categoryId, preferences.getStageType(mActivity))
                    .enqueue(new Callback<QuestionnaireResponse>() {
                        @Override
                        public void onResponse(Call<QuestionnaireResponse> call, Response<QuestionnaireResponse> response) {
                            // Once onDestroyView has unbound the views, rvServices is null, so a
                            // late response returns before touching any view.
                            if (rvServices == null) {
                                return;
                            }
                            if (response.body() != null) {
                                // The response is saved before its size is checked, so an empty
                                // questionnaire still replaces the old one.
                                questionnaireResponse = response.body();
                                if (response.body().getData().size() > 0) {
                                    // The toolbar shows the first question's text unless it is
                                    // empty; otherwise it keeps the category name set earlier.
                                    if (!response.body().getData().get(0).getQuestionName().get(0).getName().equalsIgnoreCase("")) {
                                        txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                                    }
                                    tvQuestions.setVisibility(View.GONE);
                                    // The selection type of question 0 is passed to the adapter,
                                    // and the next-button handler uses the same value to choose
                                    // single or multiple.
                                    adapter = new AllServiceAdapter(mActivity, response.body(), response.body().getData().get(0).getSelectionType());
                                    rvServices.setAdapter(adapter);
                                    ViewCompat.setNestedScrollingEnabled(rvServices, true);
                                    rvServices.setVisibility(View.VISIBLE);
                                    btnNext.setVisibility(View.VISIBLE);
                                    txtNoServices.setVisibility(View.GONE);
                                    // Both lists are cleared so that tags from an earlier category
                                    // do not remain.
                                    optionTagList.clear();
                                    tagName.clear();
                                    for (int i = 0; i < response.body().getData().get(0).getOptions().size(); i++) {
                                        // Only options whose linked tag has a name are collected,
                                        // and only the first localized name of each tag is used.
                                        // getTagsLinked() must not be null for any option.
                                        if (response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName() != null) {
                                            optionTagList.add(response.body().getData().get(0).getOptions().get(i));
                                            tagName.add(response.body().getData().get(0).getOptions().get(i)
                                                    .getTagsLinked().getTagName().get(0).getName());
                                        }
                                    }

                                    // Copying through a HashSet removes duplicate names, so
                                    // ["Sofa", "Carpet", "Sofa"] becomes two tabs. A HashSet has
                                    // no fixed order, so tab order need not follow option order.
                                    HashSet hs = new HashSet();
                                    hs.addAll(tagName);
                                    tagName.clear();
                                    tagName.addAll(hs);
                                    // The tag bar is filled only when at least one option carries
                                    // a tag, so tabsAdapter is null for untagged questionnaires
                                    // and onClick then does nothing.
                                    tabsAdapter = optionTagList.isEmpty() ? null : new CustomTabsAdapter(mActivity, tagName, SingleCategoryFragment.this);
                                    rvTags.setAdapter(tabsAdapter);

                                    // The description area, hidden when the category loaded, is
                                    // shown only when the first question asks for it.
                                    if (response.body().getData().get(0).getWithDesc()) {
                                        vv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty questionnaire hides the list and the next button
                                    // and shows the no-services text, with no dialog.
                                    tvQuestions.setVisibility(View.GONE);
                                    rvServices.setVisibility(View.GONE);
                                    btnNext.setVisibility(View.GONE);
                                    txtNoServices.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The error state is shown before the error body is parsed, so the
                                // screen is updated even if parsing fails.
                                tvQuestions.setVisibility(View.GONE);
                                rvServices.setVisibility(View.GONE);
                                btnNext.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                                txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                try {
                                // Same session and 409 handling. Other messages, and a body that
                                // cannot be parsed, get the retry dialog.
                                ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                    CommonUtils.sessionExpireDialog(mActivity, error.getMessage());
                                } else if (error.getStatusCode() == 409) {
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
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionnaireResponse> call, Throwable t) {
                            // Same check after onDestroyView as in onResponse.
                            if (rvServices == null) {
                                return;
                            }
                            rvServices.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                            tvQuestions.setVisibility(View.GONE);
                            // Connection, timeout and SSL failures show a server-side wording; any
                            // other failure shows the generic text. Both offer retry through
                            // showError.
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                            } else {
                                showError(getString(R.string.some_error_occurred));
                            }
                        }
                    });

        } catch (Exception e) {
            // A failure to build the request shows the same error state as a failed response.
            e.printStackTrace();
            rvServices.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            tvQuestions.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message in a dialog that cannot be cancelled. Retry always calls getServices, so
     * even errors from questionnaire requests restart at the category list. Cancel does nothing.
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

    /**
     * onAttach runs before onCreateView, so mActivity is set before any preference read or
     * request.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; the null checks on rvServices in
        // getServiceTypes() depend on this.
        unbinder.unbind();
    }

    /**
     * Toggles the highlight of options whose first tag name matches the tapped tab, ignoring case,
     * and turns off the highlight of every other tagged option. Untagged options keep their flag.
     */
    @Override
    public void onClick(int position) {
        // With no tag adapter there are no tabs, so any position is ignored.
        if (tabsAdapter != null) {
            for (int i = 0; i < questionnaireResponse.getData().get(0).getOptions().size(); i++) {
                if (questionnaireResponse.getData().get(0).getOptions().get(i).getTagsLinked().getTagName() != null) {
                    // The tab position indexes tagName, which was de-duplicated and reordered, so
                    // one tab can match several options.
                    if (tagName.get(position).equalsIgnoreCase(questionnaireResponse.getData().get(0).getOptions().
                            get(i).getTagsLinked().getTagName().get(0).getName())) {
                        if (!questionnaireResponse.getData().get(0).getOptions().get(i).isHasTag()) {
                            // A match that was not highlighted becomes highlighted, and the list
                            // scrolls so the option sits 200 pixels from the top. When several
                            // options match, the scroll to the last one wins.
                            questionnaireResponse.getData().get(0).getOptions().get(i).setHasTag(true);
                            adapter.notifyDataSetChanged();
                            ((LinearLayoutManager) rvServices.getLayoutManager()).scrollToPositionWithOffset(i, 200);
                        } else {
                            // Tapping the same tab again removes the highlight from its options.
                            questionnaireResponse.getData().get(0).getOptions().get(i).setHasTag(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Options with a different tag lose their highlight, so at most one tag's
                        // options stay marked.
                        questionnaireResponse.getData().get(0).getOptions().get(i).setHasTag(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
