// Stand-in for Play Services Location's LocationCallback, used because the real location service
// (part of Google Play services on a device) can't be had here.
package com.google.android.gms.location;

/**
 * Receives batches of location updates.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
