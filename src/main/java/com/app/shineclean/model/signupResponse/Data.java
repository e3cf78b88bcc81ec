/*
 * Gson model of the user returned after sign-up or a profile edit. It has the same profile keys
 * and access token as the signin Data. It has no wallet, popup, notification or location fields,
 * so Gson drops any of those that appear in the JSON. Every field is null when its key is missing.
 */
package com.app.shineclean.model.signupResponse;

import com.app.shineclean.model.otpResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user as stored.
 */
public class Data {

    /**
     * Null when the reply carries no token.
     */
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Same ProfilePic type as the signin Data uses, so pictures from both replies are read the
     * same way.
     */
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    /**
     * Plain text; this class checks it against no fixed set of values.
     */
    @SerializedName("signupType")
    @Expose
    private String signupType;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    public String getSignupType() {
        return signupType;
    }

    public void setSignupType(String signupType) {
        this.signupType = signupType;
    }
}
