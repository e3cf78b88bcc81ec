/*
 * Assigns HomeFragment's three bound view fields from the inflated layout and nulls them on
 * unbind. ButterKnife.bind creates it, and HomeFragment calls unbind in onDestroyView.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // A lookup throws, naming the quoted field, if the id is missing or the view has another
        // type.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvService, "field 'rvServices'", RecyclerView.class);
        target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.rvServices = null;
        target.txtNoServices = null;
    }
}
