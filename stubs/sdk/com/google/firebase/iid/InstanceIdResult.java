// Stand-in for Firebase's InstanceIdResult, used because the real Firebase SDK and Google's
// servers (which hand out push tokens) can't be had here.
package com.google.firebase.iid;

/**
 * This app instance's id and push token.
 */
public interface InstanceIdResult {

    String getId();

    String getToken();
}
