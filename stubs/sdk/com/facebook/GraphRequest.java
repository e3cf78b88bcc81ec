// Stand-in for the Facebook SDK's GraphRequest, used because the real SDK and Facebook's Graph
// server (a sign-in service) can't be had here. The "me" object is built from the local account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * A request for the signed-in user's own profile ("me").
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread. A token that is not the current one, or that belongs to another
     * user than the local account, gets an error and a null object.
     */
    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        Profile profile = Profile.getCurrentProfile();
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        if (profile == null || !profile.getId().equals(accessToken.getUserId())) {
            return new GraphResponse(null, "The access token does not belong to a known user.");
        }
        String fields = parameters.getString("fields");
        List<String> wanted = Arrays.asList((fields == null ? "id,name" : fields).split(","));
        JSONObject me = new JSONObject();
        try {
            for (String field : wanted) {
                switch (field.trim()) {
                    case "id":
                        me.put("id", profile.getId());
                        break;
                    case "name":
                        me.put("name", profile.getName());
                        break;
                    case "first_name":
                        me.put("first_name", profile.getFirstName());
                        break;
                    case "last_name":
                        me.put("last_name", profile.getLastName());
                        break;
                    case "email":
                        // Only given when the account has an email and the user granted it.
                        if (profile.getEmail() != null && accessToken.getPermissions().contains("email")) {
                            me.put("email", profile.getEmail());
                        }
                        break;
                    case "picture":
                        JSONObject data = new JSONObject();
                        data.put("url", "https://graph.facebook.com/" + profile.getId() + "/picture");
                        me.put("picture", new JSONObject().put("data", data));
                        break;
                    default:
                        // Fields the local account does not hold (such as gender) are left out.
                        break;
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(me, null);
    }
}
