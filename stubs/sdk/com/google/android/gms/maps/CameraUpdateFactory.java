// Stand-in for the Google Maps SDK's CameraUpdateFactory, used because the real Maps SDK (a map
// renderer fed by Google's servers) can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera changes. Zoom levels follow the Web Mercator tiling: at zoom z the world is
 * 256 * 2^z density-independent pixels wide.
 */
public final class CameraUpdateFactory {

    /**
     * The zoom range is fixed to these bounds here, unlike the Maps SDK, whose maximum zoom
     * depends on the map type and location.
     */
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    private static final double MAX_MERCATOR_LATITUDE = 85.05112878;

    private CameraUpdateFactory() {
    }

    /**
     * These factory methods work at any time in this stub, unlike the Maps SDK, which throws
     * NullPointerException when they are called before the maps library is initialized.
     */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the box and takes the largest zoom at which it fits inside the map less padding
     * pixels on every side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                double north = mercatorY(bounds.northeast.latitude);
                double south = mercatorY(bounds.southwest.latitude);
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                if (lngSpan < 0) {
                    lngSpan += 360.0;
                }
                double fractionX = lngSpan / 360.0;
                double fractionY = (north - south) / (2 * Math.PI);
                double availableX = Math.max(1, width - 2 * padding) / density;
                double availableY = Math.max(1, height - 2 * padding) / density;
                double zoomX = fractionX > 0 ? log2(availableX / 256.0 / fractionX) : MAX_ZOOM;
                double zoomY = fractionY > 0 ? log2(availableY / 256.0 / fractionY) : MAX_ZOOM;
                double centerLat = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2)));
                LatLng target = new LatLng(centerLat, bounds.getCenter().longitude);
                return new CameraPosition(target, clampZoom((float) Math.min(zoomX, zoomY)), current.tilt, current.bearing);
            }
        };
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_MERCATOR_LATITUDE, Math.min(MAX_MERCATOR_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
