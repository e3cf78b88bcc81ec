// Stand-in for the Google Maps SDK's OnMapReadyCallback, used because the real Maps SDK (a map
// renderer fed by Google's servers) can't be had here.
package com.google.android.gms.maps;

/**
 * Told when a map is ready to use.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
