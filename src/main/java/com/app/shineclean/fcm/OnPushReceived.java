/*
 * Listener that receives a push message's data map of strings.
 */
package com.app.shineclean.fcm;

import java.util.Map;

public interface OnPushReceived {
    void onPush(Map<String, String> data);
}
