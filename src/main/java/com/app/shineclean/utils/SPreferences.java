package com.app.shineclean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value access to the app's default SharedPreferences file. Every getter reads from that file
 * and every setter writes to it, so separate instances of this class see the same stored values
 * within a process.
 */
public class SPreferences {
    /**
     * Reassigned from the passed Context at the start of every accessor, so no method depends on
     * an earlier call having set it.
     */
    SharedPreferences sharedPreferences;
    private static SPreferences sp;


    /**
     * Each field below mirrors the last value this instance read or wrote under the key of the
     * same name. Getters return what is in storage, not these fields, so a field can lag behind a
     * value written through another instance.
     */
    private String serviceName;
    private String firstName;
    private String lastName;
    private String profile_img;
    private String profile_img_thumb;
    private String email;
    private String contactNo;
    private String businessId;
    private String languageId;
    private String language;
    private String languageResponse;
    private String accessToken;
    private String locationId;
    private String selectedRegion;
    private String deviceToken;
    private String isDelivery;
    private String signupType;
    private String contryCode;
    private String referalCode;
    private String walletBalance;

    private String governorateId;
    private String isTimeSlot;
    private String stageType;
    private String bufferTime;
    private String notifCount;
    private String showPopup;
    private String message;
    private String image;
    private String currency;
    private String colorCode;
    private String socialMedia;
    private String guestCheckout;
    private String microTracking;
    private String macroTracking;
    private String gpsTracking;
    private String businessName;
    private String singleCategory;
    private String appLogo;
    private String cardGatewayCode;
    private String knetGatewayCode;
    private String privacyPolicy;
    private String termsNconditions;

    /**
     * Returns sp when it is set, otherwise a new instance. All accessors go to the same shared
     * storage, so callers get the same data either way.
     */
    public static SPreferences getinstance() {
        if (sp != null) {
            return sp;
        }
        return new SPreferences();
    }

    /**
     * Removes every key in the default preferences file, including any written by code outside
     * this class. Afterwards every getter here returns the empty string until its setter runs
     * again.
     */
    public void resetSharePreference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole file is emptied in one editor transaction, so a reader in this process never
        // sees only some of the keys removed.
        editor.clear();
        // apply() updates the in-memory copy at once and writes to disk in the background. A
        // getter called right after sees the cleared state, but a failed disk write is not
        // reported to the caller.
        editor.apply();
    }

    /**
     * Returns "" when the key was never written or has been cleared. Callers cannot tell an unset
     * value from one explicitly stored as "".
     */
    public String getServiceName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // getString throws ClassCastException if this key holds a non-String value, so the key
        // must only ever be written as a String.
        String lang = sharedPreferences.getString("serviceName", "");
        serviceName = lang;
        return lang;
    }

    /**
     * The value is stored exactly as given, with no trimming or checks. Passing null removes the
     * key, so the next get returns "" rather than null.
     */
    public void setServiceName(Context context, String lang) {
        serviceName = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key string is the only link to values saved by earlier runs. Renaming it orphans the
        // old value, and the getter then falls back to "".
        editor.putString("serviceName", lang);
        // Same as in resetSharePreference: the new value is visible at once in this process and
        // reaches disk later, with no error reported.
        editor.apply();
    }


    public String getFirstName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("firstName", "");
        firstName = lang;
        return lang;
    }

    public void setFirstName(Context context, String lang) {
        firstName = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firstName", lang);
        editor.apply();
    }

    public String getLastName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("lastName", "");
        lastName = lang;
        return lang;
    }

    public void setLastName(Context context, String lang) {
        lastName = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastName", lang);
        editor.apply();
    }


    public String getProfile_img(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("profile_img", "");
        profile_img = lang;
        return lang;
    }

    public void setProfile_img(Context context, String lang) {
        profile_img = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("profile_img", lang);
        editor.apply();
    }

    public String getProfile_img_thumb(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("profile_img_thumb", "");
        profile_img_thumb = lang;
        return lang;
    }

    public void setProfile_img_thumb(Context context, String lang) {
        profile_img_thumb = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("profile_img_thumb", lang);
        editor.apply();
    }


    public String getEmail(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("email", "");
        email = lang;
        return lang;
    }

    public void setEmail(Context context, String lang) {
        email = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("email", lang);
        editor.apply();
    }

    public String getContactNo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("contactNo", "");
        contactNo = lang;
        return lang;
    }

    public void setContactNo(Context context, String lang) {
        contactNo = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contactNo", lang);
        editor.apply();
    }

    public String getBusinessId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("businessId", "");
        businessId = lang;
        return lang;
    }

    public void setBusinessId(Context context, String lang) {
        businessId = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("businessId", lang);
        editor.apply();
    }

    public String getLanguageId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("languageId", "");
        languageId = lang;
        return lang;
    }

    /**
     * languageId and language are separate keys. Setting one leaves the other unchanged, so
     * callers must keep them in step.
     */
    public void setLanguageId(Context context, String lang) {
        languageId = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languageId", lang);
        editor.apply();
    }

    public String getLanguage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("language", "");
        language = lang;
        return lang;
    }

    public void setLanguage(Context context, String lang) {
        language = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("language", lang);
        editor.apply();
    }

    /**
     * An empty result means no token was stored or the preferences were reset. Callers get no
     * other signal that a token is absent.
     */
    public String getAccessToken(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("accessToken", "");
        accessToken = lang;
        return lang;
    }

    public void setAccessToken(Context context, String lang) {
        accessToken = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accessToken", lang);
        editor.apply();
    }

    public String getLocationId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("locationId", "");
        locationId = lang;
        return lang;
    }

    public void setLocationId(Context context, String lang) {
        locationId = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("locationId", lang);
        editor.apply();
    }

    public String getSelectedRegion(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("selectedRegion", "");
        selectedRegion = lang;
        return lang;
    }

    public void setSelectedRegion(Context context, String lang) {
        selectedRegion = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedRegion", lang);
        editor.apply();
    }
    public String getReferalCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("referalCode", "");
        referalCode = lang;
        return lang;
    }

    public void setReferalCode(Context context, String lang) {
        referalCode = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("referalCode", lang);
        editor.apply();
    }
    /**
     * Stored as text, and "" when unset. Converting it without an empty check fails:
     * Double.parseDouble("") throws NumberFormatException, while "12.5" parses to 12.5.
     */
    public String getWalletBalance(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("walletBalance", "");
        walletBalance = lang;
        return lang;
    }

    public void setWalletBalance(Context context, String lang) {
        walletBalance = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("walletBalance", lang);
        editor.apply();
    }

    public String getDeviceToken(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("deviceToken", "");
        deviceToken = lang;
        return lang;
    }

    /**
     * getDefaultSharedPreferences resolves to one file per app package. A value set here from any
     * Activity or the Application context is read back the same way from any other.
     */
    public void setDeviceToken(Context context, String lang) {
        deviceToken = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceToken", lang);
        editor.apply();
    }

    public String getGovernorateId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("governorateId", "");
        governorateId = lang;
        return lang;
    }

    public void setGovernorateId(Context context, String lang) {
        governorateId = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("governorateId", lang);
        editor.apply();
    }

    public String getSignupType(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("signupType", "");
        signupType = lang;
        return lang;
    }

    public void setSignupType(Context context, String lang) {
        signupType = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("signupType", lang);
        editor.apply();
    }

    public String getContryCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("contryCode", "");
        contryCode = lang;
        return lang;
    }

    public void setContryCode(Context context, String lang) {
        contryCode = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contryCode", lang);
        editor.apply();
    }

    public String getLanguageResponse(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("languageResponse", "");
        languageResponse = lang;
        return lang;
    }

    public void setLanguageResponse(Context context, String lang) {
        languageResponse = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languageResponse", lang);
        editor.apply();
    }

    /**
     * Flag-like values such as this are strings, not booleans. The "" returned before the first
     * write or after a reset is different from any value a caller stored.
     */
    public String getIsDelivery(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("isDelivery", "");
        isDelivery = lang;
        return lang;
    }

    public void setIsDelivery(Context context, String lang) {
        isDelivery = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isDelivery", lang);
        editor.apply();
    }

    public String getIsTimeSlot(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("isTimeSlot", "");
        isTimeSlot = lang;
        return lang;
    }

    public void setIsTimeSlot(Context context, String lang) {
        isTimeSlot = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isTimeSlot", lang);
        editor.apply();
    }

    public String getStageType(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("stageType", "");
        stageType = lang;
        return lang;
    }

    public void setStageType(Context context, String lang) {
        stageType = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("stageType", lang);
        editor.apply();
    }

    /**
     * Also text. Integer.parseInt on the "" default throws, so callers need a fallback before
     * converting.
     */
    public String getBufferTime(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("bufferTime", "");
        bufferTime = lang;
        return lang;
    }

    public void setBufferTime(Context context, String lang) {
        bufferTime = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bufferTime", lang);
        editor.apply();
    }

    /**
     * The count round-trips as a string: "3" stored here comes back as "3". After a reset it reads
     * as "", not "0".
     */
    public String getNotifCount(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("notifCount", "");
        notifCount = lang;
        return lang;
    }

    public void setNotifCount(Context context, String lang) {
        notifCount = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notifCount", lang);
        editor.apply();
    }

    public String getShowPopup(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("showPopup", "");
        showPopup = lang;
        return lang;
    }

    public void setShowPopup(Context context, String lang) {
        showPopup = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("showPopup", lang);
        editor.apply();
    }

    public String getMessage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("message", "");
        message = lang;
        return lang;
    }

    public void setMessage(Context context, String lang) {
        message = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("message", lang);
        editor.apply();
    }

    public String getImage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("image", "");
        image = lang;
        return lang;
    }

    public void setImage(Context context, String lang) {
        image = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", lang);
        editor.apply();
    }

    public String getCurrency(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("currency", "");
        currency = lang;
        return lang;
    }

    public void setCurrency(Context context, String lang) {
        currency = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currency", lang);
        editor.apply();
    }

    public String getColorCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("colorCode", "");
        colorCode = lang;
        return lang;
    }

    public void setColorCode(Context context, String lang) {
        colorCode = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("colorCode", lang);
        editor.apply();
    }

    public String getSocialMedia(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("socialMedia", "");
        socialMedia = lang;
        return lang;
    }

    public void setSocialMedia(Context context, String lang) {
        socialMedia = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("socialMedia", lang);
        editor.apply();
    }

    public String getGuestCheckout(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("guestCheckout", "");
        guestCheckout = lang;
        return lang;
    }

    public void setGuestCheckout(Context context, String lang) {
        guestCheckout = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guestCheckout", lang);
        editor.apply();
    }

    public String getMicroTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("microTracking", "");
        microTracking = lang;
        return lang;
    }

    public void setMicroTracking(Context context, String lang) {
        microTracking = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("microTracking", lang);
        editor.apply();
    }

    public String getMacroTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("macroTracking", "");
        macroTracking = lang;
        return lang;
    }

    public void setMacroTracking(Context context, String lang) {
        macroTracking = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("macroTracking", lang);
        editor.apply();
    }

    public String getGpsTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("gpsTracking", "");
        gpsTracking = lang;
        return lang;
    }

    public void setGpsTracking(Context context, String lang) {
        gpsTracking = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gpsTracking", lang);
        editor.apply();
    }

    public String getBusinessName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("businessName", "");
        businessName = lang;
        return lang;
    }

    public void setBusinessName(Context context, String lang) {
        businessName = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("businessName", lang);
        editor.apply();
    }

    public String getSingleCategory(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("singleCategory", "");
        singleCategory = lang;
        return lang;
    }

    public void setSingleCategory(Context context, String lang) {
        singleCategory = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("singleCategory", lang);
        editor.apply();
    }

    public String getAppLogo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("appLogo", "");
        appLogo = lang;
        return lang;
    }

    public void setAppLogo(Context context, String lang) {
        appLogo = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appLogo", lang);
        editor.apply();
    }

    public String getCardGatewayCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("cardGatewayCode", "");
        cardGatewayCode = lang;
        return lang;
    }

    public void setCardGatewayCode(Context context, String lang) {
        cardGatewayCode = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cardGatewayCode", lang);
        editor.apply();
    }
    public String getKnetGatewayCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("knetGatewayCode", "");
        knetGatewayCode = lang;
        return lang;
    }

    public void setKnetGatewayCode(Context context, String lang) {
        knetGatewayCode = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("knetGatewayCode", lang);
        editor.apply();
    }

    public String getPrivacyPolicy(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("privacyPolicy", "");
        privacyPolicy = lang;
        return lang;
    }

    public void setPrivacyPolicy(Context context, String lang) {
        privacyPolicy = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("privacyPolicy", lang);
        editor.apply();
    }
    public String getTermsNconditions(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("termsNconditions", "");
        termsNconditions = lang;
        return lang;
    }

    public void setTermsNconditions(Context context, String lang) {
        termsNconditions = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("termsNconditions", lang);
        editor.apply();
    }
}
