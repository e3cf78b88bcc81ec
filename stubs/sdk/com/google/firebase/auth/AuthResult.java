// Stand-in for Firebase Auth's AuthResult, used because the real Firebase SDK and Google's sign-in
// servers can't be had here.
package com.google.firebase.auth;

/**
 * The outcome of a successful sign-in: the user and what the provider said about them.
 */
public class AuthResult {

    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
