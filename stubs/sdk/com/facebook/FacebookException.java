// Stand-in for the Facebook SDK's FacebookException, used because the real SDK (a sign-in
// service) can't be had here.
package com.facebook;

/**
 * An error reported by a Facebook sign-in or Graph request.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
