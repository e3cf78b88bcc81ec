/*
 * Binds NotificationFragment's toolbar, recycler, label and loader fields to the views with
 * matching ids in the inflated layout, and clears them again on unbind. ButterKnife.bind in
 * onCreateView creates it, and the fragment's onDestroyView calls unbind.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.pb_list_loader = Utils.findRequiredViewAsType(source, R.id.pb_list_loader, "field 'pb_list_loader'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind throws, so unbind must run only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recycler = null;
        target.tvLabel = null;
        target.pb_list_loader = null;
    }
}
