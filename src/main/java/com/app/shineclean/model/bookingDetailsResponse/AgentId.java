/*
 * Gson fills the booking's agent from the keys in @SerializedName: id, name, profile picture, a
 * contact number split into country code and phone number, and an average rating, each null if its
 * key is absent.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.app.shineclean.model.categoryListResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The agent who leads the booking.
 */
public class AgentId {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * The picture type comes from the categoryListResponse package, not from the otpResponse
     * package that ForgotPasswordResponse imports.
     */
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * A boxed Double, so a missing rating is null rather than zero, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("averageRating")
    @Expose
    private Double averageRating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        this.profilePic = profilePic;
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

    public Double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }
}
