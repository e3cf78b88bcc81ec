// Stand-in for Twitter Kit's Logger, used because the real Twitter Kit (a sign-in service) can't be
// had here.
package com.twitter.sdk.android.core;

/**
 * Where the Twitter stand-in writes what it does.
 */
public interface Logger {

    void log(int priority, String tag, String msg);
}
