/*
 * Runs one stage of a service questionnaire. It loads a question and its options from the REST
 * API, either for an option id or through a promo code, and lists them with a horizontal strip of
 * tags. When Next is tapped, it totals price, discount, duration and manpower for the chosen
 * options, writes them into static fields of CommonUtils, and opens the next screen. The flow runs
 * onCreate, then initRecycler, then applyPromo or getServiceTypes(Intent); their callbacks fill
 * questionairResponseSecond, adapter and the tag lists. The Next button, tag taps and
 * sendSingleOptions/sendMultipleOptions read that shared state, so they only act once a response
 * has been stored.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.CustomTabsAdapter;
import com.app.shineclean.adapter.PhoneTabSecondStageAdapter;
import com.app.shineclean.adapter.ServiceTypeAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is passed to CustomTabsAdapter as a RecyclerClickListener. Its onClick(int pos)
 * reads pos as an index into tagName, not into the option list.
 */
public class ServiceTypeActivity extends BaseActivity implements RecyclerClickListener {

    /**
     * A handle to this activity, used as the Context inside the anonymous Callback and dialog
     * classes, where "this" would name the callback object instead.
     */
    Activity mActivity = ServiceTypeActivity.this;

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnNext)
    ImageView btnNext;
    @BindView(R.id.txtHeader)
    TextView txtHeader;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    /**
     * Supplies the access token, business id, language id, stage type, email and service name that
     * each request and screen step reads.
     */
    SPreferences preferences = new SPreferences();
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    /**
     * Replaced on every successful response. sendSingleOptions and the zero-price path of
     * sendMultipleOptions read getSelectedPosition() from it, so it must refer to the list built
     * from data item 0 of questionairResponseSecond.
     */
    ServiceTypeAdapter adapter;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    /**
     * The latest response body, stored even when its data list is empty. Only data item 0 drives
     * the list, the tags, the selection type and single selection, while sendMultipleOptions walks
     * every data item.
     */
    QuestionairResponseSecond questionairResponseSecond;
    /**
     * Options whose first linked tag has a name list. Only its emptiness is checked, to decide
     * whether the tag strip gets an adapter.
     */
    List<Option> optionTagList = new ArrayList<>();
    /**
     * The first tag name of each tagged option, deduplicated after loading. The order after
     * deduplication follows the HashSet, not the server's order, and tag taps index into this
     * order.
     */
    List<String> tagName = new ArrayList<>();
    /**
     * Non-null only after a response had at least one tagged option. Until then onClick(int)
     * ignores taps.
     */
    CustomTabsAdapter tabsAdapter;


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
        setContentView(R.layout.activity_service_desc);
        unbinder = ButterKnife.bind(this);
        // The analytics call is wrapped so that any exception it throws is printed and setup still
        // continues.
        try {
            logFirebaseEvents("NEXT_LEVEL_SERVICE_SLECTION_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        // The "ServiceName" extra titles the screen and is forwarded unchanged to the screens
        // opened from here.
        txtToolbarTitle.setText(getIntent().getStringExtra("ServiceName"));
        // The inline progress bar stays hidden; loading is shown through showProgress/hideProgress
        // instead.
        progressBar.setVisibility(View.GONE);
        // The stored language picks the button animation: "English" collapses and "Arabic"
        // expands. Any other value, compared without case, leaves both buttons as they are.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(btnNext);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
            animateExpand(btnNext);
        }
        rvServices.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        txtHeader.setVisibility(View.VISIBLE);
        // The same setup runs again from onNewIntent with the newer intent.
        initRecycler(getIntent());

    }


    /**
     * Gives the option list a vertical layout and the tags a horizontal one, then shows progress
     * and starts exactly one request. Every callback and catch block of that request calls
     * hideProgress, which balances the showProgress call here. onClick(int) casts rvServices'
     * layout manager to LinearLayoutManager, which holds because of this setup.
     */
    private void initRecycler(Intent intent) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvServices.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTags.setLayoutManager(layoutManager1);
        showProgress(mActivity);
        // A "promoId" extra takes priority. Without it, the "id" extra is read inside
        // getServiceTypes(Intent).
        if (intent.hasExtra("promoId")) {
            applyPromo(intent.getStringExtra("promoId"));
        } else {
            getServiceTypes(intent);
        }
    }

    /**
     * Back simply delegates to onBackPressed. Next needs a network connection and a stored
     * response; without a response the tap does nothing.
     */
    @OnClick({R.id.btnBack, R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnNext:
                if (Connectivity.isConnected(mActivity)) {
                    if (questionairResponseSecond != null) {
                        // A selection type of "Single", in any case, goes to sendSingleOptions.
                        // Every other value, including a different spelling, is handled as
                        // multiple selection.
                        if (!questionairResponseSecond.getData().get(0).getSelectionType().equalsIgnoreCase("Single")) {
                            sendMultipleOptions();
                        } else {
                            sendSingleOptions();

                        }
                    }
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    /**
     * Requests the question for the "id" extra at the stored stage type. A body with data fills
     * the list and tags. An empty data list, an error body or a failure hides the list and Next
     * and shows the "working on it" text; the last two also open an error dialog.
     */
    public void getServiceTypes(Intent intent) {
        try {
            RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity), intent.getStringExtra("id"), preferences.getStageType(mActivity)).enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    hideProgress();
                    if (response.body() != null) {
                        questionairResponseSecond = response.body();
                        if (response.body().getData().size() > 0) {
                            txtHeader.setVisibility(View.VISIBLE);
                            // The header shows the first localized name of the question. An empty
                            // name hides the header again right after setting it.
                            txtHeader.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                            if (txtHeader.getText().toString().equalsIgnoreCase("")) {
                                txtHeader.setVisibility(View.GONE);
                            }
                            // The adapter gets the option list itself and the selection type.
                            // onClick(int) later changes hasTag on these same option objects and
                            // calls notifyDataSetChanged.
                            adapter = new ServiceTypeAdapter(mActivity,
                                    response.body().getData().get(0).getOptions(), response.body().getData().get(0).getSelectionType());
                            rvServices.setAdapter(adapter);
                            rvServices.setVisibility(View.VISIBLE);
                            // Each option with a tag name list adds itself to optionTagList and
                            // adds its first tag's name to tagName. For example, options tagged A,
                            // B and A give three list entries and the names [A, B, A]. The new
                            // names append to any entries kept from an earlier load.
                            for (int i = 0; i < response.body().getData().get(0).getOptions().size(); i++) {
                                if (!(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName() == null)) {
                                    optionTagList.add(response.body().getData().get(0).getOptions().get(i));
                                    tagName.add(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName());
                                }
                            }
                            // Round-tripping through a HashSet removes repeats, so [A, B, A]
                            // becomes two names. Each chip then stands for one tag.
                            HashSet<String> hashSet = new HashSet<String>(tagName);
                            tagName.clear();
                            tagName.addAll(hashSet);
                            // The tag strip gets an adapter only if at least one option was
                            // tagged. Otherwise tabsAdapter stays as it was.
                            if (!optionTagList.isEmpty()) {
                                tabsAdapter = new CustomTabsAdapter(mActivity, tagName, ServiceTypeActivity.this);
                                rvTags.setAdapter(tabsAdapter);
                            }

                        } else {
                            // Empty data counts as "no services". The header, list and Next button
                            // are hidden, and the explanatory text is shown, without an error
                            // dialog.
                            txtHeader.setVisibility(View.GONE);
                            rvServices.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }
                    } else {
                        rvServices.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        txtHeader.setVisibility(View.GONE);
                        // The error body is read through CommonUtils. A null body or error field
                        // gives a generic message. "Unauthorized" or "Payment Required" opens the
                        // session-expiry dialog. Status 409 gets an update prompt, and anything
                        // else shows the server's message.
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        if (errorBody == null || errorBody.getError() == null) {
                            showError(getString(R.string.some_error_occurred));
                        } else if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else {
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    // The 409 prompt cannot be cancelled and has no negative
                                    // button. Its positive action opens the store listing, and any
                                    // exception while building it is only printed.
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(getString(R.string.update)).hideOptionNegative().setCancelable(false)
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
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    // A failed call resets the screen to the same "no services" state as an error
                    // response, then classifies the throwable for the dialog text.
                    hideProgress();
                    rvServices.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    txtNoServices.setVisibility(View.VISIBLE);
                    txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                    txtHeader.setVisibility(View.GONE);
                    // Connection, timeout and SSL exceptions are reported as no internet
                    // connection. Every other throwable gets the generic error text.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the call leaves the screen in the
            // "no services" state with no dialog.
            e.printStackTrace();
            hideProgress();
            rvServices.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            txtHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the question for a promo code, then shows it the same way as getServiceTypes(Intent).
     * A successful response also records promo context in CommonUtils. Error bodies are parsed
     * here with Gson directly. On failure, the list and Next button are left as they were.
     */
    private void applyPromo(String promoId) {
        try {

            RestClient.getApiInterface().applyPromocode(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    promoId).enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    hideProgress();
                    if (response.body() != null) {
                        questionairResponseSecond = response.body();
                        if (response.body().getData().size() > 0) {
                            // These fields come from mainSubCat of data item 0. They mark the flow
                            // as started from a promo and set the category id, the first category
                            // name and the base fare that later screens read. The category name is
                            // also saved as the service name preference.
                            CommonUtils.fromPromo = true;
                            CommonUtils.categoryId = response.body().getData().get(0).getMainSubCat().getId();
                            CommonUtils.categoryName = response.body().getData().get(0).getMainSubCat().getCategoryName().get(0).getName();
                            preferences.setServiceName(mActivity, response.body().getData().get(0).getMainSubCat().getCategoryName().
                                    get(0).getName());
                            CommonUtils.baseFare = response.body().getData().get(0).getMainSubCat().getBaseFare();
                            txtHeader.setVisibility(View.VISIBLE);
                            txtHeader.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                            if (txtHeader.getText().toString().equalsIgnoreCase("")) {
                                txtHeader.setVisibility(View.GONE);
                            }
                            adapter = new ServiceTypeAdapter(mActivity,
                                    response.body().getData().get(0).getOptions(), response.body().getData().get(0).getSelectionType());
                            rvServices.setAdapter(adapter);
                            rvServices.setVisibility(View.VISIBLE);
                            // Collects and deduplicates tag names exactly as
                            // getServiceTypes(Intent) does, so tag taps behave the same for promo
                            // results.
                            for (int i = 0; i < response.body().getData().get(0).getOptions().size(); i++) {
                                if (!(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName() == null)) {
                                    optionTagList.add(response.body().getData().get(0).getOptions().get(i));
                                    tagName.add(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName());
                                }
                            }
                            HashSet<String> hashSet = new HashSet<String>(tagName);
                            tagName.clear();
                            tagName.addAll(hashSet);
                            if (!optionTagList.isEmpty()) {
                                tabsAdapter = new CustomTabsAdapter(mActivity, tagName, ServiceTypeActivity.this);
                                rvTags.setAdapter(tabsAdapter);
                            }

                        } else {
                            txtHeader.setVisibility(View.GONE);
                            rvServices.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }
                    } else {
                        rvServices.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                        txtNoServices.setVisibility(View.VISIBLE);
                        txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        txtHeader.setVisibility(View.GONE);
                        // Parses the raw error body with Gson. Any exception here, such as a body
                        // whose error field is missing and so fails on equalsIgnoreCase, is caught
                        // below and shown as the generic error.
                        Gson gson = new Gson();
                        try {
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else {
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(mActivity.getResources().getString(R.string.update)).hideOptionNegative().setCancelable(false)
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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(mActivity.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                }

                // Unlike getServiceTypes(Intent), this failure path only hides progress and shows
                // a dialog. Any earlier list stays visible.
                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    hideProgress();
                    // Connection-type failures here show the "something went wrong at our end"
                    // text, not the no-internet text used by the other two requests.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showError(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception only hides progress; no message is shown.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Shows a non-cancelable dialog with a single dismiss button, whose callbacks do nothing. An
     * exception while building or showing it is printed and ignored.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message).setOptionPositive(getString(R.string.dismiss)).hideOptionNegative().setCancelable(false)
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
     * Reloads from the new intent. getIntent() still returns the launching intent because
     * setIntent is not called, so the toolbar title and forwarded "ServiceName" keep their first
     * value. optionTagList and tagName are not cleared first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initRecycler(intent);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before unbinding. After this, the bound view fields must not be
        // touched, for example by a late network callback.
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Handles a tap on tag chip pos. Each tagged option whose first tag name matches tagName[pos]
     * (ignoring case) has its hasTag toggled, and every other tagged option has it cleared.
     * Untagged options are left alone.
     */
    @Override
    public void onClick(int pos) {
        if (tabsAdapter != null) {
            for (int i = 0; i < questionairResponseSecond.getData().get(0).getOptions().size(); i++) {
                if (!(questionairResponseSecond.getData().get(0).getOptions().get(i).getTagsLinked().getTagName() == null)) {
                    if (tagName.get(pos).equalsIgnoreCase(questionairResponseSecond.getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName())) {
                        // Turning highlight on scrolls that option 200 pixels from the top. With
                        // tags [A, B] and options 0:A, 1:B, 2:A, tapping A marks 0 and 2, clears
                        // 1, and finishes scrolled to option 2 because the last scroll wins.
                        if (!questionairResponseSecond.getData().get(0).getOptions().get(i).isHasTag()) {
                            questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(true);
                            adapter.notifyDataSetChanged();
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvServices.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(i, 200);
                        } else {
                            questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Builds one JSON entry per selected option across every data item and sums totals only for
     * priced options. If at least one entry was made, it pushes the entries as one array onto
     * CommonUtils.optionIds, stores the totals, and routes on whether the total price is zero.
     */
    public void sendMultipleOptions() {
        JSONArray option = new JSONArray();
        // Drop the last stored selection; the current one is appended below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double priceAfterCalculation = 0;
        double discount = 0;
        double duration = 0;
        double manPowerRequired = 0;
        try {
            if (questionairResponseSecond.getData() != null && questionairResponseSecond.getData().size() > 0) {
                for (int n = 0; n < questionairResponseSecond.getData().size(); n++) {
                    for (int j = 0; j < questionairResponseSecond.getData().get(n).getOptions().size(); j++) {
                        if (questionairResponseSecond.getData().get(n).getOptions().get(j).isSelected()) {
                            int quantity = 0;
                            // A selected option with quantity 0 counts as one unit. Any positive
                            // selectedQuantity is used as given.
                            if (questionairResponseSecond.getData().get(n).getOptions().get(j).isSelected()
                                    && questionairResponseSecond.getData().get(n).getOptions().get(j).getSelectedQuantity() == 0) {
                                quantity = 1;
                            } else {
                                quantity = questionairResponseSecond.getData().get(n).getOptions().get(j).getSelectedQuantity();
                            }
                            double itemPrice = 0;
                            if (questionairResponseSecond.getData().get(n).getOptions().get(j).getIsPrice()) {
                                if (questionairResponseSecond.getData().get(n).getOptions().get(j).getDiscount()) {
                                    // The unit price is price minus discountPrice when the
                                    // discount flag is set. For example, price 50, discountPrice
                                    // 10 and quantity 3 give itemPrice 120.
                                    itemPrice = quantity *
                                            (questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPrice()
                                                    - questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getDiscountPrice());
                                } else {
                                    itemPrice = quantity *
                                            (questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPrice());
                                }
                                // Discount grows by discountPrice for each unit of a selected
                                // priced option that has the discount flag set. For example,
                                // discountPrice 10 and quantity 3 add 30.
                                if (questionairResponseSecond.getData().get(n).getOptions().get(j).getDiscount()) {
                                    discount = discount + quantity * questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getDiscountPrice();
                                }
                                // Duration adds once per selected priced option, whatever the
                                // quantity. Manpower adds quantity times persons, so 3 units at 2
                                // persons add 6.
                                duration = duration + Double.valueOf(questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getDuration());
                                manPowerRequired = manPowerRequired + quantity * Double.valueOf(questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPerson());
                            }
                            // Unpriced options add 0 here but still produce an entry below.
                            priceAfterCalculation = priceAfterCalculation + itemPrice;
                            JSONObject obj1 = new JSONObject();

                            obj1.put("optionName", questionairResponseSecond.getData().get(n).getOptions().get(j).getOptionName().get(0).getName());
                            obj1.put("optionId", questionairResponseSecond.getData().get(n).getOptions().get(j).getId());
                            obj1.put("quantity", quantity);
                            // totalPrice is written as a string and price as a number. persons is
                            // always quantity times the first pricing's person count.
                            obj1.put("totalPrice", "" + (itemPrice));
                            obj1.put("persons", (quantity *
                                    Double.valueOf(questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPerson())));
                            if (questionairResponseSecond.getData().get(n).getOptions().get(j).getDiscount()) {
                                obj1.put("price", (questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPrice()
                                        - questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getDiscountPrice()));
                            } else {
                                obj1.put("price", (questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getPrice()));
                            }
                            obj1.put("withMaterialPrice", questionairResponseSecond.getData().get(n).getOptions().get(j).getPricing().get(0).getWithMaterialPrice());

                            option.put(obj1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without any entry, nothing is stored and the user is asked to pick a service.
        if (option.length() > 0) {

            CommonUtils.price = priceAfterCalculation;
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(option);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(option);
            }

            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;
            // A zero total, such as when every selected option is unpriced, opens another stage of
            // this screen for the option at the adapter's selected position in data item 0. Any
            // other total goes to address selection to create the booking.
            if (priceAfterCalculation == 0) {
                Intent intent = new Intent(mActivity, ServiceTypeActivity.class);
                intent.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, AddressesActivity.class);
                intent.putExtra("creatingBooking", "yes");
                startActivity(intent);
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }

    /**
     * Works only on the option at adapter.getSelectedPosition() in data item 0. Options without
     * incDecType count as quantity 1. incDecType options need a selectedQuantity above 0, or no
     * entry is built and a snackbar asks for a selection.
     */
    public void sendSingleOptions() {
        double priceAfterCalculation = 0;
        double duration = 0;
        double discount = 0;
        double manPowerRequired = 0;
        JSONArray option = new JSONArray();
        // Drop the last stored selection; the current one is appended below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                CommonUtils.optionIds.remove(CommonUtils.optionIds.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (questionairResponseSecond.getData() != null && questionairResponseSecond.getData().size() > 0) {
                // This is the quantity-one branch. An unpriced option still gets an entry, with
                // price and totalPrice 0 and no persons or withMaterialPrice fields.
                if (!questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIncDecType()) {

                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                            priceAfterCalculation = priceAfterCalculation +
                                    (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice()
                                            - questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice());
                        } else {
                            priceAfterCalculation = priceAfterCalculation +
                                    (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice());
                        }

                        // For a priced option, discountPrice is added once here without checking
                        // the discount flag, and duration and persons are added once.
                        discount = discount + questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        duration = duration + Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                        manPowerRequired = manPowerRequired + Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());
                    }

                    JSONObject obj1 = new JSONObject();

                    obj1.put("optionId", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    obj1.put("optionName", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                    obj1.put("quantity", 1);
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        obj1.put("persons", (Double.valueOf(questionairResponseSecond.getData().get(0).getOptions()
                                .get(adapter.getSelectedPosition()).getPricing().get(0).getPerson())));
                    }
                    // With quantity 1, totalPrice, as a string, and price, as a number, hold the
                    // same value.
                    obj1.put("totalPrice", "" + priceAfterCalculation);
                    obj1.put("price", priceAfterCalculation);
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        obj1.put("withMaterialPrice", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getWithMaterialPrice());
                    }

                    option.put(obj1);
                } else {
                    // This is the quantity branch. A zero quantity skips the entry entirely, so
                    // option stays empty.
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() > 0) {
                        double unitPrice = 0;
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                unitPrice = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice()
                                        - questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            } else {
                                unitPrice = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                            }
                            // Worked example: quantity 2 and unit price 40 give
                            // priceAfterCalculation 80. totalPrice below also carries 80, while
                            // price carries the unit price 40.
                            priceAfterCalculation = priceAfterCalculation + (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() *
                                    unitPrice);

                            // Discount adds discountPrice once, not scaled by quantity.
                            discount = discount + questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            // Duration is added once, whatever the chosen quantity. Manpower is
                            // scaled by it, like the persons field below.
                            duration = duration + Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                            manPowerRequired = manPowerRequired + questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() * Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());
                        }

                        JSONObject obj1 = new JSONObject();

                        obj1.put("optionId", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                        obj1.put("optionName", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                        obj1.put("quantity", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity());
                        obj1.put("totalPrice", "" + priceAfterCalculation);
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            obj1.put("persons", (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() *
                                    Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson())));
                        }
                        // Unlike totalPrice, price holds the per-unit value, which stays 0 for an
                        // unpriced option.
                        obj1.put("price", unitPrice);
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            obj1.put("withMaterialPrice", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getWithMaterialPrice());
                        }

                        option.put(obj1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the totals and pushes this stage's entries onto optionIds, creating the array
        // first if needed.
        if (option.length() > 0) {
            CommonUtils.price = priceAfterCalculation;
            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(option);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(option);
            }

            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;

            // Unpriced options route by stageType. "3" or "9" opens StageTwoActivity, "2" shows a
            // dialog of follow-up options on this screen, and anything else opens another
            // ServiceTypeActivity. Priced options go straight to address selection.
            if (!questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("3") ||
                        questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("9")) {
                    Intent intent = new Intent(mActivity, StageTwoActivity.class);
                    intent.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                    intent.putExtra("stageType", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                    startActivity(intent);
                } else if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("2")) {
                    // The selection has already been pushed onto optionIds before this dialog
                    // request starts.
                    getServiceTypes(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId(),
                            questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType(),
                            questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                } else {
                    Intent intent = new Intent(mActivity, ServiceTypeActivity.class);
                    intent.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                    intent.putExtra("stageType", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mActivity, AddressesActivity.class);
                intent.putExtra("creatingBooking", "yes");
                startActivity(intent);
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }


    /**
     * Fetches the follow-up question for an option and shows it in a slide-in dialog, not in this
     * screen's list. It blocks input with a non-cancelable ProgressDialog and leaves
     * questionairResponseSecond, the field adapter and the tag lists unchanged.
     */
    private void getServiceTypes(String id, String stageType, String name) {
        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    preferences.getLanguageId(mActivity), id, stageType).enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    // The ProgressDialog is dismissed first on every callback path, so it cannot
                    // stay on screen after a response.
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {

                            // The result dialog can be closed by back, outside tap or the close
                            // icon. Its content comes from the follow-up response's first
                            // question.
                            final Dialog filterDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
                            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            filterDialog.setContentView(R.layout.custom_phonetab_btn_layout);
                            filterDialog.setCancelable(true);
                            filterDialog.setCanceledOnTouchOutside(true);
                            ImageView ivClose = filterDialog.findViewById(R.id.iv_close);
                            ivClose.setOnClickListener((v) -> filterDialog.dismiss());
                            TextView txtQuestion = filterDialog.findViewById(R.id.txtQuestion);
                            RecyclerView rvOptions = filterDialog.findViewById(R.id.rv_options);

                            txtQuestion.setText(response.body().getData().get(0).getQuestionName().get(0).getName() + "");
                            rvOptions.setLayoutManager(new LinearLayoutManager(mActivity));
                            // This local adapter hides the field of the same name and gets every
                            // data item. Its label joins the saved service name and the option
                            // name with a space, so "Cleaning" and "Sofa" become "Cleaning Sofa".
                            PhoneTabSecondStageAdapter adapter = new PhoneTabSecondStageAdapter(mActivity, response.body().getData(),
                                    preferences.getServiceName(mActivity) + " " + name);
                            rvOptions.setAdapter(adapter);
                            filterDialog.show();
                        } else {
                            // An empty follow-up shows the "working on it" text as a dialog, and
                            // the current list stays in place.
                            showError(mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                        }
                    } else {
                        Gson gson = new Gson();
                        try {
                        // Error parsing matches applyPromo. Any exception while reading or parsing
                        // falls to the generic message in the catch below.
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else {
                            if (errorBody.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(mActivity).setMessage(errorBody.getMessage()).setOptionPositive(mActivity.getResources().getString(R.string.update)).hideOptionNegative().setCancelable(false)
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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(mActivity.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures show the no-internet text, and any
                    // other throwable shows the generic error.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getResources().getString(R.string.no_internet_connection));
                    } else {
                        showError(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception dismisses the ProgressDialog so the screen does not stay
            // blocked.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

}
