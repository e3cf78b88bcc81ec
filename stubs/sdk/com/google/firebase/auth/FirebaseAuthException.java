// Stand-in for Firebase Auth's FirebaseAuthException, used because the real Firebase SDK and
// Google's sign-in servers can't be had here.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * A sign-in that Firebase refused, with its error code.
 */
public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
