// Stand-in for Play Services Location's LocationSettingsStatusCodes, used because the real
// location service (part of Google Play services on a device) can't be had here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Status codes of a location settings check.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /** The settings are not met but the user can change them (the system settings screen). */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The settings are not met and can't be fixed here, e.g. the device has no such provider. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
