// Stand-in for Firebase Auth's TwitterAuthProvider, used because the real Firebase SDK and
// Google's sign-in servers can't be had here.
package com.google.firebase.auth;

/**
 * Makes Firebase credentials from a Twitter token and secret.
 */
public class TwitterAuthProvider {

    public static final String PROVIDER_ID = "twitter.com";

    private TwitterAuthProvider() {
    }

    public static AuthCredential getCredential(String token, String secret) {
        return new TwitterAuthCredential(token, secret);
    }

    static final class TwitterAuthCredential extends AuthCredential {

        final String token;
        final String secret;

        TwitterAuthCredential(String token, String secret) {
            this.token = token;
            this.secret = secret;
        }

        @Override
        public String getProvider() {
            return PROVIDER_ID;
        }
    }
}
