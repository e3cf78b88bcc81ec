// Stand-in for the Facebook SDK's GraphResponse, used because the real SDK (a sign-in service)
// can't be had here.
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a Graph request: the object asked for, or an error message.
 */
public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }
}
