/*
 * Gson model of the signed-in user inside SigninResponse. Besides the profile fields, it carries
 * the access token, the wallet balance, an unread count and an optional post-login popup made of
 * showPopup, message and image. It also holds the user's saved area and governorate as nested
 * objects. Every field is a boxed type or an object that stays null when its key is missing from
 * the JSON, so callers must check for null before unboxing a Boolean, Integer or Double.
 */
package com.app.shineclean.model.signinResponse;

import com.app.shineclean.model.otpResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user.
 */
public class Data {

    /**
     * Stored exactly as the server sent it; this class never checks its form. Null when the reply
     * lacks the key.
     */
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    /**
     * False until the phone number is confirmed by OTP.
     */
    @SerializedName("mobileVerification")
    @Expose
    private Boolean mobileVerification;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    /**
     * Kept apart from phoneNumber; nothing here joins the two into one number.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Uses the ProfilePic type from the otpResponse package, the same type as the popup image
     * below, so both are read through the same getters.
     */
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    @SerializedName("refralCode")
    @Expose
    private String refralCode;
    /**
     * A floating-point Double that is null when the key is missing; unboxing it to double then
     * throws NullPointerException.
     */
    @SerializedName("walletAmount")
    @Expose
    private Double walletAmount;
    /**
     * How the account was made; "Facebook" for a Facebook sign-in.
     */
    @SerializedName("signupType")
    @Expose
    private String signupType;
    /**
     * Unread notifications.
     */
    @SerializedName("notiCount")
    @Expose
    private Integer notiCount;
    /**
     * Stored as the server returned it; this model neither registers nor refreshes the token.
     */
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    /**
     * Decides whether message and image make up a popup. A missing key leaves it null, so a check
     * such as if (getShowPopup()) throws NullPointerException instead of reading as false.
     */
    @SerializedName("showPopup")
    @Expose
    private Boolean showPopup;
    /**
     * Text of the popup shown after login.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Picture of the popup shown after login.
     */
    @SerializedName("image")
    @Expose
    private ProfilePic image;
    /**
     * The area saved for the user, if any.
     */
    @SerializedName("locationId")
    @Expose
    private Locations locationId;
    /**
     * The governorate saved for the user, if any.
     */
    @SerializedName("governoRateId")
    @Expose
    private GovernoRateId governoRateId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Boxed Boolean: Boolean.TRUE.equals(getMobileVerification()) treats a missing value as
     * unverified without throwing.
     */
    public Boolean getMobileVerification() {
        return mobileVerification;
    }

    public void setMobileVerification(Boolean mobileVerification) {
        this.mobileVerification = mobileVerification;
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

    public String getRefralCode() {
        return refralCode;
    }

    public void setRefralCode(String refralCode) {
        this.refralCode = refralCode;
    }

    public Double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(Double walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getSignupType() {
        return signupType;
    }

    public void setSignupType(String signupType) {
        this.signupType = signupType;
    }

    /**
     * An Integer, so a missing count is null rather than 0; treat null as zero before showing it.
     */
    public Integer getNotiCount() {
        return notiCount;
    }

    public void setNotiCount(Integer notiCount) {
        this.notiCount = notiCount;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Boolean getShowPopup() {
        return showPopup;
    }

    public void setShowPopup(Boolean showPopup) {
        this.showPopup = showPopup;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ProfilePic getImage() {
        return image;
    }

    public void setImage(ProfilePic image) {
        this.image = image;
    }

    public Locations getLocationId() {
        return locationId;
    }

    public void setLocationId(Locations locationId) {
        this.locationId = locationId;
    }

    public GovernoRateId getGovernoRateId() {
        return governoRateId;
    }

    public void setGovernoRateId(GovernoRateId governoRateId) {
        this.governoRateId = governoRateId;
    }
}
