// Stand-in for the Places SDK's AutocompleteActivityMode, used because the real Places SDK (backed
// by Google's servers) can't be had here.
package com.google.android.libraries.places.widget.model;

/**
 * Whether the autocomplete screen covers the whole screen or floats over the app.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
