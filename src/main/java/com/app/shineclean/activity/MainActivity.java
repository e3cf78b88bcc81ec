/*
 * Runs the home screen. A user with no stored access token is sent to login. Otherwise it builds
 * the nine-entry side menu, matches the stored governorate and location against the delivery
 * regions response and, once the location is found, loads the service categories into a two-column
 * grid. While services load, the window is made untouchable and the progress bar shown; the
 * services and regions callbacks and showLoadFailure undo that, and showError's Retry sets it
 * again. The language switch posts the chosen language id to the profile endpoint and, on success,
 * stores it and switches locale, with revertingLangSwitch keeping programmatic flips from
 * re-sending. On creation it also resets the booking values held statically in CommonUtils, and
 * loads languages later through the connectivity listener when it starts offline.
 */
package com.app.shineclean.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.MenuAdapter;
import com.app.shineclean.adapter.ServiceAdapter;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.ServiceData;
import com.app.shineclean.model.categoryListResponse.CategoryListResponse;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.model.languageResponse.LanguageResponse;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives menu taps by position through onClick(int), because it is passed as the listener to
 * MenuAdapter. It receives connectivity changes through onInternetConnectivityChanged once
 * onCreate registers it with the InternetAvailabilityChecker singleton.
 */
public class MainActivity extends BaseActivity implements RecyclerClickListener, InternetConnectivityListener {
    @BindView(R.id.btnMenu)
    ImageButton btnMenu;
    /**
     * Overlay holding the menu grid; btnMenu shows it, btnCross hides it, and most menu choices in
     * onClick(int) hide it again.
     */
    @BindView(R.id.layoutMenu)
    RelativeLayout layoutMenu;
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.btnProfile)
    ImageButton btnProfile;
    /**
     * Grid of service categories, filled by getServices and hidden when the no-internet panel or
     * the no-services text is shown in its place.
     */
    @BindView(R.id.rvService)
    RecyclerView rvServices;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.cvcategories)
    RelativeLayout cvcategories;
    @BindView(R.id.btnCross)
    ImageButton btnCross;
    /**
     * Shown by initRecycler, the home menu entry and showError's Retry, and hidden by the services
     * callbacks, showLoadFailure and the regions error paths.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Container whose height initRecycler sets to half the screen height.
     */
    @BindView(R.id.rl_servicelisting)
    RelativeLayout rl_servicelisting;
    /**
     * Shown instead of the grid when the services list comes back empty, when the call returns an
     * error body, or when it cannot be enqueued.
     */
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    /**
     * Shows the selected region name; tapping it opens the location picker and disables it until
     * onResume.
     */
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * No-internet panel holding btn_retry; shown on connection, timeout and TLS failures and when
     * menu positions 0 to 5 are tapped offline.
     */
    @BindView(R.id.ll_nointernet)
    LinearLayout llNoInternet;
    /**
     * Checked pairs with entry 0 of languageResponse and the "en" locale, unchecked with entry 1
     * and "ar"; onCreate sets it from the stored language before attaching its listener.
     */
    @BindView(R.id.tb_langSwitch)
    ToggleButton tb_langSwitch;
    @BindView(R.id.iv_logout)
    ImageView ivLogout;
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    /**
     * Full name built from the stored first and last names; it also opens the profile when tapped.
     */
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetry;
    @BindView(R.id.iv_nointernet)
    AppCompatImageView ivNointernet;
    /**
     * Used as the context for preferences, dialogs and Glide, including inside anonymous callbacks
     * where this would name the callback object.
     */
    Activity mActivity = this;
    /**
     * Reads and writes the stored session: token, names, email, images, language, region, location
     * and governorate ids.
     */
    SPreferences preferences = new SPreferences();
    /**
     * Replaced by a new ServiceAdapter on each non-empty services response.
     */
    ServiceAdapter adapter;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;
    // Set while the language switch is put back, so the change listener ignores that change
    private boolean revertingLangSwitch = false;


    /**
     * Sets up the screen in a fixed order: locale and layout direction before inflating, binding
     * before any view access, and the token check before the menu, regions and services are
     * loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any configuration change it makes is already in effect
        // when the layout is inflated.
        changeLang(mActivity);
        // Direction follows the default locale's language code: "ar" lays the window out right to
        // left, any other code left to right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }
        setContentView(R.layout.activity_main);
        // Bound fields are null until this call, so no view may be touched above it.
        unbinder = ButterKnife.bind(this);
        // Analytics failures are caught so they cannot stop the rest of the screen from being set
        // up.
        try {
            logFirebaseEvents("HOMESCREEN_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        } catch (Exception e) {
            e.printStackTrace();
        }
        changeStatusBarColor(R.color.colorPrimary);
        setSupportActionBar(toolbar);

        // Registration and binding both happen before the token check, so they exist even when the
        // screen finishes straight away to login, which lets onDestroy release them
        // unconditionally.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
        // Offline at start, firstHit is set so the next connectivity-on event loads languages
        // instead; online, languages load now and firstHit is cleared.
        if (Connectivity.isConnected(mActivity)) {
            firstHit = false;
            getLanguages(rlBase);
        } else {
            firstHit = true;
        }
        // An empty stored token means no session: the login screen opens, and return skips
        // everything below, which would otherwise start region and service calls without a token.
        if (!preferences.getAccessToken(mActivity).equalsIgnoreCase("")) {
            // Shows the progress bar, locks touches and builds the menu; the lock stays until a
            // regions or services callback clears it.
            initRecycler();
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
            finish();
            return;
        }
        // Resolves the stored location to a region; when it is found this goes on to getServices,
        // which fills the grid and unlocks the window.
        getDeliveryRegions();
        // Shows the stored region name at once; a matching regions response later overwrites it
        // with the name from the server.
        txtToolbarTitle.setText("" + preferences.getSelectedRegion(mActivity));
        txtName.setText(preferences.getFirstName(mActivity) + " " + preferences.getLastName(mActivity));
        txtEmail.setText("" + preferences.getEmail(mActivity));
        // Clears the booking values held statically in CommonUtils, so a booking started from home
        // begins from nulls, zeros, false flags and an isPackage of "false".
        CommonUtils.optionIds = null;
        CommonUtils.addressId = null;
        CommonUtils.price = 0.0;
        CommonUtils.discount = 0.0;
        CommonUtils.isPackage = "false";
        CommonUtils.categoryId = null;
        CommonUtils.categoryName = null;
        CommonUtils.duration = 0.0;
        CommonUtils.manPowerRequired = 0.0;
        CommonUtils.baseFare = 0.0;
        CommonUtils.locationName = null;
        CommonUtils.locationType = null;
        CommonUtils.landmark = null;
        CommonUtils.promoData = null;
        CommonUtils.serviceCharge = 0.0;
        CommonUtils.cashAvailability = false;
        CommonUtils.onlineAvailability = false;
        CommonUtils.fromPromo = false;
        CommonUtils.promoCode = null;
        CommonUtils.categoryId = null;
        CommonUtils.categoryName = null;
        preferences.setServiceName(mActivity, "");
        CommonUtils.addressTemp = null;
        // Re-enabled here because tapping the title disables it.
        txtToolbarTitle.setEnabled(true);
        // Set before the listener is attached, so this initial setChecked sends no profile update;
        // a stored language that is neither name leaves the layout's default state.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            tb_langSwitch.setChecked(true);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            tb_langSwitch.setChecked(false);
        }

        // A flip by the user either starts saveProfile or is turned straight back; flips made by
        // the code itself are ignored through revertingLangSwitch.
        tb_langSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (revertingLangSwitch) {
                return;
            }
            if (Connectivity.isConnected(mActivity)) {
                // Without languageResponse there are no ids to send, so the switch is flipped back
                // to where it was.
                if (languageResponse != null) {
                    if (isChecked) {
                        // Entry 0 is sent for checked and entry 1 for unchecked, the same indexes
                        // saveProfile stores on success.
                        saveProfile(isChecked, languageResponse.getData().get(0).getId());
                    } else {
                        saveProfile(isChecked, languageResponse.getData().get(1).getId());

                    }
                } else {
                    // The guard stays raised across setChecked, because setChecked calls this
                    // listener again synchronously and would otherwise start a second round.
                    revertingLangSwitch = true;
                    if (isChecked) {
                        tb_langSwitch.setChecked(false);
                    } else {
                        tb_langSwitch.setChecked(true);

                    }
                    revertingLangSwitch = false;
                }
            } else {
                // Offline: a snackbar tells the user and the switch returns to its previous state
                // under the same guard.
                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                revertingLangSwitch = true;
                if (isChecked) {
                    tb_langSwitch.setChecked(false);
                } else {
                    tb_langSwitch.setChecked(true);
                }
                revertingLangSwitch = false;
            }
        });


        // The full image loads with a cross-fade over a circle-cropped thumbnail; the user
        // drawable is the thumbnail's placeholder and the full image's error drawable.
        Glide.with(mActivity).load(preferences.getProfile_img(mActivity))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(Glide.with(mActivity).load(preferences.getProfile_img_thumb(mActivity)).apply(new RequestOptions().placeholder(R.drawable.user).circleCrop()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop().circleCrop())
                .into(ivProfile);
        // Same request into the toolbar profile button, so both views show the same picture.
        Glide.with(mActivity).load(preferences.getProfile_img(mActivity))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(Glide.with(mActivity).load(preferences.getProfile_img_thumb(mActivity)).apply(new RequestOptions().placeholder(R.drawable.user).circleCrop()))

                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop().circleCrop())
                .into(btnProfile);
        // Returning false from both listener methods keeps Glide's default handling, so the
        // animated GIF is set on the no-internet image as usual.
        Glide.with(mActivity).asGif().load(R.drawable.wifi_icon).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(ivNointernet);
    }

    /**
     * Locks the window with FLAG_NOT_TOUCHABLE and shows the progress bar before any load starts;
     * the services callbacks, showLoadFailure and the regions error paths are what clear the flag.
     */
    private void initRecycler() {
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The services area takes half the screen height, e.g. a 1920 px tall display gives 960
        // px.
        rl_servicelisting.getLayoutParams().height = (height / 2);
        // One entry per position that onClick(int) handles, in that order.
        ArrayList<ServiceData> menuList = new ArrayList<>();
        menuList.add(new ServiceData(getString(R.string.home), R.drawable.ic_action_house));
        menuList.add(new ServiceData(getString(R.string.scr_tab_bookings), R.drawable.ic_calendar));
        menuList.add(new ServiceData(getString(R.string.scr_tab_referral), R.drawable.ic_gift));
        menuList.add(new ServiceData(getString(R.string.promo_code_screen), R.drawable.ic_promo));
        menuList.add(new ServiceData(getString(R.string.scr_notifications), R.drawable.ic_clock));
        menuList.add(new ServiceData(getString(R.string.scr_change_location), R.drawable.ic_location));
        menuList.add(new ServiceData(getString(R.string.scr_contact_us), R.drawable.ic_call));
        menuList.add(new ServiceData(getString(R.string.lbl_logout), R.drawable.ic_logout));
        menuList.add(new ServiceData(getString(R.string.scr_how_it_works), R.drawable.ic_play));
        // Three columns lay the nine entries out as three full rows.
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        rvMenu.setLayoutManager(glm);

        // Passing this as the listener routes taps to onClick(int) with the tapped position.
        MenuAdapter menuAdapter = new MenuAdapter(this, menuList, this);
        rvMenu.setAdapter(menuAdapter);


    }

    /**
     * Handles taps on the header views, the logout icon, the region title and the retry button;
     * the views that reach it are those whose ids are listed in the annotation.
     */
    @OnClick({2131361921, 2131361925, 2131362179, 2131361914, 2131362713, 2131362746, 2131362194, 2131361942})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                layoutMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btnCross:
                layoutMenu.setVisibility(View.GONE);
                break;
            // The name and the profile button both open the profile screen.
            case R.id.txtName:
            case R.id.btnProfile:
                Intent in = new Intent(this, ProfileActivity.class);
                startActivity(in);
                break;
            // Connectivity is checked before the dialog and again on Yes, because the connection
            // can drop while the dialog is open; No only closes it.
            case R.id.iv_logout:
                if (Connectivity.isConnected(mActivity)) {
                    DoubleBtnDialog.with(this)
                            .hideHeading()
                            .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                            .setOptionPositive(getString(R.string.yes))
                            .setOptionNegative(getString(R.string.no))
                            .setCancelable(false)
                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                @Override
                                public void positive() {
                                    if (Connectivity.isConnected(mActivity)) {
                                        logOut();
                                    } else {
                                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                    }
                                }

                                @Override
                                public void negative() {

                                }
                            })
                            .show();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
            case R.id.txtToolbarTitle:
                if (Connectivity.isConnected(mActivity)) {
                    // Disabled so repeated taps cannot open several location screens; onResume
                    // turns it back on.
                    txtToolbarTitle.setEnabled(false);
                    // Dropping the last list makes onResume leave the grid's visibility alone
                    // until a fresh list is loaded.
                    categoryListResponse = null;
                    Intent i1 = new Intent(this, SelectLocationActivity.class);
                    startActivity(i1);
                    overridePendingTransitionEnter();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
            case R.id.btn_retry:
                // Retry needs a fast connection as well; otherwise the tap does nothing and the
                // panel stays.
                if (Connectivity.isConnected(mActivity) && Connectivity.isConnectedFast(mActivity)) {
                    getServices();
                    // Reloads services with the location id already stored, then the languages.
                    getLanguages(rlBase);
                }
                break;
        }

    }

    /**
     * Grows viewRoot in a circle from the menu button's centre to the larger of its width and
     * height over 500 ms, then hides the services grid; for a 1080 by 1920 view the final radius
     * is 1920.
     */
    private void animateRevealShow(final View viewRoot) {
        // Midpoint of btnMenu's edges, e.g. left 20 and right 120 give cx 70.
        int cx = (btnMenu.getLeft() + btnMenu.getRight()) / 2;
        int cy = (btnMenu.getTop() + btnMenu.getBottom()) / 2;
        int finalRadius = Math.max(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim =
                ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, 0, finalRadius);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvServices.setVisibility(View.GONE);

            }
        });
        // The view is made visible before the animation starts, since a hidden view would show
        // nothing of the reveal.
        viewRoot.setVisibility(View.VISIBLE);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    /**
     * Reverse of animateRevealShow: the grid is shown first so it sits behind the shrinking
     * circle, which runs from the view's width down to zero in 500 ms.
     */
    private void animateRevealHide(final View viewRoot) {
        rvServices.setVisibility(View.VISIBLE);

        int cx = (btnMenu.getLeft() + btnMenu.getRight()) / 2;
        int cy = (btnMenu.getTop() + btnMenu.getBottom()) / 2;
        int finalRadius = viewRoot.getWidth();
        Animator anim =
                ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, finalRadius, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set to GONE only at the end, since hiding it earlier would cut the animation
                // off.
                viewRoot.setVisibility(View.GONE);

            }
        });
        anim.setDuration(500);
        anim.start();
    }

    /**
     * When the running instance receives a new intent, the region is looked up again, which also
     * reloads services when the stored location is found.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getDeliveryRegions();

    }

    /**
     * Refreshes what may have changed while another screen was on top: the profile images from the
     * stored URLs, the grid state from the last list, and the region title's enabled state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(mActivity).load(preferences.getProfile_img(mActivity))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(Glide.with(mActivity).load(preferences.getProfile_img_thumb(mActivity)).apply(new RequestOptions().placeholder(R.drawable.user).circleCrop()))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop().circleCrop())
                .into(ivProfile);
        Glide.with(mActivity).load(preferences.getProfile_img(mActivity))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(Glide.with(mActivity).load(preferences.getProfile_img_thumb(mActivity)).apply(new RequestOptions().placeholder(R.drawable.user).circleCrop()))

                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(getResources().getDrawable(R.drawable.user)))
                .apply(new RequestOptions().centerCrop().circleCrop())
                .into(btnProfile);

        // With a list from an earlier load, its size picks the grid or the no-services text and
        // the no-internet panel is hidden; with none, visibility is left as it is.
        if (categoryListResponse != null) {
            if (categoryListResponse.getData().size() > 0) {
                rvServices.setVisibility(View.VISIBLE);
                txtNoServices.setVisibility(View.GONE);
                llNoInternet.setVisibility(View.GONE);
            } else {
                rvServices.setVisibility(View.GONE);
                txtNoServices.setVisibility(View.VISIBLE);
                llNoInternet.setVisibility(View.GONE);
            }
        }

        if (txtToolbarTitle != null) {
            txtToolbarTitle.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Exits only on a second back press within 2000 ms: a press at 0 s arms the flag and shows a
     * toast, a press at 1.5 s exits, while a press at 2.5 s finds the flag cleared and arms it
     * again.
     */
    private void closeActivity() {

        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and those below it in the same task.
            finishAffinity();
            return;
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.app_exit_alert, Toast.LENGTH_SHORT).show();
            // The Handler takes the current thread's looper, here the main thread, so the flag is
            // reset on the UI thread.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    /**
     * Position is the index in menuList from initRecycler: 0 home, 1 bookings, 2 referral, 3 promo
     * codes, 4 notifications, 5 location, 6 contact, 7 logout, 8 how it works.
     */
    @Override
    public void onClick(int position) {
        switch (position) {
            // Home reloads the services in place rather than opening a screen; the progress bar is
            // shown here without locking the window.
            case 0:
                if (Connectivity.isConnected(mActivity)) {
                    progressBar.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams llParams = (ViewGroup.MarginLayoutParams) cvcategories.getLayoutParams();
                    // A 4 pixel top margin, since setMargins takes pixels rather than dp.
                    llParams.setMargins(0, 4, 0, 0);
                    cvcategories.requestLayout();
                    getServices();
                    layoutMenu.setVisibility(View.GONE);
                } else {
                    // Offline, positions 0 to 5 close the menu and put the no-internet panel in
                    // place of the grid; positions 6 to 8 only show a snackbar and leave the menu
                    // open.
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    Intent intent = new Intent(this, MyBookingsActivity.class);
                    startActivity(intent);
                } else {
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    Intent i1 = new Intent(this, ReferFriendActivity.class);
                    startActivity(i1);
                } else {
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    // The only menu target given an extra, "summery" set to "0".
                    Intent intent1 = new Intent(this, PromosActivity.class);
                    intent1.putExtra("summery", "0");
                    startActivity(intent1);
                } else {
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            // Positions 4 and 9 both open notifications.
            case 4:
            case 9:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    Intent i1 = new Intent(this, NotificationsActivity.class);
                    startActivity(i1);
                } else {
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    Intent i1 = new Intent(this, SelectLocationActivity.class);
                    startActivity(i1);
                    layoutMenu.setVisibility(View.GONE);

                } else {
                    layoutMenu.setVisibility(View.GONE);
                    llNoInternet.setVisibility(View.VISIBLE);
                    rvServices.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    Intent i1 = new Intent(this, ContactUsActivity.class);
                    startActivity(i1);
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                }
                break;
            case 7:

                // Same two-step check as the logout icon: before showing the confirmation and
                // again when Yes is pressed.
                if (Connectivity.isConnected(mActivity)) {
                    DoubleBtnDialog.with(this)
                            .hideHeading()
                            .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                            .setOptionPositive(getString(R.string.yes))
                            .setOptionNegative(getString(R.string.no))
                            .setCancelable(false)
                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                @Override
                                public void positive() {
                                    if (Connectivity.isConnected(mActivity)) {
                                        logOut();
                                    } else {
                                        CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                                    }
                                }

                                @Override
                                public void negative() {

                                }
                            })
                            .show();
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                }

                break;
            case 8:
                if (Connectivity.isConnected(mActivity)) {
                    rvServices.setVisibility(View.VISIBLE);
                    layoutMenu.setVisibility(View.GONE);
                    Intent i1 = new Intent(this, TutorialsActivity.class);
                    startActivity(i1);
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));

                }
                break;


        }

    }

    /**
     * Shows a blocking progress dialog, calls the logout endpoint with the stored token and, on a
     * response body, empties the stored session and returns to login; the dialog is dismissed on
     * every callback path and when the call cannot be enqueued.
     */
    public void logOut() {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getResources().getString(R.string.logging_out));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try
        {
            RestClient.getApiInterface()
                    .logout(preferences.getAccessToken(mActivity))
                    .enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            dialog.dismiss();
                            if (response.body() != null) {
                                // The empty token makes onCreate route to login on the next start;
                                // names, contact number, email, images, referral code, region,
                                // location and governorate ids are emptied with it.
                                preferences.setAccessToken(mActivity, "");
                                preferences.setLastName(mActivity, "");
                                preferences.setFirstName(mActivity, "");
                                preferences.setContactNo(mActivity, "");
                                preferences.setEmail(mActivity, "");
                                preferences.setProfile_img(mActivity, "");
                                preferences.setProfile_img_thumb(mActivity, "");
                                preferences.setSelectedRegion(mActivity, "");
                                preferences.setLocationId(mActivity, "");
                                preferences.setReferalCode(mActivity, "");
                                preferences.setSelectedRegion(mActivity, "");
                                preferences.setGovernorateId(mActivity, "");

                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Finishing removes the home screen, so back from login does not
                                // return to it.
                                finish();

                            } else {
                                try {
                                // A missing or unparsable error body, or a null error field,
                                // throws into the catch below, which shows the generic error
                                // instead.
                                ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                // Unauthorized or Payment Required ends the session through
                                // CommonUtils; status code 409 offers only an update button that
                                // opens the Play Store; anything else shows the server message
                                // through showError, whose Retry runs getServices.
                                if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            dialog.dismiss();
                            // Connection, timeout and TLS failures offer Retry, which calls logOut
                            // again with a new progress dialog; any other failure shows the
                            // generic error.
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                try {
                                    ErrorDialog.with(mActivity)
                                            .setMessage(getString(R.string.no_internet_connection))
                                            .setOptionPositive(getString(R.string.retry))
                                            .setOptionNegative(getString(R.string.cancel))
                                            .setCancelable(false)
                                            .setCallback(new ErrorDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {
                                                    logOut();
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
                                showError(getString(R.string.some_error_occurred));
                            }
                        }
                    });
        }catch (Exception e)
        {
            e.printStackTrace();
            dialog.dismiss();
        }






    }

    /**
     * Last successful services response; onResume reads it to restore the grid, and tapping the
     * region title sets it back to null.
     */
    private CategoryListResponse categoryListResponse;

    /**
     * Requests the categories for the stored token, business, language and location, then fills
     * the grid or shows the empty, error or no-internet state; each outcome hides the progress bar
     * and unlocks the window.
     */
    public void getServices() {

        try
        {
            RestClient.getApiInterface()
                    .categoryListing(preferences.getAccessToken(mActivity),
                            preferences.getBusinessId(mActivity),
                            preferences.getLanguageId(mActivity),
                            preferences.getLocationId(mActivity))
                    .enqueue(new Callback<CategoryListResponse>() {
                        @Override
                        public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                // Unlocked before the body is examined, so the window is usable on
                                // the success and error branches alike, even if a later step
                                // throws.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                if (response.body() != null) {

                                    categoryListResponse = response.body();
                                    // A non-empty list gets a new two-column layout manager and
                                    // adapter each time, replacing any earlier ones.
                                    if (response.body().getData().size() > 0) {
                                        GridLayoutManager glm = new GridLayoutManager(mActivity, 2);
                                        // A change duration of 0 makes changed items redraw
                                        // without the change animation.
                                        rvServices.getItemAnimator().setChangeDuration(0);
                                        rvServices.setLayoutManager(glm);
                                        adapter = new ServiceAdapter(mActivity, response.body());
                                        rvServices.setAdapter(adapter);
                                        rvServices.setVisibility(View.VISIBLE);
                                        txtNoServices.setVisibility(View.GONE);
                                        llNoInternet.setVisibility(View.GONE);
                                    } else {
                                        rvServices.setVisibility(View.GONE);
                                        txtNoServices.setVisibility(View.VISIBLE);
                                        llNoInternet.setVisibility(View.GONE);


                                    }
                                } else {
                                    rvServices.setVisibility(View.GONE);
                                    txtNoServices.setVisibility(View.VISIBLE);
                                    llNoInternet.setVisibility(View.GONE);
                                    // Same classification as logOut, with the no-services text
                                    // already behind any dialog; a parse failure here is caught by
                                    // the outer catch and only printed, so no dialog appears.
                                    ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                    if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                                    })
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        showError(errorBody.getMessage());
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                            showLoadFailure(t);

                        }
                    });

        }catch (Exception e)
        {
            // Reached when the call cannot be created or enqueued; since no callback will run, the
            // screen is unlocked and the no-services text shown here.
            e.printStackTrace();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.GONE);
            rvServices.setVisibility(View.GONE);
            txtNoServices.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Shows message with Retry and Cancel; Retry locks the window and shows the progress bar again
     * before getServices, because that call's callbacks are what undo both. Cancel leaves the
     * screen as it is.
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
                            progressBar.setVisibility(View.VISIBLE);
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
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
     * A failed services or regions load unlocks the screen: connection, timeout and TLS failures
     * show the no-internet panel, anything else the retry error.
     */
    private void showLoadFailure(Throwable t) {
        // Cleared outside the try, so the window is unlocked even if a view update below throws.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        try {
            progressBar.setVisibility(View.GONE);
            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                llNoInternet.setVisibility(View.VISIBLE);
                rvServices.setVisibility(View.GONE);
            } else {
                showError(getString(R.string.some_error_occurred));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the shared connectivity checker so it no longer calls into this destroyed
     * activity, then releases the ButterKnife bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInternetAvailabilityChecker.removeInternetConnectivityListener(this);
        unbinder.unbind();
    }


    /**
     * Sends langId as a text/plain body with every other profile argument null; success stores the
     * matching language entry and switches locale, while a transport failure flips the switch
     * back.
     */
    private void saveProfile(boolean isChecked, String langId) {


        final ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {

            RestClient.getApiInterface()
                    .updateProfile(preferences.getAccessToken(mActivity), null, null, null, null, null,
                            RequestBody.create(MediaType.parse("text/plain"), langId), null)
                    .enqueue(new Callback<SignupResponse>() {
                        @Override
                        public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                            dialog.dismiss();
                            if (response.body() != null) {
                                // isChecked is the value captured when the switch flipped, so
                                // index 0 with "en" or index 1 with "ar" matches the id the
                                // listener sent.
                                if (isChecked) {
                                    preferences.setLanguage(mActivity, languageResponse.getData().get(0).getLang());
                                    preferences.setLanguageId(mActivity, languageResponse.getData().get(0).getId());
                                    setLocale("en", true);

                                } else {
                                    preferences.setLanguage(mActivity, languageResponse.getData().get(1).getLang());
                                    preferences.setLanguageId(mActivity, languageResponse.getData().get(1).getId());
                                    setLocale("ar", true);

                                }

                            } else {
                                try {
                                ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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

                            }
                        }

                        @Override
                        public void onFailure(Call<SignupResponse> call, Throwable t) {
                            dialog.dismiss();
                            // The switch returns to its state before the tap, under the guard so
                            // the listener does not send the request again.
                            revertingLangSwitch = true;
                            tb_langSwitch.setChecked(!isChecked);
                            revertingLangSwitch = false;
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                            } else {
                                Toast.makeText(mActivity, R.string.some_error_occurred, Toast.LENGTH_SHORT).show();

                            }

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

    /**
     * Shared connectivity checker fetched in onCreate; this activity registers with it there and
     * unregisters in onDestroy.
     */
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    /**
     * Armed by the first back press and cleared by a delayed handler 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * True while a language load is owed because the screen started offline;
     * onInternetConnectivityChanged clears it once the load is started.
     */
    private boolean firstHit = false;
    private boolean loading = true;

    /**
     * Fetches governorates for the stored business and language, finds the stored governorate and
     * location among them, then either copies that location's details and loads services or sends
     * the user to pick a location.
     */
    private void getDeliveryRegions() {


        try {
            RestClient.getApiInterface()
                    .getGovernorate(preferences.getBusinessId(mActivity), preferences.getLanguageId(mActivity))
                    .enqueue(new Callback<DeliveryRegionResponse>() {
                        @Override
                        public void onResponse(Call<DeliveryRegionResponse> call, Response<DeliveryRegionResponse> response) {
                            // Example: with stored governorate g1 and location 7, if governorate
                            // g1 lists locations 5 and 7, the second matches, its first name
                            // becomes the region and services load; with no match in any
                            // governorate the location picker opens.
                            if (response.body() != null) {

                                boolean locationFound = false;
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    // Ids are compared ignoring case; the location id is turned
                                    // into a string with "" + before it is compared with the
                                    // stored one.
                                    if (preferences.getGovernorateId(mActivity).equalsIgnoreCase(response.body().getData().get(i).getId())) {
                                        for (int j = 0; j < response.body().getData().get(i).getLocationId().size(); j++) {
                                            if (preferences.getLocationId(mActivity).equalsIgnoreCase("" + response.body().getData().get(i).getLocationId().get(j).getId())) {
                                                // If reading the name, charge or availability
                                                // throws, for instance on an empty name list,
                                                // services still load, with whatever values were set
                                                // before the throw.
                                                try {
                                                    preferences.setSelectedRegion(mActivity, response.body().getData().get(i).getLocationId().get(j).getLocationNames().get(0).getName());
                                                    txtToolbarTitle.setText("" + preferences.getSelectedRegion(mActivity));
                                                    CommonUtils.serviceCharge = response.body().getData().get(i).getLocationId().get(j).getServiceCharge();
                                                    CommonUtils.onlineAvailability = response.body().getData().get(i).getLocationId().get(j).isOnlineAvailability();
                                                    CommonUtils.cashAvailability = response.body().getData().get(i).getLocationId().get(j).isCashAvailability();
                                                    getServices();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    getServices();

                                                }
                                                locationFound = true;
                                                // break leaves only the location loop; the
                                                // governorate loop goes on checking the remaining
                                                // entries.
                                                break;
                                            }
                                        }
                                    }
                                }
                                // No stored location matched: the window is unlocked and the
                                // location picker opened, and services are not requested here.
                                if (!locationFound) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent intent = new Intent(MainActivity.this, SelectLocationActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                try {
                                // Same classification as logOut; the plain-message and
                                // parse-failure paths also unlock the window and hide the progress
                                // bar before showError, whose Retry loads services for the stored
                                // location.
                                ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    progressBar.setVisibility(View.GONE);
                                    showError(errorBody.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    progressBar.setVisibility(View.GONE);
                                    showError(getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DeliveryRegionResponse> call, Throwable t) {
                            // Transport failures show the no-internet panel, whose retry button
                            // reloads services and languages; other failures show the retry error.
                            showLoadFailure(t);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads languages at most once per instance, after an offline start: only when the checker
     * reports a connection while firstHit is set and Connectivity agrees; otherwise firstHit stays
     * set for the next event.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected && firstHit) {
            if (Connectivity.isConnected(mActivity)) {
                firstHit = false;
                getLanguages(rlBase);
            } else {
                firstHit = true;
            }
        }
    }
}
