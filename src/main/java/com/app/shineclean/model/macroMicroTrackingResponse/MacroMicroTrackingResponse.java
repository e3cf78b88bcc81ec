package com.app.shineclean.model.macroMicroTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to macroTracking and macroMicroTracking: the booking's status steps in order.
 */
public class MacroMicroTrackingResponse {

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
