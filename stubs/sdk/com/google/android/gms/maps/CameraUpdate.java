// Stand-in for the Google Maps SDK's CameraUpdate, used because the real Maps SDK (a map renderer
// fed by Google's servers) can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A change of camera: from the current position and the map's size it gives the new position.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * @param width  the map's width in pixels
     * @param height the map's height in pixels
     * @param density pixels per density-independent pixel
     */
    abstract CameraPosition apply(CameraPosition current, int width, int height, float density);
}
