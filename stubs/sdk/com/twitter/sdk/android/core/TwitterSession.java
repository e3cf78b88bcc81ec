// Stand-in for Twitter Kit's TwitterSession, used because the real Twitter Kit (a sign-in service)
// can't be had here.
package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter user: the token issued and whose it is.
 */
public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
