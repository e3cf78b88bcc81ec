/*
 * One agent in the tracking reply, filled by Gson with name, phone, picture and position.
 * ProfilePic here comes from the categoryListResponse package, not the otpResponse one that the
 * user models use. Every field is null when its key is missing.
 */
package com.app.shineclean.model.trackAgentsResponse;

import com.app.shineclean.model.categoryListResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An agent and its last known position.
 */
public class Datum {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Separate from phoneNumber; this class does not join them.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    /**
     * Longitude first, then latitude.
     */
    @SerializedName("currentLocation")
    @Expose
    private List<Double> currentLocation = null;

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

    /**
     * Because longitude comes first, a point built as (latitude, longitude) takes get(1) and then
     * get(0). For example, [48.0, 29.4] means latitude 29.4 and longitude 48.0. Check that the
     * list is non-null and has two entries first.
     */
    public List<Double> getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(List<Double> currentLocation) {
        this.currentLocation = currentLocation;
    }
}
