/*
 * A LinearLayoutManager whose smoothScrollToPosition uses its own scroller, with speed set by
 * MILLISECONDS_PER_INCH and the screen density. Direction still comes from the layout manager's
 * computeScrollVectorForPosition.
 */
package com.app.shineclean.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {
    private static final float MILLISECONDS_PER_INCH = 50f;
    private  Context mContext;

    public CustomLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

            @Override public PointF computeScrollVectorForPosition(int targetPosition) {
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //Controls the scroll speed: time per pixel based on screen density
            @Override
            protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: on a 480 dpi screen 50 / 480 ≈ 0.104 ms, so a
                // 1000 px scroll takes about 104 ms.
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
