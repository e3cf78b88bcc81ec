// Stand-in for Firebase Auth's FirebaseUser, used because the real Firebase SDK and Google's
// sign-in servers can't be had here.
package com.google.firebase.auth;

/**
 * A user signed in to Firebase.
 */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;

    FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
