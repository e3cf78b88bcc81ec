/*
 * Gson model that carries only the "_id" key of the user's governorate; Gson skips any other keys
 * the server sends.
 */
package com.app.shineclean.model.signinResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The governorate saved for the user.
 */
public class GovernoRateId {

    @SerializedName("_id")
    @Expose
    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
