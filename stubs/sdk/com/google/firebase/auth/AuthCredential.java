// Stand-in for Firebase Auth's AuthCredential, used because the real Firebase SDK and Google's
// sign-in servers can't be had here.
package com.google.firebase.auth;

/**
 * Proof of an identity at a sign-in provider, which Firebase exchanges for a user.
 */
public abstract class AuthCredential {

    AuthCredential() {
    }

    public abstract String getProvider();
}
