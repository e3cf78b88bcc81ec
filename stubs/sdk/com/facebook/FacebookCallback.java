// Stand-in for the Facebook SDK's FacebookCallback, used because the real SDK (a sign-in service)
// can't be had here.
package com.facebook;

/**
 * Receives the outcome of a Facebook operation such as a login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
