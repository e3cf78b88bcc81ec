package com.app.shineclean.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON the server sends in the body of a failed reply. Callers read it from
 * response.errorBody() with Gson: statusCode decides the 409 (update needed) path, error carries
 * the HTTP reason such as "Unauthorized" or "Payment Required" that ends the session, message is
 * the text shown to the user, and responseType names special cases such as
 * "FACEBOOK_ID_NOT_FOUND". A field missing from the JSON stays null.
 */
public class ErrorBody {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("responseType")
    @Expose
    private String responseType;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getResponseType() {
        return responseType;
    }
}
