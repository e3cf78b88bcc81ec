/*
 * Keeps app-wide settings and profile values as strings in the default SharedPreferences file.
 * Each value has its own key, a getter and a setter, and each call asks for the file through the
 * Context it is given. A getter reads its key, with "" as the fallback, and copies the result into
 * a field of the same name. A setter updates that field first and then writes the key with
 * apply(). resetSharePreference wipes the whole file, so every getter returns "" until its setter
 * runs again. No call depends on another having run first.
 */
package com.app.shineclean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Instances hold no storage of their own beyond the per-key fields; the data lives in the
 * process-wide default preferences file, so any instance sees what any other instance wrote.
 */
public class SPreferences {
    /**
     * Reassigned at the start of every method from that call's Context, so no method depends on an
     * earlier call having set it; package-private, so classes in this package can reach it too.
     */
    SharedPreferences sharedPreferences;
    /**
     * Checked by getinstance; when it holds an object, that object is handed back instead of a new
     * one.
     */
    private static SPreferences sp;


    /**
     * Each field below mirrors the preference key spelled the same way and is overwritten on every
     * get or set of that key; the getters return what they read from storage, not these fields.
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
     * Returns sp when it is non-null, otherwise a newly built object. Because every getter reads
     * the default SharedPreferences afresh, values written through one instance are read back
     * through another.
     */
    public static SPreferences getinstance() {
        if (sp != null) {
            return sp;
        }
        return new SPreferences();
    }

    /**
     * Removes every key in the default preferences file, including any keys written there by other
     * code using the same default file, not just the keys this class defines. The per-key fields
     * are left holding their old values; only storage is emptied.
     */
    public void resetSharePreference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() only stages the removal on this editor; nothing is deleted until apply() runs on
        // the next line.
        editor.clear();
        editor.apply();
    }

    /**
     * Getter pattern repeated for every key: fetch the default preferences for the context, read
     * the string under a fixed literal key with "" as fallback, cache it in the field, return it.
     * A missing key and a stored "" both come back as "", so callers cannot tell them apart.
     */
    public String getServiceName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // getString throws ClassCastException if some other code stored a non-string value under
        // "serviceName", since the file is shared.
        String value = sharedPreferences.getString("serviceName", "");
        serviceName = value;
        return value;
    }

    /**
     * Setter pattern repeated for every key: cache the value in the field, then stage putString
     * under the same literal key the getter reads and apply it. The key literals in a getter and
     * its setter must stay identical, or stored data becomes unreachable by the getter.
     */
    public void setServiceName(Context context, String value) {
        serviceName = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key instead of storing null, so a following getServiceName
        // returns "".
        editor.putString("serviceName", value);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value even before the disk write finishes; no
        // success result is returned.
        editor.apply();
    }


    /**
     * Returns "" on a fresh install and after resetSharePreference, until setFirstName stores a
     * value.
     */
    public String getFirstName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("firstName", "");
        firstName = value;
        return value;
    }

    public void setFirstName(Context context, String value) {
        firstName = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firstName", value);
        editor.apply();
    }

    /**
     * Reads "lastName", which is stored independently of "firstName"; setting one never touches
     * the other.
     */
    public String getLastName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("lastName", "");
        lastName = value;
        return value;
    }

    public void setLastName(Context context, String value) {
        lastName = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastName", value);
        editor.apply();
    }


    /**
     * "profile_img" and "profile_img_thumb" are separate keys, so updating one leaves the other
     * holding its previous value.
     */
    public String getProfile_img(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("profile_img", "");
        profile_img = value;
        return value;
    }

    public void setProfile_img(Context context, String value) {
        profile_img = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("profile_img", value);
        editor.apply();
    }

    public String getProfile_img_thumb(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("profile_img_thumb", "");
        profile_img_thumb = value;
        return value;
    }

    /**
     * Writes only the thumbnail key; a caller that changes both values must call both setters.
     */
    public void setProfile_img_thumb(Context context, String value) {
        profile_img_thumb = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("profile_img_thumb", value);
        editor.apply();
    }


    /**
     * The text comes back exactly as stored; no format check is made when reading or writing.
     */
    public String getEmail(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("email", "");
        email = value;
        return value;
    }

    public void setEmail(Context context, String value) {
        email = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("email", value);
        editor.apply();
    }

    public String getContactNo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("contactNo", "");
        contactNo = value;
        return value;
    }

    /**
     * Kept as text, so leading zeros or a "+" prefix survive the round trip; for example
     * "+96550000000" reads back unchanged.
     */
    public void setContactNo(Context context, String value) {
        contactNo = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contactNo", value);
        editor.apply();
    }

    /**
     * Kept as a string; a caller needing a number must parse it, and Integer.parseInt("") on a
     * never-set key throws NumberFormatException.
     */
    public String getBusinessId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("businessId", "");
        businessId = value;
        return value;
    }

    public void setBusinessId(Context context, String value) {
        businessId = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("businessId", value);
        editor.apply();
    }

    /**
     * Same flow as the other getters, with the local named lang; key "languageId" is separate from
     * "language".
     */
    public String getLanguageId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("languageId", "");
        languageId = lang;
        return lang;
    }

    /**
     * Passing null here deletes "languageId", so getLanguageId then returns "".
     */
    public void setLanguageId(Context context, String lang) {
        languageId = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languageId", lang);
        editor.apply();
    }

    /**
     * Returns the "language" key only; it is not derived from or kept in step with "languageId".
     */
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
     * Returns "" when no token was stored, after a reset, or after the setter was passed null;
     * treating "" as signed out covers all three.
     */
    public String getAccessToken(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("accessToken", "");
        accessToken = value;
        return value;
    }

    /**
     * setAccessToken(ctx, null) removes the key, so a later getAccessToken returns "".
     */
    public void setAccessToken(Context context, String value) {
        accessToken = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accessToken", value);
        editor.apply();
    }

    /**
     * A never-set key yields "", which is not a valid id if the caller parses it as a number.
     */
    public String getLocationId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("locationId", "");
        locationId = value;
        return value;
    }

    public void setLocationId(Context context, String value) {
        locationId = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("locationId", value);
        editor.apply();
    }

    /**
     * Read and written under "selectedRegion", which is stored independently of "locationId" and
     * "governorateId".
     */
    public String getSelectedRegion(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("selectedRegion", "");
        selectedRegion = value;
        return value;
    }

    public void setSelectedRegion(Context context, String value) {
        selectedRegion = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("selectedRegion", value);
        editor.apply();
    }
    /**
     * Key literal "referalCode" is used by both this getter and its setter; changing it in only
     * one orphans saved values.
     */
    public String getReferalCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("referalCode", "");
        referalCode = value;
        return value;
    }

    public void setReferalCode(Context context, String value) {
        referalCode = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("referalCode", value);
        editor.apply();
    }
    /**
     * Stored as text; for example "12.500" must go through Double.parseDouble or BigDecimal before
     * arithmetic, and "" throws NumberFormatException there.
     */
    public String getWalletBalance(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("walletBalance", "");
        walletBalance = value;
        return value;
    }

    /**
     * Replaces the whole stored string; no adding to the previous balance happens here.
     */
    public void setWalletBalance(Context context, String value) {
        walletBalance = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("walletBalance", value);
        editor.apply();
    }

    /**
     * Cleared along with everything else by resetSharePreference, so it reads "" after a reset
     * until setDeviceToken runs again.
     */
    public String getDeviceToken(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("deviceToken", "");
        deviceToken = value;
        return value;
    }

    public void setDeviceToken(Context context, String value) {
        deviceToken = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceToken", value);
        editor.apply();
    }

    /**
     * Read under the key "governorateId" and returned as raw text.
     */
    public String getGovernorateId(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("governorateId", "");
        governorateId = value;
        return value;
    }

    public void setGovernorateId(Context context, String value) {
        governorateId = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("governorateId", value);
        editor.apply();
    }

    /**
     * Returned as stored text; comparisons should use equals, because == on strings compares
     * references.
     */
    public String getSignupType(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("signupType", "");
        signupType = value;
        return value;
    }

    public void setSignupType(Context context, String value) {
        signupType = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("signupType", value);
        editor.apply();
    }

    /**
     * Key spelled "contryCode" in both methods; stored and returned unchanged.
     */
    public String getContryCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("contryCode", "");
        contryCode = value;
        return value;
    }

    public void setContryCode(Context context, String value) {
        contryCode = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("contryCode", value);
        editor.apply();
    }

    /**
     * Can hold long text in one string; SharedPreferences keeps the whole file in memory, so large
     * values here add to every load of the default file.
     */
    public String getLanguageResponse(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sharedPreferences.getString("languageResponse", "");
        languageResponse = lang;
        return lang;
    }

    /**
     * Writes under the key "languageResponse", which is independent of "language" and
     * "languageId".
     */
    public void setLanguageResponse(Context context, String lang) {
        languageResponse = lang;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languageResponse", lang);
        editor.apply();
    }

    /**
     * A flag-like value kept as a string; "" means it was never set, which callers need to handle
     * apart from any stored value.
     */
    public String getIsDelivery(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("isDelivery", "");
        isDelivery = value;
        return value;
    }

    public void setIsDelivery(Context context, String value) {
        isDelivery = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isDelivery", value);
        editor.apply();
    }

    /**
     * Like getIsDelivery, the returned flag is text and compares with equals, not ==.
     */
    public String getIsTimeSlot(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("isTimeSlot", "");
        isTimeSlot = value;
        return value;
    }

    public void setIsTimeSlot(Context context, String value) {
        isTimeSlot = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isTimeSlot", value);
        editor.apply();
    }

    /**
     * Key "stageType"; returned as raw text with "" when never set.
     */
    public String getStageType(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("stageType", "");
        stageType = value;
        return value;
    }

    public void setStageType(Context context, String value) {
        stageType = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("stageType", value);
        editor.apply();
    }

    /**
     * Numeric-looking text; parse before use, guarding against "" from a never-set key.
     */
    public String getBufferTime(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("bufferTime", "");
        bufferTime = value;
        return value;
    }

    public void setBufferTime(Context context, String value) {
        bufferTime = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bufferTime", value);
        editor.apply();
    }

    /**
     * "" before the first setNotifCount, so parsing needs a fallback, for example treating "" as
     * 0.
     */
    public String getNotifCount(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("notifCount", "");
        notifCount = value;
        return value;
    }

    /**
     * Incrementing takes a read, parse, add and write; because apply() updates memory at once, a
     * get right after returns the new count, e.g. "3" then setNotifCount("4") then getNotifCount
     * gives "4".
     */
    public void setNotifCount(Context context, String value) {
        notifCount = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notifCount", value);
        editor.apply();
    }

    /**
     * Key "showPopup"; any stored text is returned as is.
     */
    public String getShowPopup(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("showPopup", "");
        showPopup = value;
        return value;
    }

    public void setShowPopup(Context context, String value) {
        showPopup = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("showPopup", value);
        editor.apply();
    }

    /**
     * Stored under the plain key "message"; any other code writing "message" to the default file
     * shares this value.
     */
    public String getMessage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("message", "");
        message = value;
        return value;
    }

    public void setMessage(Context context, String value) {
        message = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("message", value);
        editor.apply();
    }

    /**
     * Key "image" is distinct from "profile_img" and "appLogo".
     */
    public String getImage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("image", "");
        image = value;
        return value;
    }

    public void setImage(Context context, String value) {
        image = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", value);
        editor.apply();
    }

    /**
     * Returned as stored text; no formatting is applied.
     */
    public String getCurrency(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("currency", "");
        currency = value;
        return value;
    }

    public void setCurrency(Context context, String value) {
        currency = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("currency", value);
        editor.apply();
    }

    /**
     * Passing "" from a never-set key to Color.parseColor throws IllegalArgumentException, so
     * callers should check for empty first.
     */
    public String getColorCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("colorCode", "");
        colorCode = value;
        return value;
    }

    public void setColorCode(Context context, String value) {
        colorCode = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("colorCode", value);
        editor.apply();
    }

    /**
     * Key "socialMedia"; returned as raw text.
     */
    public String getSocialMedia(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("socialMedia", "");
        socialMedia = value;
        return value;
    }

    public void setSocialMedia(Context context, String value) {
        socialMedia = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("socialMedia", value);
        editor.apply();
    }

    /**
     * Text flag, "" until set.
     */
    public String getGuestCheckout(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("guestCheckout", "");
        guestCheckout = value;
        return value;
    }

    public void setGuestCheckout(Context context, String value) {
        guestCheckout = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("guestCheckout", value);
        editor.apply();
    }

    /**
     * "microTracking", "macroTracking" and "gpsTracking" are three independent keys; setting one
     * changes neither of the others.
     */
    public String getMicroTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("microTracking", "");
        microTracking = value;
        return value;
    }

    public void setMicroTracking(Context context, String value) {
        microTracking = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("microTracking", value);
        editor.apply();
    }

    /**
     * Same get pattern under "macroTracking".
     */
    public String getMacroTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("macroTracking", "");
        macroTracking = value;
        return value;
    }

    public void setMacroTracking(Context context, String value) {
        macroTracking = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("macroTracking", value);
        editor.apply();
    }

    /**
     * Same get pattern under "gpsTracking".
     */
    public String getGpsTracking(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("gpsTracking", "");
        gpsTracking = value;
        return value;
    }

    public void setGpsTracking(Context context, String value) {
        gpsTracking = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gpsTracking", value);
        editor.apply();
    }

    /**
     * Key "businessName", stored separately from "businessId".
     */
    public String getBusinessName(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("businessName", "");
        businessName = value;
        return value;
    }

    public void setBusinessName(Context context, String value) {
        businessName = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("businessName", value);
        editor.apply();
    }

    /**
     * Key "singleCategory"; "" until set.
     */
    public String getSingleCategory(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("singleCategory", "");
        singleCategory = value;
        return value;
    }

    public void setSingleCategory(Context context, String value) {
        singleCategory = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("singleCategory", value);
        editor.apply();
    }

    /**
     * Key "appLogo"; returned as stored text.
     */
    public String getAppLogo(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("appLogo", "");
        appLogo = value;
        return value;
    }

    public void setAppLogo(Context context, String value) {
        appLogo = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appLogo", value);
        editor.apply();
    }

    /**
     * "cardGatewayCode" and "knetGatewayCode" are separate keys, each with its own getter and
     * setter.
     */
    public String getCardGatewayCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("cardGatewayCode", "");
        cardGatewayCode = value;
        return value;
    }

    public void setCardGatewayCode(Context context, String value) {
        cardGatewayCode = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cardGatewayCode", value);
        editor.apply();
    }
    /**
     * Reads "knetGatewayCode"; "" until its setter runs.
     */
    public String getKnetGatewayCode(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("knetGatewayCode", "");
        knetGatewayCode = value;
        return value;
    }

    public void setKnetGatewayCode(Context context, String value) {
        knetGatewayCode = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("knetGatewayCode", value);
        editor.apply();
    }

    /**
     * Key "privacyPolicy"; any length of text is kept as one value.
     */
    public String getPrivacyPolicy(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("privacyPolicy", "");
        privacyPolicy = value;
        return value;
    }

    public void setPrivacyPolicy(Context context, String value) {
        privacyPolicy = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("privacyPolicy", value);
        editor.apply();
    }
    /**
     * Key "termsNconditions", spelled the same in both its getter and setter.
     */
    public String getTermsNconditions(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString("termsNconditions", "");
        termsNconditions = value;
        return value;
    }

    /**
     * Like every setter here, null removes the key and apply() makes the change visible at once in
     * memory.
     */
    public void setTermsNconditions(Context context, String value) {
        termsNconditions = value;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("termsNconditions", value);
        editor.apply();
    }
}
