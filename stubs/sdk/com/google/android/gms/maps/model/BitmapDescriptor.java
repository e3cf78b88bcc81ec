// Stand-in for the Google Maps SDK's BitmapDescriptor, used because the real Maps SDK (a map
// renderer fed by Google's servers) can't be had here.
package com.google.android.gms.maps.model;

/**
 * A marker image: here the hue of the default marker pin.
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
