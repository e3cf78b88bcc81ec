/*
 * Holds the user's profile as Gson reads it from a profile reply: names, email, country code and
 * phone number as separate strings, and a ProfilePic with its thumbnail and original links. It
 * shares ProfilePic with the OTP reply's user data, so both replies decode the picture the same
 * way.
 */
package com.app.shineclean.model.profileResponse;

import com.app.shineclean.model.otpResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile.
 */
public class Data {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Any key absent from the JSON leaves its field null; the getters return it unchanged.
     */
    @SerializedName("emailId")
    @Expose
    private String emailId;
    /**
     * Digits only, e.g. "965"; parsed as a number.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Type taken from the otpResponse package, so a change to ProfilePic affects both replies.
     */
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;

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
}
