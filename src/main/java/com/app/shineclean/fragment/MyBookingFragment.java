/*
 * Shows the user's bookings on two swipeable pages, upcoming and past, with two buttons acting as
 * page selectors. onCreateView links the tabs to the pager, logs a screen-open analytics event,
 * and branches on the stored access token. An empty token opens login, the literal "bearer" shows
 * the ll_noid panel, and any other value builds the pages. The button clicks and the pager's
 * scroll listener both set the two button backgrounds, so the highlighted button follows the
 * current page.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.adapter.ViewPagerAdapter;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MyBookingFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    Activity mActivity;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.btn_upcoming)
    Button btn_upcoming;
    @BindView(R.id.btn_past)
    Button btn_past;
    @BindView(R.id.btn_book)
    Button btnBook;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.ll_noid)
    LinearLayout ll_noid;
    Unbinder unbinder;
    private ViewPagerAdapter adapter;

    SPreferences preferences = new SPreferences();

    public MyBookingFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_booking, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Tabs take their titles from the pager adapter, and the page-change listener keeps the
        // selected tab in step with swipes.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
        try {
            // Joining with "" turns a null email into the text "null"; any analytics exception is
            // printed and setup continues.
            logFirebaseEvents("BOOKING_LISTING_SCREEN", preferences.getEmail(mActivity) + "", "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!preferences.getAccessToken(mActivity).equalsIgnoreCase("")) {
            // A token equal to "bearer", ignoring case, shows ll_noid and hides the booking pages;
            // the pages are built only for other non-empty tokens.
            if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
                ll_noid.setVisibility(View.VISIBLE);
                rl_main.setVisibility(View.GONE);
            } else {
                ll_noid.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                setupViewPager(viewpager);
            }
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
            mActivity.finish();
        }

        btnBook.setOnClickListener(view1 -> {
            startActivity(new Intent(mActivity, MainNewActivity.class));
        });
        // The initial highlight is on Upcoming, matching page 0.
        btn_upcoming.setBackground(mActivity.getResources().getDrawable(R.drawable.address_bg_selected));
        btn_past.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_filled_button_selector));
        // Page 0 is upcoming and page 1 is past, the order set in setupViewPager.
        btn_upcoming.setOnClickListener(v1 -> {
            viewpager.setCurrentItem(0);
            btn_upcoming.setBackground((mActivity.getResources().getDrawable(R.drawable.address_bg_selected)));
            btn_past.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_filled_button_selector));
        });
        btn_past.setOnClickListener(v1 -> {
            viewpager.setCurrentItem(1);
            btn_upcoming.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_filled_button_selector));
            btn_past.setBackground((mActivity.getResources().getDrawable(R.drawable.address_bg_selected)));
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int p1) {
            }

            public void onPageScrollStateChanged(int p1) {
            }

            // p1 is the leftmost visible page during a scroll. While swiping from upcoming to past
            // it stays 0, so Past is highlighted only once page 1 settles. Swiping back switches
            // to Upcoming as soon as the scroll starts.
            public void onPageScrolled(int p1, float p2, int p3) {
                if (p1 == 0) {
                    btn_upcoming.setBackground(mActivity.getResources().getDrawable(R.drawable.address_bg_selected));
                    btn_past.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_filled_button_selector));
                } else {
                    btn_upcoming.setBackground(mActivity.getResources().getDrawable(R.drawable.grey_filled_button_selector));
                    btn_past.setBackground(mActivity.getResources().getDrawable(R.drawable.address_bg_selected));
                }
            }
        });

        return v;
    }

    /**
     * Page order here sets the indices the buttons use: BookingFragment at 0 under the upcoming
     * title, PastBookingFragment at 1 under past. Using the child fragment manager keeps the pages
     * owned by this fragment.
     */
    private void setupViewPager(ViewPager pager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        BookingFragment paymentFragment = new BookingFragment();
        adapter.addFrag(paymentFragment, getString(R.string.upcoming));

        PastBookingFragment pastBookingFragment = new PastBookingFragment();
        adapter.addFrag(pastBookingFragment, getString(R.string.past));

        pager.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Registered in onCreateView, but these three callbacks do nothing; highlighting is driven by
     * the buttons and the pager listener.
     */
    @Override
    public void onTabSelected(TabLayout.Tab p1) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab p1) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab p1) {
    }

    /**
     * Logs eventName to Firebase Analytics with userId and event_triggered as the string
     * parameters UserId and Event_Triggered.
     */
    public void logFirebaseEvents(String eventName, String userId, String event_triggered) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_Triggered", event_triggered);
        bundle.putString("UserId", userId);
        FirebaseAnalytics.getInstance(mActivity).logEvent(eventName, bundle);
    }
}
