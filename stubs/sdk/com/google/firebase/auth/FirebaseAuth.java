// Stand-in for Firebase Auth, used because the real Firebase SDK and Google's sign-in servers
// can't be had here. Twitter credentials are checked against the tokens the Twitter stand-in
// issued, and the user comes from the Twitter account they were issued to.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signs users in with provider credentials, keeps the current user and tells listeners when it
 * changes.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A Twitter credential signs in the account its token was issued to; the result carries that
     * account's profile under Twitter's field names (id, name, screen_name, email,
     * profile_image_url_https). A token that was never issued, or whose secret doesn't match,
     * fails the task.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof TwitterAuthProvider.TwitterAuthCredential)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        TwitterAuthProvider.TwitterAuthCredential twitter = (TwitterAuthProvider.TwitterAuthCredential) credential;
        User user = TwitterAuthClient.findUser(twitter.token, twitter.secret);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", user.id);
        profile.put("id_str", user.idStr);
        profile.put("name", user.name);
        profile.put("screen_name", user.screenName);
        if (user.email != null) {
            profile.put("email", user.email);
        }
        profile.put("profile_image_url_https", user.profileImageUrlHttps);
        String uid = UUID.nameUUIDFromBytes((TwitterAuthProvider.PROVIDER_ID + ":" + user.idStr).getBytes())
                .toString().replace("-", "").substring(0, 28);
        currentUser = new FirebaseUser(uid, user.name, user.email);
        notifyListeners();
        return Tasks.forResult(new AuthResult(currentUser, new AdditionalUserInfo(TwitterAuthProvider.PROVIDER_ID, profile)));
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    /** The listener hears the current state at once (on the main thread) and every change after. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            mainHandler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(this);
                }
            });
        }
    }
}
