/*
 * Shows the promo codes available for the stored business id in a list. When opened with the
 * "summery" extra set to "1", it also lets the user type a code and validate it on the server.
 * Validation sends the typed code, the passed amount, CommonUtils.categoryId and the options taken
 * from CommonUtils.optionIds; on success it writes the result into CommonUtils.promoData and goes
 * back. An access token equal to "bearer" replaces the list with a login prompt, and no request is
 * made in that case. Server and network errors are shown through ErrorDialog, and onDestroy
 * unbinds the views and cancels the list request.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.PromoAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.promocodeResponse.ApplyPromocodesResponse;
import com.app.shineclean.model.promocodeResponse.PromocodesResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosActivity extends BaseActivity {
    /**
     * The activity itself, kept as a Context for preferences, dialogs, the adapter and the REST
     * calls.
     */
    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    @BindView(R.id.rvPromos)
    RecyclerView rvPromos;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.edt_promo_enter)
    AppCompatEditText edtPromo;
    @BindView(R.id.tilpromo)
    TextInputLayout tilPromo;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    Unbinder unbinder;
    @BindView(R.id.btnApply)
    AppCompatButton btnApply;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * "1" turns on the code-entry controls. The value is also passed to PromoAdapter, so the list
     * rows can depend on it.
     */
    String summery;
    /**
     * Order amount from the intent, defaulting to 0. It is given to the adapter and sent to
     * checkPromocode as text, so 150.0 goes out as "150.0".
     */
    double amount;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_noid)
    LinearLayout ll_noid;
    @BindView(R.id.btn_book)
    AppCompatButton btnLogin;
    @BindView(R.id.tv_label)
    TextView tv_label;
    PromocodesResponse promocodesResponse;
    /**
     * Only the list request is kept in a field, so onDestroy can cancel it.
     */
    Call<PromocodesResponse> getPromocodes;
    PromoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Layout direction follows the device's default locale: language "ar" gives right-to-left,
        // and any other language gives left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_promo_code);
        // Binding must come after setContentView because ButterKnife finds the @BindView views in
        // the content just set; a view missing from the layout makes this call throw.
        unbinder = ButterKnife.bind(this);
        // A failure while logging the analytics event is only printed, so the screen still opens.
        try {
            logFirebaseEvents("PROMOS_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.promo_code_screen));
        // The stored language preference decides the back-button animation; a value other than
        // English or Arabic leaves the button untouched.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }
        // Without the extra, summery becomes "0" and amount keeps its default of 0, which hides
        // the code-entry controls.
        if (getIntent().hasExtra("summery")) {
            summery = getIntent().getStringExtra("summery");
            amount = getIntent().getDoubleExtra("amount", 0);
        } else {
            summery = "0";
        }
        // Only the exact string "1" shows the apply button, input field and search row; for
        // example "0" hides all three.
        if (summery.equals("1")) {
            btnApply.setVisibility(View.VISIBLE);
            tilPromo.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.GONE);
            tilPromo.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
        }
        CommonUtils.fromPromo = false;
        // The case-insensitive "bearer" token shows the ll_noid section with its login button and
        // hides the spinner. initRecycler is never reached, so no list is requested.
        if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
            ll_main.setVisibility(View.GONE);
            ll_noid.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.VISIBLE);
            ll_noid.setVisibility(View.GONE);
            initRecycler();

        }
        // Opens the login screen on top of this one; this activity is not finished.
        btnLogin.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, LoginActivity.class));
        });
        // Any edit clears the "enter promocode" error set by the apply button when the field was
        // empty.
        edtPromo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tilPromo.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Refreshes summery and amount only. The control visibility and the adapter were set up in
     * onCreate and are not rebuilt here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getIntent().hasExtra("summery")) {
            summery = getIntent().getStringExtra("summery");
            amount = getIntent().getDoubleExtra("amount", 0);
        } else {
            summery = "0";
        }
    }

    /**
     * Sets a vertical, non-reversed list layout before starting the fetch, so the adapter set in
     * the callback has a layout manager.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPromos.setLayoutManager(layoutManager);
        getPromos();
    }

    /**
     * The back button goes back. Apply validates only when there is a connection and the field is
     * not empty; otherwise it shows a snackbar or a field error.
     */
    @OnClick({R.id.btnBack, R.id.btnApply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnApply:
                if (Connectivity.isConnected(mActivity)) {
                    if (!edtPromo.getText().toString().equalsIgnoreCase("")) {
                        checkPromo();
                    } else {
                        tilPromo.setError(mActivity.getResources().getString(R.string.enter_promocode));
                    }
                } else {
                    CommonUtils.showSnackBarInternet(layoutMain, mActivity, getString(R.string.no_internet_connection));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the list with the stored token and business id. Each outcome is handled so the
     * spinner and empty label end in a defined state: rows when data is present, tv_label in every
     * other case.
     */
    private void getPromos() {
        try {
            getPromocodes = RestClient.getApiInterface().getPromocodes(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity));
            getPromocodes.enqueue(new Callback<PromocodesResponse>() {
                @Override
                public void onResponse(Call<PromocodesResponse> call, Response<PromocodesResponse> response) {
                    if (response.body() != null) {
                        progressBar.setVisibility(View.GONE);
                        promocodesResponse = response.body();
                        if (promocodesResponse != null) {
                            // A body with one or more entries gets a new adapter, which also
                            // receives summery and amount. An empty list shows tv_label instead.
                            if (promocodesResponse.getData().size() > 0) {
                                adapter = new PromoAdapter(mActivity, promocodesResponse, summery, amount);
                                rvPromos.setAdapter(adapter);
                                rvPromos.setVisibility(View.VISIBLE);
                                tv_label.setVisibility(View.GONE);
                            } else {
                                rvPromos.setVisibility(View.GONE);
                                tv_label.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvPromos.setVisibility(View.GONE);
                            tv_label.setVisibility(View.VISIBLE);
                        }
                    } else {
                        try {
                        // Parses the error body as ErrorBody. If there is no error body, or it
                        // does not parse into a usable object, the catch below shows a generic
                        // message instead.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Unauthorized or Payment Required opens the session-expiry dialog. A 409
                        // status opens a non-cancelable dialog whose button opens the Play Store.
                        // Any other error shows the retry dialog.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog
                                        .with(mActivity)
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
                        // After any error dialog, the list is hidden and the empty label is shown.
                        rvPromos.setVisibility(View.GONE);
                        tv_label.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<PromocodesResponse> call, Throwable t) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Connection, timeout and SSL failures show the "our end" message; any
                        // other throwable shows the generic one.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                        } else {
                            showError(getString(R.string.some_error_occurred));
                        }
                        rvPromos.setVisibility(View.GONE);
                        tv_label.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            rvPromos.setVisibility(View.GONE);
            tv_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every path hides the progress dialog again: both callbacks call hideProgress(), and so does
     * the outer catch that handles failures before enqueueing.
     */
    private void checkPromo() {
        showProgress(mActivity);

        try {
            // Expects CommonUtils.optionIds to hold an array of options as its first element. Each
            // option is copied with only optionId and totalPrice, and totalPrice is turned into a
            // string. For example, [[{"optionId":5,"totalPrice":20,"price":10}]] becomes
            // [{"optionId":5,"totalPrice":"20"}].
            JSONArray optionIdArray = new JSONArray();
            try {
                for (int i = 0; i < CommonUtils.optionIds.getJSONArray(0).length(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("optionId", CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("optionId"));
                    object.put("totalPrice", "" + CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("totalPrice"));
                    optionIdArray.put(object);
                }
            } catch (JSONException e) {
                // Reached when the first element is not an array, so it is treated as a single
                // option object. It is copied whole with optionName, quantity and price removed,
                // keeping other keys and their types. For example,
                // [{"optionId":5,"optionName":"x","quantity":2,"price":10,"totalPrice":20}] gives
                // [{"optionId":5,"totalPrice":20}].
                optionIdArray.put(new JSONObject(CommonUtils.optionIds.get(0).toString()));
                optionIdArray.getJSONObject(0).remove("optionName");
                optionIdArray.getJSONObject(0).remove("quantity");
                optionIdArray.getJSONObject(0).remove("price");
            }
            // Sends the trimmed code, so " SAVE10 " goes out as "SAVE10". The option array is sent
            // as JSON text.
            RestClient.getApiInterface().checkPromocode(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity), edtPromo.getText().toString().trim(),
                    "" + amount, CommonUtils.categoryId, optionIdArray.toString()).enqueue(new Callback<ApplyPromocodesResponse>() {
                @Override
                public void onResponse(Call<ApplyPromocodesResponse> call, Response<ApplyPromocodesResponse> response) {
                    hideProgress();
                    if (response.body() != null) {
                        try {
                            // The previous promoData is replaced with four string fields.
                            // promoValue comes from getAmountDeduct on the outer data, and the
                            // other three come from the nested promo object. The result is handed
                            // back only through CommonUtils.promoData before leaving the screen.
                            CommonUtils.promoData = new JSONObject();
                            CommonUtils.promoData.put("promoId", "" + response.body().getData().getData().getId());
                            CommonUtils.promoData.put("promoName", "" + response.body().getData().getData().getName());
                            CommonUtils.promoData.put("promoValue", "" + response.body().getData().getAmountDeduct());
                            CommonUtils.promoData.put("promoType", "" + response.body().getData().getData().getPromocodeType());
                            onBackPressed();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        // Same error routing as the list request, except that remaining errors get
                        // a dismiss-only dialog. A retry would re-run the list fetch, not the
                        // check.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog
                                        .with(mActivity)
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
                            showErrorPromocheck(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorPromocheck(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApplyPromocodesResponse> call, Throwable t) {
                    hideProgress();
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showErrorPromocheck(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showErrorPromocheck(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Used only for promo-check errors. It shows a non-cancelable dialog whose single button just
     * closes it, since both callbacks are empty.
     */
    private void showErrorPromocheck(String message) {
        try {
            ErrorDialog
                    .with(mActivity)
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

    /**
     * Used only for list-fetch errors. It shows a non-cancelable dialog whose button calls
     * getPromos() again, so the user must retry to close it.
     */
    private void showError(String errorMessage) {
        try {
            ErrorDialog
                    .with(mActivity)
                    .setMessage(errorMessage)
                    .setOptionPositive(getString(R.string.retry))
                    .hideOptionNegative()
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            getPromos();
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
     * Views are unbound first and the list request is cancelled afterwards, only if it was
     * started. The promo-check request is not held in a field, so it is not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (getPromocodes != null && getPromocodes.isExecuted()) {
            getPromocodes.cancel();
        }
    }
}
