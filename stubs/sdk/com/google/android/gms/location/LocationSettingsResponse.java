// Stand-in for Play Services Location's LocationSettingsResponse, used because the real location
// service (part of Google Play services on a device) can't be had here.
package com.google.android.gms.location;

/**
 * A settings check that passed, with which providers were usable.
 */
public class LocationSettingsResponse {

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }
}
