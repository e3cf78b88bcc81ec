// Stand-in for Play Services Location's LocationServices, used because the real location service
// (part of Google Play services on a device) can't be had here.
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point to the location clients.
 */
public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
