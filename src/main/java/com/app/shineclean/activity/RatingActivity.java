/*
 * A screen where the user rates an agent after a booking and then sends the feedback to the
 * server. onCreate fills the header from intent extras ("AgentProfilePic", "AgentName",
 * "AgentRating"), sets up a five-star bar whose value shows or hides a grid of review tiles, and
 * builds that grid. Tapping a tile stores its name in review. Submit reads the stars, review and
 * favourite checkbox and posts them with "AgentId" and "BookingId". On success it opens the
 * booking details as a past booking and finishes; on an error it shows a dialog. Views are bound
 * after setContentView and unbound in onDestroy.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.RateAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.ServiceData;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to RateAdapter as its RecyclerClickListener; onClick(int) turns a grid position into a
 * tile name.
 */
public class RatingActivity extends BaseActivity implements RecyclerClickListener {

    /**
     * Assigned only in onCreate after binding, unlike mActivity, which points at the same instance
     * from construction; setFeedback and showError use this one.
     */
    Activity activity;

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.txtHelp)
    TextView txtHelp;
    @BindView(R.id.rattingvalue)
    TextView rattingvalue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivAgentProfile)
    ImageView ivAgentProfile;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rvRatingImages)
    RecyclerView rvRatingImages;
    @BindView(R.id.cbFavroite)
    CheckBox cbFavroite;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;

    Activity mActivity = RatingActivity.this;
    /**
     * Copied from the checkbox at submit time only, so toggling the box after the request is sent
     * has no effect on it.
     */
    boolean isFavorite;
    SPreferences preferences = new SPreferences();
    /**
     * Stays null unless a tile is tapped. Only the name of the last tapped tile is kept, and it is
     * sent only with a rating above three.
     */
    String review = null;

    /**
     * The order of entries fixes the positions that onClick(int) indexes into.
     */
    List<ServiceData> menuData = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);


        // Layout direction follows the device's default locale ("ar" gives RTL, anything else
        // LTR), while the back-button choice below follows the stored language preference, so the
        // two can disagree.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }

        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_rating);



        // Must follow setContentView so the bound views exist; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        activity = RatingActivity.this;

        // Any exception from event logging is caught, so a logging failure cannot stop the screen
        // from opening.
        try {
            logFirebaseEvents("FEEDBACK_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);

        txtToolbarTitle.setText(getString(R.string.rating_screen));

        progressBar.setVisibility(View.GONE);

        // Only "English" and "Arabic" pick an animation for the back button; any other stored
        // value leaves it unchanged.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        Glide.with(this)
                .load(getIntent().getStringExtra("AgentProfilePic"))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.user))
                .apply(new RequestOptions()
                        .centerCrop()
                        .circleCrop())
                .into(ivAgentProfile);

        // A missing "AgentName" extra concatenates as the text "null" between the two strings.
        txtComment.setText(mActivity.getResources().getString(R.string.tell_us_how) + " " + getIntent().getStringExtra("AgentName") + " " +
                mActivity.getResources().getString(R.string.did));

        // The English locale keeps a dot as the decimal separator; for example 4.5 shows as
        // "4.50", and a missing extra defaults to 0 and shows "0.00".
        rattingvalue.setText("" + String.format(new Locale("en"), "%.2f", getIntent().getDoubleExtra("AgentRating", 0)));

        // A step of 1 limits getRating() to whole values from 0 to 5, which the checks in onClick
        // and setFeedback rely on.
        this.ratingBar.setNumStars(5);
        this.ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar arg0, float ratingValue, boolean fromUser) {
                // Review options are only shown for ratings above three stars
                try {
                    // Exactly 3 stars also hides the grid. A tile picked earlier stays chosen
                    // but is not submitted while the grid is hidden.
                    if (ratingValue <= 3.0d) {
                        rvRatingImages.setVisibility(View.GONE);
                    } else {
                        rvRatingImages.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initRecycler();
    }

    /**
     * Six tiles in a three-column grid give two rows; positions 0 to 5 match the order added here.
     */
    private void initRecycler() {
        menuData.add(new ServiceData(getString(R.string.hard_worker), R.drawable.ic_starscomment));
        menuData.add(new ServiceData(getString(R.string.cleanliness), R.drawable.top_rated_badge));
        menuData.add(new ServiceData(getString(R.string.service_quality), R.drawable.rate));
        menuData.add(new ServiceData(getString(R.string.great_attitude), R.drawable.bad_comment));
        menuData.add(new ServiceData(getString(R.string.service_expert), R.drawable.feedback_form));
        menuData.add(new ServiceData(getString(R.string.great_conversation), R.drawable.group_comment));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvRatingImages.setLayoutManager(gridLayoutManager);
        RateAdapter rateAdapter = new RateAdapter(this, menuData, this);
        rvRatingImages.setAdapter(rateAdapter);
    }

    @OnClick({R.id.btnBack, R.id.btnSubmit})
    public void onClick(View v) {
        // Both bound buttons route to this method, so the id decides the action.
        switch (v.getId()) {
            case R.id.btnBack: {
                onBackPressed();
                break;
            }
            case R.id.btnSubmit: {
                // With no star chosen, submit returns silently, with no request and no message.
                if (ratingBar.getRating() < 1.0f) {
                    return;
                }
                if (Connectivity.isConnected(this)) {
                    setFeedback();
                } else {
                    // The offline message is a literal English string, not a resource, so it is
                    // not translated.
                    CommonUtils.showSnackBar(rlBase, this, "Please Check Your Internet Connection");
                }
            }
        }
    }

    /**
     * Sends the feedback asynchronously. The rating goes as text, so 4 stars become "4.0".
     * Retrofit delivers the callbacks on the main thread, where they may show dialogs.
     */
    public void setFeedback() {
        try {
            isFavorite = cbFavroite.isChecked();
            // Each exit below hides this progress: both callbacks and the catch for exceptions
            // thrown while building or enqueuing the call.
            showProgress(mActivity);
            RestClient.getApiInterface().setFeedback(
                    preferences.getAccessToken(activity),
                    getIntent().getStringExtra("AgentId"),
                    getIntent().getStringExtra("BookingId"),
                    "" + ratingBar.getRating(),
                    ratingBar.getRating() > 3 ? review : null,
                    isFavorite).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    hideProgress();
                    // Any non-null body counts as success; its contents are not checked.
                    if (response.body() != null) {
                        ErrorDialog.with(activity)
                                .setMessage(getString(R.string.feedback_submitted_successfully))
                                .setOptionPositive(getString(R.string.ok))
                                .hideOptionNegative()
                                .setCancelable(false)
                                .setCallback(new ErrorDialog.OnActionPerformed() {
                                    @Override
                                    public void positive() {
                                        Intent intent = new Intent(RatingActivity.this, BookingDetailsActivity.class);
                                        intent.putExtra("bookingId", getIntent().getStringExtra("BookingId")).putExtra("Type", "Past");
                                        startActivity(intent);
                                        // Finishing here keeps Back on the details screen from
                                        // returning to this form.
                                        finish();
                                    }

                                    @Override
                                    public void negative() {
                                    }
                                }).show();
                    } else {
                        // When the error body cannot be read, a generic message is shown instead.
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        if (errorBody == null) {
                            showError(getString(R.string.some_error_occurred));
                            return;
                        }
                        // Either error string leads to the session-expired dialog, and the error
                        // message is passed through to it.
                        if ("Unauthorized".equalsIgnoreCase(errorBody.getError()) || "Payment Required".equalsIgnoreCase(errorBody.getError())) {
                            CommonUtils.sessionExpireDialog(RatingActivity.this, errorBody.getMessage());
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
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    hideProgress();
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
        }
    }

    @Override
    public void onClick(int position) {
        try {
            // Each tap replaces the previous choice. An out-of-range position is caught and leaves
            // review as it was.
            review = menuData.get(position).getServiceName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the bound views; a second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Shows a non-cancelable dialog with one dismiss button that does nothing beyond closing; any
     * exception while building or showing it is caught and printed.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(activity)
                    .setMessage(msg)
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
}
