/*
 * Shows one questionnaire stage of the booking flow. It loads a list of service options either by
 * the option id and stage type in the launching intent or by a promo id, then fills an options
 * list and a row of tag tabs. When the user moves on, it turns the picks into priced JSON entries
 * kept in static CommonUtils fields and opens the next screen. Both loaders store their response
 * in questionairResponseSecond, and the tag-tap handler and the two send methods read it later.
 * All three loaders handle server errors the same way: a session dialog, an update dialog for
 * status 409, or the server's message.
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
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.app.shineclean.adapter.CustomTabsAdapter;
import com.app.shineclean.adapter.PhoneTabSecondStageAdapter;
import com.app.shineclean.adapter.PhoneTabThirdStageAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.categoryListResponse.CategoryName;
import com.app.shineclean.model.questionairResponseSecond.Datum;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.model.questionairResponseSecond.OptionName;
import com.app.shineclean.model.questionairResponseSecond.Pricing;
import com.app.shineclean.model.questionairResponseSecond.QuestionName;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.model.questionairResponseSecond.TagName;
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
 * Both list adapters are built with this activity as their last argument. Through that reference
 * they can reach the two listener callbacks here: onClick(int) for the tag tabs and onUpdate for
 * the subtotal.
 */
public class PhoneTabStageThreeActivity extends BaseActivity implements RecyclerClickListener,
        ItemCountUpdateListener{

    @BindView(R.id.rv_options)
    RecyclerView rv_options;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.txtSubTotal)
    TextView txtSubTotal;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.txtHeader)
    TextView txtHeader;

    /**
     * Released in onDestroy. ButterKnife then nulls the bound view fields, and the rv_options null
     * checks in the network callbacks test for exactly that.
     */
    Unbinder unbinder;
    /**
     * Holds the last response loaded by getServiceTypes(Intent) or applyPromo, and is null until
     * one of them succeeds. onClick(int) and both send methods read option state such as
     * selection, quantity and hasTag from it.
     */
    QuestionairResponseSecond questionairResponseSecond;
    /**
     * Reference to this activity, used as the Context for dialogs, preferences and intents,
     * including inside the anonymous callbacks where a plain this would mean the callback.
     */
    Activity mActivity = PhoneTabStageThreeActivity.this;
    /**
     * Filled by both loaders with every option that has a tag name list. Only its emptiness is
     * tested, to decide whether a tab adapter is created. Nothing here clears it, so options from
     * an earlier load remain after a reload through onNewIntent.
     */
    List<Option> optionTagList = new ArrayList<>();
    /**
     * Holds the distinct first-tag names, in HashSet iteration order after each load. The same
     * list object is handed to CustomTabsAdapter, and onClick(int) looks up tagName.get(pos) with
     * the index the tab click reports.
     */
    List<String> tagName = new ArrayList<>();

    /**
     * Replaced on each successful load. The send methods and the stage routing call its
     * getSelectedPosition, so they depend on a load having completed.
     */
    PhoneTabThirdStageAdapter adapter;
    /**
     * Non-null only once a load has found tagged options. onClick(int) uses it as its guard
     * against running before any tabs exist.
     */
    CustomTabsAdapter tabsAdapter;


    /**
     * Supplies the stored session values (access token, business id, language id, service name,
     * currency) that every request and label below reads.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Passed to the options adapter and read by the Next arrow. onCreate calls clearData() on it
     * before any loading starts.
     */
    ObservableOptions observableOptions = new ObservableOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);

        // The decor view's direction follows the device default locale: right-to-left for language
        // code ar and left-to-right for anything else. The button handling just below keys off the
        // stored language preference instead.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_phone_tab_stage_three);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar starts with the stored service name. getServiceTypes replaces it only with a
        // non-empty question name, while applyPromo always replaces it.
        txtToolbarTitle.setText(preferences.getServiceName(mActivity));
        progressBar.setVisibility(View.GONE);

        // A branch runs only when the stored value is English or Arabic, compared
        // case-insensitively. Any other value leaves btnBack and ivNext untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(ivNext);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
            animateExpand(ivNext);
        }

        // Initializing static main booking fields
        CommonUtils.price = 0.0;
        CommonUtils.discount=0.0;
        CommonUtils.duration = 0.0;
        CommonUtils.manPowerRequired = 0.0;
        // These resets happen only here. onNewIntent reloads the options without clearing the
        // static totals or observableOptions.
        observableOptions.clearData();

        initRecycler(getIntent());
    }

    /**
     * Sets up both lists and starts exactly one request. It calls applyPromo when the intent has a
     * promoId extra, and otherwise getServiceTypes with the intent's id and stageType extras.
     * showProgress runs before either, and every outcome of both loaders calls hideProgress. The
     * layout managers are replaced on each call, including calls from onNewIntent.
     */
    private void initRecycler(Intent data) {

        LinearLayoutManager llm = new LinearLayoutManager(PhoneTabStageThreeActivity.this);
        llm.setSmoothScrollbarEnabled(true);
        rv_options.setLayoutManager(llm);

        LinearLayoutManager llmTags = new LinearLayoutManager(PhoneTabStageThreeActivity.this);
        // The tag tabs scroll horizontally; the options list keeps the default vertical
        // orientation.
        llmTags.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTags.setLayoutManager(llmTags);

        showProgress(mActivity);

        if (data.hasExtra("promoId")) {
            applyPromo(data.getStringExtra("promoId"));
        } else {
            getServiceTypes(data);
        }
    }

    /**
     * Back just delegates to onBackPressed. Next is the direct path to addresses: it checks
     * connectivity and needs a non-empty value from observableOptions. It then stores that value
     * as the single element of a fresh JSONArray in CommonUtils.optionIds and opens
     * AddressesActivity in booking mode.
     */
    @OnClick({R.id.btnBack, R.id.ivNext})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.ivNext:

                if (Connectivity.isConnected(mActivity)) {
                    // The null test comes first so that length() is never called on a null value.
                    if (observableOptions.getValue() != null && observableOptions.getValue().length() > 0) {
                        CommonUtils.optionIds = null;
                        // Whatever optionIds held before, including arrays appended by the send
                        // methods, is dropped here. A value V becomes [V].
                        CommonUtils.optionIds = new JSONArray().put(observableOptions.getValue());
                        Intent intent = new Intent(mActivity, AddressesActivity.class);
                        intent.putExtra("creatingBooking", "yes");
                        startActivity(intent);
                    } else {
                        // Reached when nothing has been picked yet; connectivity has already been
                        // confirmed by this point.
                        CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
                    }
                } else {
                    // When offline, nothing is stored and no screen opens; only the snackbar
                    // appears.
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initRecycler(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views. Callbacks that arrive after this return early on
        // rv_options == null.
        unbinder.unbind();
    }

    /**
     * Handles a tap on a tag tab. It walks the options of the first data block and compares each
     * tagged option's first tag name, ignoring case, with tagName.get(pos). A matching option
     * flips hasTag, and every other tagged option is set to false. As a result, only options of
     * the tapped tag can stay marked. Example: with tags [A, B], tapping B clears the A options
     * and flips the B ones. Options with no tag list are left alone.
     */
    @Override
    public void onClick(int pos) {
        if (tabsAdapter != null) {
            for (int i = 0; i < questionairResponseSecond.getData().get(0).getOptions().size(); i++) {
                if (questionairResponseSecond.getData().get(0).getOptions().get(i).getTagsLinked().getTagName() != null) {
                    if (tagName.get(pos).equalsIgnoreCase(questionairResponseSecond.getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName())) {
                        // Set has_tag to true
                        if (!questionairResponseSecond.getData().get(0).getOptions().get(i).isHasTag()) {
                            questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(true);
                            // notifyDataSetChanged runs once for each option visited, so the whole
                            // list is rebound several times in one tap.
                            adapter.notifyDataSetChanged();
                            int finalI = i;
                            // The scroll is posted to run 200 ms later, after this handler has
                            // returned and the rebind has been requested. When several options
                            // share the tag, each one posts its own scroll and the last one posted
                            // decides the final position.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rv_options.scrollToPosition(finalI);
                                }
                            }, 200);
                        } else {
                            // If tag clicked twice, reset has_tag to false
                            questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Set has_tag for rest of data to false
                        questionairResponseSecond.getData().get(0).getOptions().get(i).setHasTag(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    // Get services
    public void getServiceTypes(Intent data) {
        // Loads the option list for the intent's id and stageType extras. On success with data, it
        // builds the options adapter from the first data block and its selection type. It creates
        // the tag tabs only when some option has tag names. An empty data list, an error body or a
        // failure instead hides the list and the Next arrow and shows the fallback text.
        try{
            // The request is only enqueued here, and Retrofit delivers the result later to
            // onResponse or onFailure on the main thread. The outer catch only handles exceptions
            // thrown while building or enqueuing the call.
            RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), data.getStringExtra("id"), data.getStringExtra("stageType")).
                    enqueue(new Callback<QuestionairResponseSecond>() {
                        @Override
                        public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                            hideProgress();
                            // The activity may have been destroyed while the request was in
                            // flight. Unbinding has then nulled the views, so the callback stops
                            // before touching them.
                            if (rv_options == null) return;
                            if (response.body() != null) {
                                questionairResponseSecond = response.body();
                                if (response.body().getData().size() > 0) {
                                    // An empty first question name keeps the title that onCreate
                                    // took from the service-name preference.
                                    if (!response.body().getData().get(0).getQuestionName().get(0).getName().equalsIgnoreCase("")) {
                                        txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                                    }
                                    txtHeader.setVisibility(View.GONE);
                                    // Only the first data block feeds the list. The adapter gets
                                    // its options, its selection type, this screen's
                                    // observableOptions and this activity as listener.
                                    adapter = new PhoneTabThirdStageAdapter(mActivity, response.body().getData().get(0).getOptions(),
                                            response.body().getData().get(0).getSelectionType(),
                                            observableOptions, PhoneTabStageThreeActivity.this);
                                    rv_options.setAdapter(adapter);
                                    rv_options.setVisibility(View.VISIBLE);

                                    // Several options can carry the same first tag name, so
                                    // tagName may hold duplicates until the set step below. Only
                                    // the first entry of each option's tag list is used.
                                    for (int i = 0; i < response.body().getData().get(0).getOptions().size(); i++) {
                                        if (response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName() != null) {
                                            optionTagList.add(response.body().getData().get(0).getOptions().get(i));
                                            tagName.add(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName());
                                        }
                                    }

                                    // Passing the list through a HashSet removes duplicates, but
                                    // the tabs then follow the set's iteration order rather than
                                    // the option order. For example, [A, B, A] becomes A and B in
                                    // whatever order the set yields.
                                    Set set = new HashSet(tagName);
                                    tagName.clear();
                                    tagName.addAll(set);

                                    // When no option is tagged, rvTags gets no new adapter and
                                    // tabsAdapter keeps its previous value.
                                    if (!optionTagList.isEmpty()) {
                                        tabsAdapter = new CustomTabsAdapter(mActivity, tagName, PhoneTabStageThreeActivity.this);
                                        rvTags.setAdapter(tabsAdapter);
                                    }

                                } else {
                                    // A successful response with an empty data list shows the
                                    // fallback text instead of the list. ivNext is hidden as well,
                                    // so Next cannot be pressed.
                                    txtHeader.setVisibility(View.GONE);
                                    rv_options.setVisibility(View.GONE);
                                    ivNext.setVisibility(View.GONE);
                                    txtNoServices.setVisibility(View.VISIBLE);
                                    txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                }

                            } else {
                                rv_options.setVisibility(View.GONE);
                                ivNext.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                                txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                txtHeader.setVisibility(View.GONE);
                                // Parses the error body as ErrorBody. An error field of
                                // Unauthorized or Payment Required opens the session-expired
                                // dialog. Status 409 opens a non-cancelable dialog whose only
                                // button calls CommonUtils.openPlayStoreIntent, and any other
                                // error shows the server's message. A missing body or null field
                                // throws inside this try and ends in the generic error message.
                                Gson gson = new Gson();
                                try {
                                ErrorBody message = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if ((message.getError().equalsIgnoreCase("Unauthorized")|| message.getError().equalsIgnoreCase("Payment Required"))){
                                    CommonUtils.sessionExpireDialog(mActivity,message.getMessage());
                                }else{

                                    if (message.getStatusCode()==409){
                                        try{
                                            ErrorDialog.with(mActivity)
                                                    .setMessage(message.getMessage())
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
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        showError(message.getMessage());
                                    }
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                            // hideProgress is called before the null check, so it still runs after
                            // the views have been unbound.
                            hideProgress();
                            if (rv_options == null) return;
                            rv_options.setVisibility(View.GONE);
                            ivNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                            txtHeader.setVisibility(View.GONE);
                            // Only these exception types count as a connection problem; any
                            // other failure gets the generic message.
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException){
                                showError(getString(R.string.no_internet_connection));
                            }else{
                                showError(getString(R.string.some_error_occurred));
                            }

                        }
                    });
    }catch (Exception e){
            // Reached only when building or enqueuing the call throws. In that case no callback
            // will run, so the fallback view is shown here directly.
            e.printStackTrace();
    hideProgress();

            rv_options.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            txtHeader.setVisibility(View.GONE);
        }
    }

    // apply promocode
    private void applyPromo(String extra) {
        // Loads the options through a promo id rather than an option id. A successful response
        // with data first seeds booking state from the first block's main sub-category. It sets
        // fromPromo, the category id and name, and the base fare in CommonUtils, and stores the
        // service name, delivery flag, slot flag and buffer time in preferences. It then builds
        // the same option list and tag tabs as getServiceTypes.
        try{
            RestClient.getApiInterface().applyPromocode(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), extra).
                    enqueue(new Callback<QuestionairResponseSecond>() {
                        @Override
                        public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                            hideProgress();
                            if (rv_options == null) return;
                            if (response.body() != null) {
                                questionairResponseSecond = response.body();
                                if (response.body().getData().size() > 0) {
                                    // This file never sets fromPromo back to false; here it is set
                                    // before the other promo fields.
                                    CommonUtils.fromPromo = true;
                                    CommonUtils.categoryId = response.body().getData().get(0).getMainSubCat().getId();
                                    CommonUtils.categoryName = response.body().getData().get(0).getMainSubCat().getCategoryName().get(0).getName();
                                    preferences.setServiceName(mActivity, response.body().getData().get(0).getMainSubCat().getCategoryName().get(0).getName());
                                    CommonUtils.baseFare = response.body().getData().get(0).getMainSubCat().getBaseFare();

                                    if (response.body().getData().get(0).getMainSubCat().getDelivery() != null) {
                                        // Present values are stored as their string form ("" +
                                        // value), and a missing value is stored as the string
                                        // false.
                                        preferences.setIsDelivery(mActivity, "" + response.body().getData().get(0).getMainSubCat().getDelivery());
                                    } else {
                                        preferences.setIsDelivery(mActivity, "false");
                                    }

                                    if (response.body().getData().get(0).getMainSubCat().getSlotWise() != null) {
                                        // Uses the same string-or-false rule as the delivery flag
                                        // above.
                                        preferences.setIsTimeSlot(mActivity, "" + response.body().getData().get(0).getMainSubCat().getSlotWise());
                                    } else {
                                        preferences.setIsTimeSlot(mActivity, "false");
                                    }

                                    if (response.body().getData().get(0).getBufferTimeinMins() != null) {
                                        // A missing buffer time falls back to the fixed string 90.
                                        preferences.setBufferTime(mActivity, response.body().getData().get(0).getBufferTimeinMins());
                                    } else {
                                        preferences.setBufferTime(mActivity, "90");
                                    }
                                    // Unlike getServiceTypes, this replaces the title even when
                                    // the question name is empty.
                                    txtToolbarTitle.setText(response.body().getData().get(0).getQuestionName().get(0).getName());
                                    txtHeader.setVisibility(View.GONE);
                                    adapter = new PhoneTabThirdStageAdapter(mActivity, response.body().getData().get(0).getOptions(),
                                            response.body().getData().get(0).getSelectionType(),
                                            observableOptions, PhoneTabStageThreeActivity.this);
                                    rv_options.setAdapter(adapter);
                                    rv_options.setVisibility(View.VISIBLE);

                                    // Find if response has tags and store all tag returned
                                    for (int i = 0; i < response.body().getData().get(0).getOptions().size(); i++) {
                                        if (response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName() != null) {
                                            optionTagList.add(response.body().getData().get(0).getOptions().get(i));
                                            tagName.add(response.body().getData().get(0).getOptions().get(i).getTagsLinked().getTagName().get(0).getName());
                                        }
                                    }

                                    // Same dedupe as in getServiceTypes, so tab order after this
                                    // step follows the HashSet and not the option list.
                                    Set set = new HashSet(tagName);
                                    tagName.clear();
                                    tagName.addAll(set);
                                    if (!optionTagList.isEmpty()) {
                                        tabsAdapter = new CustomTabsAdapter(mActivity, tagName, PhoneTabStageThreeActivity.this);
                                        rvTags.setAdapter(tabsAdapter);
                                    }


                                } else {
                                    // An empty data list gets the same fallback view as in
                                    // getServiceTypes.
                                    txtHeader.setVisibility(View.GONE);
                                    rv_options.setVisibility(View.GONE);
                                    ivNext.setVisibility(View.GONE);
                                    txtNoServices.setVisibility(View.VISIBLE);
                                    txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                }

                            } else {
                                rv_options.setVisibility(View.GONE);
                                ivNext.setVisibility(View.GONE);
                                txtNoServices.setVisibility(View.VISIBLE);
                                txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                txtHeader.setVisibility(View.GONE);
                                // The error body goes through the same session, 409 and message
                                // branches as in getServiceTypes(Intent), with the generic message
                                // when parsing throws.
                                Gson gson = new Gson();
                                try {
                                ErrorBody message = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if ((message.getError().equalsIgnoreCase("Unauthorized")|| message.getError().equalsIgnoreCase("Payment Required"))){
                                    CommonUtils.sessionExpireDialog(mActivity,message.getMessage());
                                }else{

                                    if (message.getStatusCode()==409){
                                        try{
                                            ErrorDialog.with(mActivity)
                                                    .setMessage(message.getMessage())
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
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        showError(message.getMessage());
                                    }
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                            // Mirrors the getServiceTypes failure path: the fallback view, then
                            // the connection message for the listed network exception types and
                            // the generic message otherwise.
                            hideProgress();
                            if (rv_options == null) return;
                            rv_options.setVisibility(View.GONE);
                            ivNext.setVisibility(View.GONE);
                            txtNoServices.setVisibility(View.VISIBLE);
                            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                            txtHeader.setVisibility(View.GONE);

                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException){
                                showError(getString(R.string.no_internet_connection));
                            }else{
                                showError(getString(R.string.some_error_occurred));
                            }
                        }
                    });
    }catch (Exception e){
            // Runs only for a synchronous failure while building or enqueuing the call, since no
            // callback follows it.
            e.printStackTrace();
    hideProgress();
            rv_options.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
            txtNoServices.setText(getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
            txtHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable ErrorDialog with a single dismiss button whose callback does nothing.
     * Any exception while building or showing the dialog is printed and dropped, so callers never
     * see a failure from here.
     */
    private void showError(String message){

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

    // If service options selected with multiple selection
    public void sendMultipleOptions() {
        // Builds one JSON entry per selected option across every data block, sums the totals,
        // stores them in CommonUtils and then chooses the next screen. The adapter is read only
        // when the total price is zero. Its selected position in the first block then picks the
        // option passed to ServiceTypeActivity.
        JSONArray jsonArrayOptions = new JSONArray();
        JSONObject jsonObjectOptions;

        // Totals for every selected option across all data blocks. Price is summed and duration is
        // the largest seen. Man-power is summed as quantity times person, and discount adds
        // discountPrice once per option whose discount flag is set.
        double totalPrice = 0, duration = 0, manPowerRequired = 0, discount = 0;
        // An exception part-way through is printed and swallowed. Entries already built are then
        // discarded, so nothing is sent below.
        try {
            if (questionairResponseSecond.getData() != null && questionairResponseSecond.getData().size() > 0) {
                for (int j = 0; j < questionairResponseSecond.getData().size(); j++) {
                    for (int i = 0; i < questionairResponseSecond.getData().get(j).getOptions().size(); i++) {
                        if (questionairResponseSecond.getData().get(j).getOptions().get(i).isSelected()) {
                            // A selected option with quantity 0 counts as one unit, and otherwise
                            // its chosen quantity is used. A quantity of 3 therefore triples the
                            // line price and the persons value.
                            int quantity = 0;
                            double priceQty = 0;
                            if (questionairResponseSecond.getData().get(j).getOptions().get(i).isSelected() && questionairResponseSecond.getData().get(j).getOptions().get(i).getSelectedQuantity() == 0) {
                                quantity = 1;
                            } else {
                                quantity = questionairResponseSecond.getData().get(j).getOptions().get(i).getSelectedQuantity();
                            }

                            // Options without the price flag add nothing to the totals and get
                            // totalPrice 0.0. Their entry still reads price, person and material
                            // price from the first pricing element.
                            if (questionairResponseSecond.getData().get(j).getOptions().get(i).getIsPrice()) {
                                if (questionairResponseSecond.getData().get(j).getOptions().get(i).getDiscount()) {
                                    // Worked example: price 10, discountPrice 2, discount on,
                                    // quantity 3. Then priceQty = 3 * (10 - 2) = 24, discount adds
                                    // 2, and manPowerRequired adds 3 times person.
                                    priceQty = quantity * (questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPrice() - questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getDiscountPrice());
                                } else {
                                    priceQty = quantity * (questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPrice());
                                }
                                // Added once per option, only when the option's discount flag is
                                // on.
                                if (questionairResponseSecond.getData().get(j).getOptions().get(i).getDiscount())
                                    discount += questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getDiscountPrice();
                                if (Double.valueOf(questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getDuration()) > duration) {
                                    duration = Double.valueOf(questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getDuration());
                                }
                                manPowerRequired += (quantity * Double.valueOf(questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPerson()));
                            }
                            totalPrice += (priceQty);

                            // Each entry carries the unit price after discount as price and the
                            // line total as a string in totalPrice, for example 24.0. serviceDesc
                            // joins the intent's ServiceName extra and the option name with an
                            // underscore.
                            jsonObjectOptions = new JSONObject();
                            jsonObjectOptions.put("optionName", questionairResponseSecond.getData().get(j).getOptions().get(i).getOptionName().get(0).getName());
                            jsonObjectOptions.put("optionId", questionairResponseSecond.getData().get(j).getOptions().get(i).getId());
                            jsonObjectOptions.put("quantity", quantity);
                            jsonObjectOptions.put("totalPrice", "" + priceQty);
                            jsonObjectOptions.put("serviceDesc", getIntent().getStringExtra("ServiceName") + "_" + questionairResponseSecond.getData().get(j).getOptions().get(i).getOptionName().get(0).getName());
                            // persons is written for every entry, priced or not, as quantity times
                            // the option's person value.
                            jsonObjectOptions.put("persons", (quantity * Double.valueOf(questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPerson())));


                            if (questionairResponseSecond.getData().get(j).getOptions().get(i).getDiscount()) {
                                jsonObjectOptions.put("price", questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPrice() -
                                        questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getDiscountPrice());
                            } else {
                                jsonObjectOptions.put("price", questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getPrice());
                            }
                            jsonObjectOptions.put("withMaterialPrice", questionairResponseSecond.getData().get(j).getOptions().get(i).getPricing().get(0).getWithMaterialPrice());

                            jsonArrayOptions.put(jsonObjectOptions);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonArrayOptions = new JSONArray();
        }

        // An empty array, whether nothing was selected or an exception cleared it, only shows the
        // select-a-service snackbar and leaves CommonUtils untouched.
        if (jsonArrayOptions.length() > 0) {
            CommonUtils.price = totalPrice;
            // JSONArray.remove exists only from API 19, hence the version check. The last element
            // of optionIds is dropped before the new array is appended, so repeated sends replace
            // that element instead of stacking: [A] becomes [B]. A null optionIds throws inside
            // the inner try, which is printed, and the null case is handled just below.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                try{
                    CommonUtils.optionIds.remove(CommonUtils.optionIds.length()-1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (CommonUtils.optionIds != null) {
                // optionIds therefore holds nested arrays, and this appends the whole option array
                // as one element.
                CommonUtils.optionIds.put(jsonArrayOptions);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArrayOptions);
            }

            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;
            // A zero total, for example when only unpriced options are chosen, leads to
            // ServiceTypeActivity. Any positive total goes straight to AddressesActivity in
            // booking mode.
            if (totalPrice == 0) {
                Intent extra = new Intent(mActivity, ServiceTypeActivity.class);
                // getSelectedPosition indexes the first data block only, even though the entries
                // above may come from any block.
                extra.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                extra.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                extra.putExtra("stageType", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                startActivity(extra);
            } else {
                Intent intent = new Intent(mActivity, AddressesActivity.class);
                intent.putExtra("creatingBooking", "yes");
                startActivity(intent);
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }

    }

    // If service options selected with single selection
    public void sendSingleOptions() {
        // Builds a single entry for the option at the adapter's selected position in the first
        // data block. Quantity-type options (getIncDecType) need a selected quantity above zero or
        // nothing is built, and other options always count as one unit. It then stores the totals
        // the same way as sendMultipleOptions. Unpriced options are routed by stage type, and
        // priced ones go to AddressesActivity.
        JSONArray jsonArrayOptions = new JSONArray();
        JSONObject jsonObjectOptions;

        // In the quantity branch, CommonUtils.price and the "totalPrice" field get quantity times
        // the unit price, and "price" carries only the unit price. Example: price 10,
        // discountPrice 2, discount on, quantity 3 gives optionPrice 8, priceQty 24 and
        // CommonUtils.price 24.
        double totalPrice = 0, duration = 0, manPowerRequired = 0, priceQty = 0, discount=0;
        try {
            if (questionairResponseSecond.getData() != null && questionairResponseSecond.getData().size() > 0) {
                if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIncDecType()) {
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() > 0) {
                        // Price of a single item of the option
                        double optionPrice = 0;
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                priceQty = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() * (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice() - questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice());
                            } else {
                                priceQty = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() * (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice());
                            }
                            totalPrice += (priceQty);
                            // The discount total adds discountPrice once when the option's
                            // discount flag is set, whatever the quantity.
                            if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount())
                                discount += questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            // Duration comes from this single option when it is positive; zero or
                            // less leaves it at 0.
                            if (Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration()) > 0)
                                duration = Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());
                            // Like "persons" below, manPowerRequired adds the per-person value
                            // times the quantity. With person 2 and quantity 3 this adds 6.0.
                            manPowerRequired += (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() * Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson()));

                            // optionPrice is the unit price after discount and is written to
                            // price, while priceQty goes to totalPrice. For an unpriced option
                            // both stay 0.
                            if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {
                                optionPrice = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice() - questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                            } else {
                                optionPrice = questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                            }
                        }

                        jsonObjectOptions = new JSONObject();
                        jsonObjectOptions.put("optionId", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                        jsonObjectOptions.put("optionName", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                        jsonObjectOptions.put("quantity", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity());
                        jsonObjectOptions.put("totalPrice", "" + priceQty);
                        jsonObjectOptions.put("serviceDesc", getIntent().getStringExtra("ServiceName") + "_" + questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                        // persons and withMaterialPrice are written only for priced options,
                        // unlike sendMultipleOptions, which writes them for every entry.
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            jsonObjectOptions.put("persons", (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getSelectedQuantity() * Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson())));
                        }
                        jsonObjectOptions.put("price", optionPrice);
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                            jsonObjectOptions.put("withMaterialPrice", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getWithMaterialPrice());
                        }
                        jsonArrayOptions.put(jsonObjectOptions);
                    }
                } else {
                    // Path for non-quantity options: the totals count exactly one unit. Example:
                    // price 10, discountPrice 2, discount on gives totalPrice 8 and discount 2,
                    // and manPowerRequired adds person once.
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        if (!questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount()) {

                            totalPrice +=  questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice();
                        } else {
                            totalPrice +=  questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPrice() - questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        }
                        if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getDiscount())
                            discount += questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDiscountPrice();
                        if (Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration()) > 0)
                            duration = Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getDuration());

                        manPowerRequired +=  Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson());
                    }

                    jsonObjectOptions = new JSONObject();
                    jsonObjectOptions.put("optionId", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    jsonObjectOptions.put("optionName", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                    jsonObjectOptions.put("quantity", 1);
                    // totalPrice and price both carry the one-unit total, for example 8.0 as a
                    // string and 8.0 as a number.
                    jsonObjectOptions.put("totalPrice", "" + totalPrice);
                    jsonObjectOptions.put("serviceDesc", getIntent().getStringExtra("ServiceName") + "_" + questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        jsonObjectOptions.put("persons", Double.valueOf(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getPerson()));
                    }
                    jsonObjectOptions.put("price", totalPrice);
                    if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                        jsonObjectOptions.put("withMaterialPrice", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getPricing().get(0).getWithMaterialPrice());
                    }
                    jsonArrayOptions.put(jsonObjectOptions);
                }
            }
        } catch (Exception e) {
            // No reset is needed here. Each branch puts its object into the array as its last
            // step, so an exception leaves the array empty and the snackbar path below runs.
            e.printStackTrace();
        }

        if (jsonArrayOptions.length() > 0) {
            CommonUtils.price = totalPrice;
            // Same replace-the-last-entry step as in sendMultipleOptions, with the same API 19
            // limit.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                try{
                    CommonUtils.optionIds.remove(CommonUtils.optionIds.length()-1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (CommonUtils.optionIds != null) {
                CommonUtils.optionIds.put(jsonArrayOptions);
            } else {
                CommonUtils.optionIds = new JSONArray();
                CommonUtils.optionIds.put(jsonArrayOptions);
            }
            CommonUtils.duration = duration;
            CommonUtils.manPowerRequired = manPowerRequired;
            CommonUtils.discount = discount;

            // Routing depends on the option's stage type only when the option has no price. Stage
            // types 3, 5, 6 and 9 open StageTwoActivity, and 2 opens the sub-option dialog on this
            // screen. Any other value opens a new PhoneTabStageThreeActivity for that option,
            // which has no promoId extra and so loads through getServiceTypes.
            if (!questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getIsPrice()) {
                if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("3") || questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("9") ||
                        questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("5") || questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("6")) {
                    Intent extra = new Intent(mActivity, StageTwoActivity.class);
                    extra.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    extra.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                    extra.putExtra("stageType", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                    startActivity(extra);
                } else if (questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType().equalsIgnoreCase("2")){
                    getServiceTypes(questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId(),
                            questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType(),
                            questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getOptionName().get(0).getName());
                } else {
                    Intent extra = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                    extra.putExtra("id", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getId());
                    extra.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                    extra.putExtra("stageType", questionairResponseSecond.getData().get(0).getOptions().get(adapter.getSelectedPosition()).getStageType());
                    startActivity(extra);
                }
            } else {
                // Priced options skip the stage routing and open AddressesActivity in booking
                // mode.
                Intent intent = new Intent(mActivity, AddressesActivity.class);
                intent.putExtra("creatingBooking", "yes");
                startActivity(intent);
            }
        } else {
            CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.please_select_a_service));
        }
    }

    /**
     * Fetches the next stage for an option and shows it in a dialog on this screen instead of on a
     * new screen. A non-cancelable ProgressDialog covers the request and is dismissed on every
     * outcome. This screen's fields, including questionairResponseSecond and the adapters, are
     * left unchanged.
     */
    private void getServiceTypes(String id, String stageType, String optionName) {

        ProgressDialog pDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        pDialog.setMessage(mActivity.getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        try{
            // Uses the same endpoint as getServiceTypes(Intent), with the option's id and stage
            // type in place of the intent extras.
            RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity), id, stageType).
                    enqueue(new Callback<QuestionairResponseSecond>() {
                        @Override
                        public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                            pDialog.dismiss();
                            if (response.body() != null) {

                                if (response.body().getData().size() > 0) {
                                    Dialog dialog = new Dialog(mActivity, R.style.DialogSlideAnim);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.custom_phonetab_btn_layout);
                                    dialog.setCancelable(true);
                                    dialog.setCanceledOnTouchOutside(true);

                                    ImageView iv_close = dialog.findViewById(R.id.iv_close);
                                    iv_close.setOnClickListener(v -> {
                                        dialog.dismiss();
                                    });

                                    TextView txtQuestion = dialog.findViewById(R.id.txtQuestion);
                                    // The dialog's header shows the first question name of the
                                    // first data block.
                                    txtQuestion.setText("" + response.body().getData().get(0).getQuestionName().get(0).getName());

                                    // This local rv_options shadows the activity's field; it is
                                    // the list inside the dialog layout.
                                    RecyclerView rv_options = (RecyclerView) dialog.findViewById(R.id.rv_options);
                                    rv_options.setLayoutManager(new LinearLayoutManager(PhoneTabStageThreeActivity.this.mActivity));
                                    // The adapter gets the whole data list, not just the first
                                    // block. Its label is the stored service name and the option
                                    // name joined by a space.
                                    rv_options.setAdapter(new PhoneTabSecondStageAdapter(PhoneTabStageThreeActivity.this.mActivity, response.body().getData(), preferences.getServiceName(PhoneTabStageThreeActivity.this.mActivity) + " " + optionName));

                                    dialog.show();
                                } else {
                                    // An empty data list shows the fallback text in an error
                                    // dialog instead of opening the options dialog.
                                    showError(mActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                                }

                            } else {
                                // The error body goes through the same session, 409 and message
                                // branches as the other loaders.
                                Gson gson = new Gson();
                                try {
                                ErrorBody message = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if ((message.getError().equalsIgnoreCase("Unauthorized")|| message.getError().equalsIgnoreCase("Payment Required"))){
                                    CommonUtils.sessionExpireDialog(mActivity,message.getMessage());
                                }else{

                                    if (message.getStatusCode()==409){
                                        try{
                                            ErrorDialog.with(mActivity)
                                                    .setMessage(message.getMessage())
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
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else{
                                        showError(message.getMessage());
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
                            // Uses the same network-exception split as the other loaders, but only
                            // a dialog is shown and the list on this screen stays as it was.
                            pDialog.dismiss();
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException){
                                showError(mActivity.getResources().getString(R.string.no_internet_connection));
                            }else{
                                showError(mActivity.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    });
    }catch (Exception e){
            // A synchronous failure while building or enqueuing the call still dismisses the
            // progress dialog, so the screen does not stay blocked.
            e.printStackTrace();
    pDialog.dismiss();
        }
    }

    // Shows the subtotal when a selected quantity changes
    @Override
    public void onUpdate(int pos, int newQuantity, int previousQuantity) {
        try {
            // A total of zero or less hides the subtotal line.
            if (CommonUtils.price > 0) {
                txtSubTotal.setVisibility(View.VISIBLE);
                // Formats with the English locale so the digits and decimal point stay Latin in
                // Arabic mode, always to three decimals. For example, 24 becomes 24.000 after the
                // stored currency.
                txtSubTotal.setText(mActivity.getResources().getString(R.string.subtotal) + ": " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));
            } else {
                txtSubTotal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
