// Stand-in for Twitter Kit's Twitter entry point, used because the real Twitter Kit (a sign-in
// service) can't be had here.
package com.twitter.sdk.android.core;

/**
 * Holds the configuration given to initialize; sign-in needs it.
 */
public class Twitter {

    private static Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        instance = new Twitter(config);
    }

    public static synchronized Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        return config.twitterAuthConfig;
    }

    public static Logger getLogger() {
        return instance != null ? instance.config.logger : new DefaultLogger(android.util.Log.INFO);
    }
}
