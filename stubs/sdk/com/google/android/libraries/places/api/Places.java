// Stand-in for the Places SDK's Places entry point, used because the real Places SDK (backed by
// Google's servers) can't be had here.
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Holds the API key the app initialized Places with; the autocomplete widget needs it.
 */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Application context must not be null.");
        }
        if (key == null || key.trim().isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
