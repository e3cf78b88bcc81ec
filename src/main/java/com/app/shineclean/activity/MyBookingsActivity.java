/*
 * Hosts MyBookingFragment in bookings_container under a titled toolbar, after the stored language
 * is applied and the window's layout direction is set from the default locale.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.shineclean.R;
import com.app.shineclean.fragment.MyBookingFragment;
import com.app.shineclean.utils.SPreferences;

import java.util.Locale;

/**
 * The bookings list opened from the side menu: a toolbar over the same upcoming/past pages as the
 * home screen's bookings tab.
 */
public class MyBookingsActivity extends BaseActivity {

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Arabic mirrors the whole window right-to-left; any other language is laid out
        // left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        // The layout must be in place before the fragment transaction, whose container id
        // bookings_container lives in it.
        setContentView(R.layout.activity_my_bookings);

        setUpToolbar(getString(R.string.scr_tab_bookings));

        // After a recreation, such as a rotation, the fragment manager restores the fragment
        // itself; replacing it here would throw away its restored state and load a fresh copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bookings_container, new MyBookingFragment())
                    .commit();
        }
    }
}
