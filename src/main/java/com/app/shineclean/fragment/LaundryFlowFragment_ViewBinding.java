/*
 * Assigns LaundryFlowFragment's recycler and tv_label from the inflated layout and nulls them on
 * unbind. It throws if a lookup fails or if unbind runs twice.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class LaundryFlowFragment_ViewBinding implements Unbinder {
    private LaundryFlowFragment target;

    public LaundryFlowFragment_ViewBinding(LaundryFlowFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    }

    @Override
    public void unbind() {
        LaundryFlowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call reach the exception above.
        this.target = null;

        target.recycler = null;
        target.tv_label = null;
    }
}
