/*
 * Connects the fragment's view fields to the views of its inflated layout and later releases them.
 * The constructor finds ten views under source by resource id and stores each, typed, in a field
 * of the target; unbind nulls the same ten fields. Only the first unbind call succeeds, since it
 * clears the stored target.
 */
package com.app.shineclean.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class SingleCategoryFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private SingleCategoryFragment target;

    /**
     * Each lookup is required, so source must contain all ten ids; an absent view or one of
     * another type ends construction with an exception naming the field.
     */
    public SingleCategoryFragment_ViewBinding(SingleCategoryFragment target, View source) {
        this.target = target;

        target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
        target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtNoServices = Utils.findRequiredViewAsType(source, R.id.txtNoServices, "field 'txtNoServices'", TextView.class);
        // Field and id names differ here (tvQuestions from tvQuestion), as with rlBase from
        // rl_base.
        target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestions'", TextView.class);
        target.txtServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtServiceDesc, "field 'txtServiceDesc'", WebView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageView.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
        target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SingleCategoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtToolbarTitle = null;
        target.rvServices = null;
        target.rlBase = null;
        target.progressBar = null;
        target.txtNoServices = null;
        target.tvQuestions = null;
        target.txtServiceDesc = null;
        target.btnNext = null;
        target.rvTags = null;
        target.vv = null;
    }
}
