package com.app.shineclean.model;

import com.app.shineclean.model.otpResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply shared by many calls (forgot password, logout, edits, cancel, feedback and so
 * on). Only uploadImage fills data, with the original and thumbnail links of the uploaded file; the
 * other calls leave it out.
 */
public class ForgotPasswordResponse {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ProfilePic data;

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

    public ProfilePic getData() {
        return data;
    }

    public void setData(ProfilePic data) {
        this.data = data;
    }
}
