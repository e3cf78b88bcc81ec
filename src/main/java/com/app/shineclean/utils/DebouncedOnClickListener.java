/*
 * A click listener that passes on a click only if the same view had no click within the last
 * minimumInterval ms. Subclasses put their action in onDebouncedClick.
 */
package com.app.shineclean.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private final long minimumInterval;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        // The weak map lets a view's entry disappear once the view is garbage collected.
        this.lastClickMap = new WeakHashMap<View, Long>();
    }

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // Every click updates the timestamp, even a dropped one, so steady taps under the interval
        // apart keep being dropped.
        lastClickMap.put(clickedView, currentTimestamp);
        if(previousClickTimestamp == null  ||
                Math.abs(currentTimestamp - previousClickTimestamp) > minimumInterval) {
            onDebouncedClick(clickedView);
        }
    }

    public abstract void onDebouncedClick(View v);
}
