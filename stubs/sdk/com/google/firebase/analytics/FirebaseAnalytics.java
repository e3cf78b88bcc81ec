// Stand-in for Firebase Analytics, used because the real Firebase SDK and Google's analytics
// servers can't be had here. Events are checked as Firebase checks them and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Records app events. An event with an invalid name is dropped with an error, as Firebase does.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Names are 1 to 40 letters, digits and underscores, start with a letter and don't use the
     * reserved prefixes firebase_, google_ and ga_.
     */
    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        StringBuilder sb = new StringBuilder("Logging event: ").append(name).append(" (")
                .append(context.getPackageName()).append(")");
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(", ").append(key).append('=').append(params.get(key));
            }
        }
        Log.v(TAG, sb.toString());
    }
}
