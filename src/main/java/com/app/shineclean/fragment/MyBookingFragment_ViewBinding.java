/*
 * Assigns MyBookingFragment's eight bound views from the inflated layout and nulls them on unbind.
 * ButterKnife.bind creates it, and MyBookingFragment.onDestroyView calls unbind.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;
import com.google.android.material.tabs.TabLayout;

public class MyBookingFragment_ViewBinding implements Unbinder {
    private MyBookingFragment target;

    /**
     * A lookup throws, naming the quoted field, if the layout lacks the id or the view has another
     * type. So the layout must hold all eight ids even when only the ll_noid panel is shown.
     */
    public MyBookingFragment_ViewBinding(MyBookingFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
        target.btn_upcoming = Utils.findRequiredViewAsType(source, R.id.btn_upcoming, "field 'btn_upcoming'", Button.class);
        target.btn_past = Utils.findRequiredViewAsType(source, R.id.btn_past, "field 'btn_past'", Button.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        target.ll_noid = Utils.findRequiredViewAsType(source, R.id.ll_noid, "field 'll_noid'", LinearLayout.class);
        target.btnBook = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnBook'", Button.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; a second call
        // finds null and throws.
        MyBookingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.layoutMain = null;
        target.btn_upcoming = null;
        target.btn_past = null;
        target.rl_main = null;
        target.ll_noid = null;
        target.btnBook = null;
    }
}
