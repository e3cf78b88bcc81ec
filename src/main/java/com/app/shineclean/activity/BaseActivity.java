package com.app.shineclean.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.languageResponse.LanguageResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.LocaleHelper;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common base of the app's screens: language and layout direction, status bar colour, a blocking
 * progress dialog, keyboard hiding, analytics events and screen transitions.
 */
public class BaseActivity extends AppCompatActivity {

    protected SPreferences sPreferences = new SPreferences();

    /** The dialog shown by showProgress; null while none is shown. */
    private ProgressDialog progressDialog;

    /** The languages from getLanguages; null until they arrive. The language switches read it. */
    public LanguageResponse languageResponse;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Applies the stored language ("English" or nothing gives "en", anything else "ar") to the
     * given context's resources and to the default locale, which screens read to pick the layout
     * direction.
     */
    public void changeLang(Context context) {
        try {
            String stored = sPreferences.getLanguage(context);
            String language = (stored == null || stored.equalsIgnoreCase("") || stored.equalsIgnoreCase("English")) ? "en" : "ar";
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            conf.setLocale(locale);
            conf.setLayoutDirection(locale);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the app to the given language code ("en" or "ar"). With restart the current screen
     * is started again on a fresh task so every view is inflated in the new language.
     */
    public void setLocale(String language, boolean restart) {
        // Stores the choice and updates these resources and the default locale.
        LocaleHelper.setLocale(this, language);
        if (restart) {
            Intent intent = new Intent(this, getClass());
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /** Colours the status bar with the given colour resource. */
    public void changeStatusBarColor(int colorRes) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Turns a view (the back arrow) half a turn, so it points the other way in a right-to-left
     * layout.
     */
    public void animateExpand(View view) {
        if (view != null) {
            view.setRotation(180f);
        }
    }

    /**
     * Sets up the toolbar that the screens written on this base share (layout scr_toolbar): the
     * title when one is given, and the back button, turned for Arabic, which hides the keyboard and
     * goes back.
     */
    protected ImageView setUpToolbar(CharSequence title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (title != null) {
            ((TextView) findViewById(R.id.txtToolbarTitle)).setText(title);
        }
        ImageView btnBack = findViewById(R.id.btnBack);
        if (sPreferences.getLanguage(this).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        } else {
            animateCollapse(btnBack);
        }
        btnBack.setOnClickListener(v -> {
            hideSoftKeyboard();
            onBackPressed();
        });
        return btnBack;
    }

    /** Puts a view turned by animateExpand back to its drawn direction. */
    public void animateCollapse(View view) {
        if (view != null) {
            view.setRotation(0f);
        }
    }

    /** Shows one non-cancelable "loading" dialog; a second call while it shows does nothing. */
    public void showProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity, R.style.AlertDialogCustom);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /** Hides the soft keyboard from the view that has focus, if any. */
    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Sends eventName to Firebase Analytics with two string parameters, Event_Triggered and
     * UserId.
     */
    public void logFirebaseEvents(String eventName, String userId, String eventTriggered) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_Triggered", eventTriggered);
        bundle.putString("UserId", userId);
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle);
    }

    /** Transition for a screen opened on top of this one. */
    public void overridePendingTransitionEnter() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /** Transition for leaving this screen. */
    public void overridePendingTransitionExit() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * Shows text whose first line is a smaller, tinted label above the rest. With no newline the
     * whole text counts as the first line.
     */
    public void setTwoTextsOnOne(String text, TextView textView) {
        String first = text.split("\n")[0];
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, first.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.txtColor)), 0, first.length(), 0);
        textView.setText(spannable);
    }

    /** The message a failed reply's error body carries, or the generic error when it is empty or not JSON. */
    public String errorMessage(Response<?> response) {
        ErrorBody errorBody = CommonUtils.readErrorBody(response);
        return errorBody != null && errorBody.getMessage() != null ? errorBody.getMessage() : getString(R.string.some_error_occurred);
    }

    /**
     * Shows what a failed reply's error body says: "Unauthorized" or "Payment Required" end the
     * session, 409 asks for an update, anything else is shown on a snackbar over anchor.
     */
    public void showServerError(Response<?> response, View anchor) {
        ErrorBody errorBody = CommonUtils.readErrorBody(response);
        if (errorBody == null) {
            showSnack(anchor, getString(R.string.some_error_occurred));
        } else if (errorBody.getError() != null && (errorBody.getError().equalsIgnoreCase("Unauthorized")
                || errorBody.getError().equalsIgnoreCase("Payment Required"))) {
            CommonUtils.sessionExpireDialog(this, errorBody.getMessage());
        } else if (errorBody.getStatusCode() != null && errorBody.getStatusCode() == 409) {
            ErrorDialog.with(this)
                    .setMessage(errorBody.getMessage())
                    .setOptionPositive(getString(R.string.update))
                    .hideOptionNegative()
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            CommonUtils.openPlayStoreIntent(BaseActivity.this);
                        }

                        @Override
                        public void negative() {
                        }
                    })
                    .show();
        } else {
            showSnack(anchor, errorBody.getMessage() != null ? errorBody.getMessage() : getString(R.string.some_error_occurred));
        }
    }

    /** A call that got no reply: no connection for network errors, a general error otherwise. */
    public void showCallFailure(Throwable t, View anchor) {
        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SSLException
                || t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            showSnack(anchor, getString(R.string.no_internet_connection));
        } else {
            showSnack(anchor, getString(R.string.some_error_occurred));
        }
    }

    /** A short snackbar over anchor with the theme's primary colour for the text. */
    public void showSnack(View anchor, String message) {
        Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.cyanea_primary_reference));
            textView.setMaxLines(4);
        }
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /**
     * Loads the app's languages into languageResponse (MainActivity and MainNewActivity); with no
     * saved language the first becomes the saved one. A failed answer offers a retry on rlBase.
     */
    protected void getLanguages(View rlBase) {
        try {
            RestClient.getApiInterface()
                    .getLanguages()
                    .enqueue(new Callback<LanguageResponse>() {
                        @Override
                        public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                            if (response.body() != null) {
                                languageResponse = response.body();

                                if (sPreferences.getLanguage(BaseActivity.this) == null || sPreferences.getLanguage(BaseActivity.this).equalsIgnoreCase("")) {
                                    sPreferences.setLanguage(BaseActivity.this, response.body().getData().get(0).getLang());
                                    sPreferences.setLanguageId(BaseActivity.this, response.body().getData().get(0).getId());

                                }
                            } else {
                                showLanguagesError(rlBase);
                            }
                        }

                        @Override
                        public void onFailure(Call<LanguageResponse> call, Throwable t) {
                            showLanguagesError(rlBase);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An indefinite snackbar on rlBase whose retry asks for the languages again. */
    private void showLanguagesError(View rlBase) {
        Snackbar snackbardanger = Snackbar.make(rlBase, getString(R.string.some_error_occurred), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), view -> getLanguages(rlBase));
        snackbardanger.setActionTextColor(Color.RED);
        TextView textView = snackbardanger.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
        snackbardanger.show();
    }
}
