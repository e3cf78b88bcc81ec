// Stand-in for the Facebook SDK's LoginManager, used because the real SDK and Facebook's login
// page (a sign-in service) can't be had here. A login signs in as the local account (Profile).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Starts Facebook logins and turns their activity results into calls on the registered callback.
 */
public class LoginManager {

    /** The request code under which login results come back, as Facebook's login screen uses. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static LoginManager instance;

    private CallbackManager callbackManager;
    private final Map<Activity, CallbackManager> callbackManagers = new WeakHashMap<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Results of later logins reach callback when the activity hands them to callbackManager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
        this.callbackManager = callbackManager;
    }

    /**
     * Records that results of logins started from activity go to callbackManager (the login button
     * does this for the activity it sits in).
     */
    public void registerCallback(Activity activity, CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        registerCallback(callbackManager, callback);
        if (activity != null) {
            callbackManagers.put(activity, callbackManager);
        }
    }

    /**
     * The local account grants the permissions asked for. Facebook's login screen would send its
     * answer back as an activity result; with no such screen here the same result is handed at once,
     * on the main thread, to the callback manager the activity routes its results to (the one
     * registered through the activity's login button, else the last one registered).
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (activity == null) {
            throw new FacebookException("Cannot log in without an activity.");
        }
        Profile account = Profile.localAccount();
        Intent data = new Intent()
                .putExtra(EXTRA_TOKEN, newToken())
                .putExtra(EXTRA_USER_ID, account.getId())
                .putStringArrayListExtra(EXTRA_PERMISSIONS,
                        new ArrayList<>(permissions == null ? Collections.<String>emptyList() : permissions));
        CallbackManager own = callbackManagers.get(activity);
        final CallbackManager target = own != null ? own : callbackManager;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                target.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onError(new FacebookException("Login failed: unexpected result " + resultCode));
            return true;
        }
        LinkedHashSet<String> granted = new LinkedHashSet<>();
        ArrayList<String> asked = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (asked != null) {
            granted.addAll(asked);
        }
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID), granted);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token, granted, Collections.<String>emptySet()));
        return true;
    }

    private static String newToken() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder("EAA");
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
