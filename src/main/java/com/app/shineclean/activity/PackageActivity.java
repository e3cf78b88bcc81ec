/*
 * Shows the package list for one package id passed in the launching intent. onCreate sets the
 * language, layout direction and status-bar colour, inflates the layout and binds views through
 * ButterKnife. It then calls initRecycler, which sets a vertical LinearLayoutManager and starts
 * packageDataCall. That call shows a blocking ProgressDialog, enqueues the request, and either
 * fills the RecyclerView with a PackageAdapter or reports the error through showError. onDestroy
 * unbinds the views, which sets recycler to null, and the response callback treats that null as
 * the sign that the screen is gone.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.app.shineclean.adapter.PackageAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.packageDataResponse.PackageDataResponse;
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

public class PackageActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    Unbinder unbinder;
    Activity mActivity = PackageActivity.this;
    SPreferences preferences = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout-direction check below reads Locale.getDefault() after changeLang has run, so
        // it sees the locale that call leaves behind: a language code of "ar" gives right-to-left,
        // and anything else gives left-to-right.
        changeLang(mActivity);

        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        changeStatusBarColor(R.color.colorPrimary);

        setContentView(R.layout.activity_package);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; before this line every @BindView field is null.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        txtToolbarTitle.setText(getString(R.string.package_screen));
        // The inline bar stays hidden; this screen shows loading with the ProgressDialog in
        // packageDataCall instead.
        progressBar.setVisibility(View.GONE);

        // Only the stored values "English" and "Arabic" animate the back button; any other stored
        // language leaves it as inflated.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        initRecycler();

    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);

        // The extra is passed on unchanged, so a missing "packageId" reaches the request as null.
        packageDataCall(getIntent().getStringExtra("packageId"));

    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    //************************************* API Call (get packages) ***********************************************
    private void packageDataCall(String packagePriceId) {

        // Every path below, whether response, failure or a synchronous exception, dismisses this
        // dialog exactly once, except a response that arrives after the views were unbound.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Call<PackageDataResponse> responseCall = null;
        try {
            responseCall = RestClient.getApiInterface().packageData(sPreferences.getAccessToken(mActivity),packagePriceId, sPreferences.getLanguageId(mActivity));
            responseCall.enqueue(new Callback<PackageDataResponse>() {
                @Override
                public void onResponse(Call<PackageDataResponse> call, Response<PackageDataResponse> response) {
                    // After onDestroy the unbinder has set recycler to null, so a late response
                    // returns here without touching views or the dialog.
                    if (recycler == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // On each successful response a new adapter is built from the response's
                        // package list, and it replaces any adapter already set.
                        PackageAdapter adapter = new PackageAdapter(mActivity,response.body().getData().getPackageData());
                        recycler.setAdapter(adapter);
                    } else {
                        // A null body means a non-success HTTP status. The message comes from the
                        // parsed error body when readErrorBody returns one; otherwise the generic
                        // error string is used.
                        ErrorBody errorData = CommonUtils.readErrorBody(response);
                        showError(errorData != null ? errorData.getMessage() : getString(R.string.some_error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<PackageDataResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures are reported as no internet connection;
                    // every other throwable gets the generic message.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(mActivity.getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the call throws synchronously; the dialog shown
            // above is still dismissed here before the generic error appears.
            e.printStackTrace();
            progressDialog.dismiss();
            showError(getString(R.string.some_error_occurred));
        }
    }

    /**
     * Shows a non-cancelable ErrorDialog with a single dismiss option. Both callbacks are empty,
     * so closing the dialog does nothing more and this screen offers no retry. Any exception while
     * showing it is printed and swallowed.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity).setMessage(message)
                    .setOptionPositive(mActivity.getString(R.string.dismiss)).hideOptionNegative()
                    .setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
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

}
