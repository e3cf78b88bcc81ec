/*
 * Binds PastBookingFragment's recycler, label and loader fields to the views with matching ids in
 * the inflated layout, and is created by ButterKnife.bind in onCreateView. unbind, called from
 * onDestroyView, drops the target and sets those fields to null. A second call throws
 * IllegalStateException, so it must run only once per bind.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class PastBookingFragment_ViewBinding implements Unbinder {
    private PastBookingFragment target;

    public PastBookingFragment_ViewBinding(PastBookingFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        target.pb_list_loader = Utils.findRequiredViewAsType(source, R.id.pb_list_loader, "field 'pb_list_loader'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PastBookingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tv_label = null;
        target.pb_list_loader = null;
    }
}
