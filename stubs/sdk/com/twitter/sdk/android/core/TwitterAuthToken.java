// Stand-in for Twitter Kit's TwitterAuthToken, used because the real Twitter Kit (a sign-in
// service) can't be had here.
package com.twitter.sdk.android.core;

/**
 * The OAuth token and secret a Twitter sign-in issues.
 */
public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
