// Stand-in for Twitter Kit's TwitterAuthClient, used because the real Twitter Kit and Twitter's
// authorization page (a sign-in service) can't be had here. A sign-in signs in as the local
// Twitter account, and the tokens it issues are remembered so the Firebase stand-in can check them.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs the local Twitter account in and reports the session to a callback.
 */
public class TwitterAuthClient {

    private static final String TAG = "Twitter";
    private static final String EXTRA_TOKEN = "tk";
    private static final String EXTRA_SECRET = "ts";
    private static final String EXTRA_SCREEN_NAME = "screen_name";
    private static final String EXTRA_USER_ID = "user_id";

    private static User localUser;
    /** Issued token -> {secret, account}: what Twitter's server would know of its tokens. */
    private static final Map<String, Object[]> issued = new HashMap<>();

    private final TwitterAuthConfig authConfig;
    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
        this.authConfig = Twitter.getInstance().getTwitterAuthConfig();
        if (authConfig == null) {
            throw new IllegalStateException("Twitter was initialized without a TwitterAuthConfig.");
        }
    }

    /** Names the Twitter account on this device that sign-ins sign in as. */
    public static synchronized void setLocalUser(User user) {
        localUser = user;
    }

    /**
     * The local account; when none was set, one made from the local system user's name, with an
     * id derived from that name and Twitter's default profile image.
     */
    public static synchronized User getLocalUser() {
        if (localUser == null) {
            String name = System.getProperty("user.name", "").trim();
            long id = UUID.nameUUIDFromBytes(("twitter:" + name).getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
            localUser = new User(id, name, name.replace(' ', '_'), null,
                    "https://abs.twimg.com/sticky/default_profile_images/default_profile_normal.png");
        }
        return localUser;
    }

    /** The account a token was issued to, or null when token and secret don't match an issued pair. */
    public static synchronized User findUser(String token, String secret) {
        Object[] entry = token == null ? null : issued.get(token);
        return entry != null && entry[0].equals(secret) ? (User) entry[1] : null;
    }

    public int getRequestCode() {
        return authConfig.getRequestCode();
    }

    /**
     * Twitter's authorization page would answer with an activity result; with no such page here the
     * same result is handed at once, on the main thread, to onActivityResult.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            Twitter.getLogger().log(Log.ERROR, TAG, "Cannot authorize, activity is finishing.");
            return;
        }
        if (pending != null) {
            Twitter.getLogger().log(Log.WARN, TAG, "Authorize already in progress");
            return;
        }
        pending = callback;
        User user = getLocalUser();
        String token = user.id + "-" + randomText(20);
        String secret = randomText(24);
        synchronized (TwitterAuthClient.class) {
            issued.put(token, new Object[]{secret, user});
        }
        Intent data = new Intent()
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_SECRET, secret)
                .putExtra(EXTRA_SCREEN_NAME, user.screenName)
                .putExtra(EXTRA_USER_ID, user.id);
        Twitter.getLogger().log(Log.DEBUG, TAG, "Authorizing " + user.screenName);
        new Handler(Looper.getMainLooper()).post(() -> onActivityResult(getRequestCode(), Activity.RESULT_OK, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_TOKEN) != null) {
            TwitterAuthToken authToken = new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET));
            callback.success(new Result<>(new TwitterSession(authToken, data.getLongExtra(EXTRA_USER_ID, 0L),
                    data.getStringExtra(EXTRA_SCREEN_NAME))));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
