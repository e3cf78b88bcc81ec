// Stand-in for Firebase Auth's AdditionalUserInfo, used because the real Firebase SDK and Google's
// sign-in servers can't be had here.
package com.google.firebase.auth;

import java.util.Collections;
import java.util.Map;

/**
 * What the sign-in provider said about the user, as a map of the provider's own field names.
 */
public class AdditionalUserInfo {

    private final String providerId;
    private final Map<String, Object> profile;

    AdditionalUserInfo(String providerId, Map<String, Object> profile) {
        this.providerId = providerId;
        this.profile = Collections.unmodifiableMap(profile);
    }

    public String getProviderId() {
        return providerId;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }
}
