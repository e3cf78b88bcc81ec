/*
 * Carries the parsed checklist reply: a status code, a message and a list of Datum entries, each
 * wrapping one CheckList, with the fields mapped by Gson by key.
 */
package com.app.shineclean.model.microTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to microTracking: the booking's checklist.
 */
public class MicroTrackingResponse {

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data;
}
