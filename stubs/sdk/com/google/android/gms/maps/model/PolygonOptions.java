// Stand-in for the Google Maps SDK's PolygonOptions, used because the real Maps SDK (a map renderer
// fed by Google's servers) can't be had here.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of a polygon to add, point by point.
 */
public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
