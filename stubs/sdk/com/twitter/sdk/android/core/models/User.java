// Stand-in for Twitter Kit's User model, used because the real Twitter Kit (a sign-in service)
// can't be had here. It describes the local Twitter account a sign-in signs in as.
package com.twitter.sdk.android.core.models;

/**
 * A Twitter account.
 */
public class User {

    public final long id;
    public final String idStr;
    public final String name;
    public final String screenName;
    public final String email;
    public final String profileImageUrlHttps;

    public User(long id, String name, String screenName, String email, String profileImageUrlHttps) {
        this.id = id;
        this.idStr = String.valueOf(id);
        this.name = name;
        this.screenName = screenName;
        this.email = email;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
