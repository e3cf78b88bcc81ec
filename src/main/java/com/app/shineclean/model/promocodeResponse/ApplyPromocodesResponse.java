/*
 * Top-level envelope Gson fills from the promo code apply reply; its Data nests the code itself
 * under a second data key next to amountDeduct.
 */
package com.app.shineclean.model.promocodeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to applyPromoCode: the code and the amount it takes off.
 */
public class ApplyPromocodesResponse {

    /**
     * Boxed Integer, so a missing statusCode gives null rather than 0.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null if the key is absent.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
