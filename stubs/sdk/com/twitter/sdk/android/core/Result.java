// Stand-in for Twitter Kit's Result, used because the real Twitter Kit (a sign-in service) can't be
// had here.
package com.twitter.sdk.android.core;

/**
 * The value a successful Twitter operation produced.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
