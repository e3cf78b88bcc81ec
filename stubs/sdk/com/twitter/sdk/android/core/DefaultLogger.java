// Stand-in for Twitter Kit's DefaultLogger, used because the real Twitter Kit (a sign-in service)
// can't be had here.
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Writes to the Android log the messages at or above the level it was made with.
 */
public class DefaultLogger implements Logger {

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, tag, msg);
        }
    }
}
