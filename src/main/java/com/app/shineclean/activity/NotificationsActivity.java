/*
 * Builds a two-page tab pager of NotificationFragment and ApprovalNotificationFragment, and
 * rebuilds it with fresh fragments when a push arrives. The activity registers itself as
 * MyFirebaseMessagingService's callback in onResume and clears it in onPause, so onPush comes only
 * between the two. onPush keeps the current tab, removes the old page fragments from the fragment
 * manager and calls setupPages again on that tab.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.app.shineclean.R;
import com.app.shineclean.adapter.ViewPagerAdapter;
import com.app.shineclean.fcm.MyFirebaseMessagingService;
import com.app.shineclean.fcm.OnPushReceived;
import com.app.shineclean.fragment.ApprovalNotificationFragment;
import com.app.shineclean.fragment.NotificationFragment;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's notifications in two tabs: general notifications and the quotes waiting for approval.
 * Each page loads its list and marks its kind read. A push that arrives while this screen is in
 * front reloads both pages.
 */
public class NotificationsActivity extends BaseActivity implements OnPushReceived {

    /**
     * These indexes follow the order in which setupPages adds the pages: general first, approvals
     * second.
     */
    public static final int PAGE_GENERAL = 0;
    public static final int PAGE_APPROVALS = 1;

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    TabLayout tabLayout;
    ViewPager viewpager;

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
        setContentView(R.layout.activity_notifications);
        logFirebaseEvents("NOTIFICATIONS_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        setUpToolbar(getString(R.string.scr_notifications));

        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        // The link can be made before any adapter exists, because the tab layout follows the
        // pager's adapter and builds one tab per page title once setupPages sets it.
        tabLayout.setupWithViewPager(viewpager);
        setupPages(PAGE_GENERAL);
    }

    /**
     * Each call makes a new adapter with new fragment instances, all added before setAdapter, and
     * opens on the given page, e.g. PAGE_APPROVALS (1) shows the second tab.
     */
    private void setupPages(int page) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new NotificationFragment(), getString(R.string.scr_notifications_general));
        adapter.addFrag(new ApprovalNotificationFragment(), getString(R.string.scr_notifications_approvals));
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes reach this screen only while it is in front, since onPause clears the callback
        // again.
        MyFirebaseMessagingService.setCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyFirebaseMessagingService.setCallback(null);
    }

    @Override
    public void onPush(Map<String, String> data) {
        if (!isFinishing()) {
            // New pages replace the old ones, so both lists load again.
            int page = viewpager.getCurrentItem();
            // The fragments are copied into a separate list, so the loop walks a snapshot that the
            // removals cannot change.
            List<Fragment> pages = new ArrayList<>(getSupportFragmentManager().getFragments());
            // FragmentPagerAdapter looks up an existing fragment by tag for each position and
            // reuses it, so without detaching and removing the old pages the new adapter would
            // show them again and nothing would reload.
            viewpager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : pages) {
                if (fragment instanceof NotificationFragment || fragment instanceof ApprovalNotificationFragment) {
                    transaction.remove(fragment);
                }
            }
            // This runs at once, so the old fragments are gone before setupPages adds new ones;
            // allowing state loss lets it run even after the activity's state was saved.
            transaction.commitNowAllowingStateLoss();
            setupPages(page);
        }
    }
}
