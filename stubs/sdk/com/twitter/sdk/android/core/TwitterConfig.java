// Stand-in for Twitter Kit's TwitterConfig, used because the real Twitter Kit (a sign-in service)
// can't be had here.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

/**
 * What Twitter.initialize needs: the application context, the app's keys and a logger.
 */
public class TwitterConfig {

    final Context context;
    final TwitterAuthConfig twitterAuthConfig;
    final Logger logger;

    private TwitterConfig(Context context, TwitterAuthConfig twitterAuthConfig, Logger logger) {
        this.context = context;
        this.twitterAuthConfig = twitterAuthConfig;
        this.logger = logger;
    }

    public static class Builder {

        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;
        private Logger logger;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, twitterAuthConfig, logger != null ? logger : new DefaultLogger(Log.INFO));
        }
    }
}
