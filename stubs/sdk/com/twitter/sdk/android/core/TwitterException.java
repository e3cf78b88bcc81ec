// Stand-in for Twitter Kit's TwitterException, used because the real Twitter Kit (a sign-in
// service) can't be had here.
package com.twitter.sdk.android.core;

/**
 * An error reported by a Twitter sign-in.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
