/*
 * Hosts one fragment at a time in main_container, chosen by a bottom TabLayout whose four tabs are
 * added in the order of the TAB_ constants. onCreate and onNewIntent both turn the intent into a
 * tab with tabFromIntent and go through selectTab. selectTab either selects the tab, whose
 * listener then calls showTab, or calls showTab directly when the tab is already selected. showTab
 * records the tab in currentTab and in the intent's extras, swaps the fragment and sets the
 * heading. While resumed the activity is the push callback, and the badge is redrawn from the
 * stored count on resume and on each push.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.shineclean.R;
import com.app.shineclean.fcm.MyFirebaseMessagingService;
import com.app.shineclean.fcm.OnPushReceived;
import com.app.shineclean.fragment.HomeFragment;
import com.app.shineclean.fragment.MyBookingFragment;
import com.app.shineclean.fragment.ProfileFragment;
import com.app.shineclean.fragment.ReferralFragment;
import com.app.shineclean.fragment.SingleCategoryFragment;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;
import java.util.Map;

/**
 * The home screen with bottom tabs: the categories (HomeFragment, or SingleCategoryFragment when the
 * business has one category), the bookings, the referral page and the profile. The toolbar shows
 * the tab's heading, the selected region (tapping it changes the location) and the notification
 * bell with the unread count.
 */
public class MainNewActivity extends BaseActivity implements OnPushReceived {

    /**
     * These values are tab positions: they must match the order of the addTab calls in onCreate,
     * and tabFromIntent accepts only TAB_HOME to TAB_PROFILE.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BOOKINGS = 1;
    public static final int TAB_REFERRAL = 2;
    public static final int TAB_PROFILE = 3;

    /** Extra holding the tab to show; kept in this screen's intent so a restart reopens it. */
    public static final String EXTRA_TAB = "tab";

    /** Region name; the home fragments write the selected region into it. */
    public TextView txtToolbarTitle;
    /** The heading of the tab shown. */
    public TextView txtToolbarTitleHeading;

    Toolbar toolbar;
    TabLayout tabBottom;
    ImageView ivNotification;
    TextView txtNotifCount;
    LinearLayout rlBase;

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    /**
     * -1 matches no tab, so the first showTab never takes its early return.
     */
    private int currentTab = -1;
    /**
     * Set by the first back press on home and cleared by a delayed task two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;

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
        setContentView(R.layout.activity_main_new);

        rlBase = findViewById(R.id.rl_base);
        toolbar = findViewById(R.id.toolbar);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtToolbarTitleHeading = findViewById(R.id.txtToolbarTitleHeading);
        ivNotification = findViewById(R.id.ivNotification);
        txtNotifCount = findViewById(R.id.txtNotifCount);
        tabBottom = findViewById(R.id.tabBottom);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        try {
            logFirebaseEvents("HOMESCREEN_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new visit to the home screen starts a new order.
        CommonUtils.clearStaticData();
        preferences.setServiceName(mActivity, "");

        txtToolbarTitle.setText(preferences.getSelectedRegion(mActivity));
        // The location picker opens only when online; onResume re-reads the stored region when
        // this screen comes back.
        txtToolbarTitle.setOnClickListener(v -> {
            if (Connectivity.isConnected(mActivity)) {
                startActivity(new Intent(mActivity, SelectLocationActivity.class));
                overridePendingTransitionEnter();
            } else {
                CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
            }
        });
        ivNotification.setOnClickListener(v -> openNotifications());
        txtNotifCount.setOnClickListener(v -> openNotifications());

        tabBottom.addTab(tabBottom.newTab().setText(R.string.home));
        tabBottom.addTab(tabBottom.newTab().setText(R.string.scr_tab_bookings));
        tabBottom.addTab(tabBottom.newTab().setText(R.string.scr_tab_referral));
        tabBottom.addTab(tabBottom.newTab().setText(R.string.scr_tab_profile));
        tabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Languages are fetched only when online; an offline start skips this without a message.
        if (Connectivity.isConnected(mActivity)) {
            getLanguages(rlBase);
        }
        // Runs after the listener is attached. The first addTab already left the home tab selected
        // before any listener existed, so for position 0 selectTab finds it selected and calls
        // showTab itself; for any other position tab.select() fires the listener.
        selectTab(tabFromIntent(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and showTab then writes the chosen tab
        // into it.
        setIntent(intent);
        selectTab(tabFromIntent(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and cleared in onPause, so pushes reach this screen only while it is in
        // front.
        MyFirebaseMessagingService.setCallback(this);
        txtToolbarTitle.setEnabled(true);
        // An empty stored region leaves the current text as it is rather than blanking it.
        if (!preferences.getSelectedRegion(mActivity).equalsIgnoreCase("")) {
            txtToolbarTitle.setText(preferences.getSelectedRegion(mActivity));
        }
        showNotifCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyFirebaseMessagingService.setCallback(null);
    }

    /**
     * A push that reaches this screen in front has already raised the stored unread count; the
     * badge shows it.
     */
    @Override
    public void onPush(Map<String, String> data) {
        showNotifCount();
    }

    /** The tab asked for by the intent: the "tab" extra, else bookings for openMyBooking=yes. */
    private int tabFromIntent(Intent intent) {
        if (intent != null) {
            // Out-of-range values, including the -1 default for a missing extra, fall through to
            // the openMyBooking check: tab 7 with openMyBooking "YES" gives TAB_BOOKINGS, since
            // the check ignores case.
            int tab = intent.getIntExtra(EXTRA_TAB, -1);
            if (tab >= TAB_HOME && tab <= TAB_PROFILE) {
                return tab;
            }
            if ("yes".equalsIgnoreCase(intent.getStringExtra("openMyBooking"))) {
                return TAB_BOOKINGS;
            }
        }
        return TAB_HOME;
    }

    /** Selects the tab in the bar, which shows its page. */
    public void selectTab(int position) {
        // getTabAt returns null for a position with no tab, so unknown positions are ignored.
        TabLayout.Tab tab = tabBottom.getTabAt(position);
        if (tab == null) {
            return;
        }
        if (tab.isSelected()) {
            showTab(position);
        } else {
            tab.select();
        }
    }

    private void showTab(int position) {
        // A repeat of the current tab is skipped only while a fragment is in the container; if the
        // container is empty, the same tab is built again.
        if (position == currentTab && getSupportFragmentManager().findFragmentById(R.id.main_container) != null) {
            return;
        }
        currentTab = position;
        // Writing the tab into the intent and dropping openMyBooking means a recreated activity
        // reads back this tab, not the request it was first opened with.
        getIntent().putExtra(EXTRA_TAB, position);
        getIntent().removeExtra("openMyBooking");

        Fragment fragment;
        switch (position) {
            case TAB_BOOKINGS:
                fragment = new MyBookingFragment();
                txtToolbarTitleHeading.setText(getString(R.string.scr_tab_bookings));
                break;
            case TAB_REFERRAL:
                fragment = new ReferralFragment();
                txtToolbarTitleHeading.setText(getString(R.string.refer_screen));
                break;
            case TAB_PROFILE:
                fragment = new ProfileFragment();
                txtToolbarTitleHeading.setText(getString(R.string.scr_tab_profile));
                break;
            case TAB_HOME:
            default:
                // The stored single-category flag is read each time home is shown; only the string
                // "true", in any case, picks SingleCategoryFragment.
                fragment = "true".equalsIgnoreCase(preferences.getSingleCategory(mActivity))
                        ? new SingleCategoryFragment() : new HomeFragment();
                txtToolbarTitleHeading.setText(getString(R.string.home));
                break;
        }
        // The region (and its location picker) belongs to the category pages.
        txtToolbarTitle.setVisibility(position == TAB_HOME ? View.VISIBLE : View.GONE);
        // commitAllowingStateLoss lets the switch happen even after state has been saved, at the
        // cost of the change being lost if the activity is then restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitAllowingStateLoss();
    }

    private void openNotifications() {
        // An empty token or the word "bearer" alone, in any case, both mean no logged-in user.
        if (preferences.getAccessToken(mActivity).equalsIgnoreCase("")
                || preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
            // Guests have no notifications: they are asked to log in.
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        if (Connectivity.isConnected(mActivity)) {
            startActivity(new Intent(mActivity, NotificationsActivity.class));
            overridePendingTransitionEnter();
        } else {
            CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
        }
    }

    /** Shows the stored unread count on the bell; nothing for 0 or an unreadable value. */
    private void showNotifCount() {
        int count = 0;
        try {
            count = Integer.parseInt(preferences.getNotifCount(mActivity));
        } catch (NumberFormatException e) {
            count = 0;
        }
        // Values above 99 are capped in the text: 150 shows as "99+", 42 as "42".
        if (count > 0) {
            txtNotifCount.setText(count > 99 ? "99+" : String.valueOf(count));
            txtNotifCount.setVisibility(View.VISIBLE);
        } else {
            txtNotifCount.setVisibility(View.GONE);
        }
    }

    /** Back leaves a tab for home first; on home a second back within two seconds exits. */
    @Override
    public void onBackPressed() {
        // From any other tab, back goes through selectTab, which rebuilds home and sets currentTab
        // to TAB_HOME; only after that is a press counted toward exit.
        if (currentTab != TAB_HOME) {
            selectTab(TAB_HOME);
            return;
        }
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            finishAffinity();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.app_exit_alert, Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread here, so the flag is reset there 2000 ms
            // later.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }
}
