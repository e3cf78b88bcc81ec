// Stand-in for Twitter Kit's Callback, used because the real Twitter Kit (a sign-in service) can't
// be had here.
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of a Twitter operation such as a sign-in.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
