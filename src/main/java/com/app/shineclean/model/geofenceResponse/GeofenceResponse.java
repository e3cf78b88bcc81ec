/*
 * Carries the parsed reply listing served areas with boundaries: a status code, a message and a
 * list of Datum entries, mapped by Gson from the @SerializedName keys.
 */
package com.app.shineclean.model.geofenceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to deliveryRegion: the served areas with their boundary polygons.
 */
public class GeofenceResponse {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than empty when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    /**
     * Boxed Integer, so it is null when the key is absent.
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
