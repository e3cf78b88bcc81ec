/*
 * Carries one referral settings record as Gson maps it from JSON keys: identifiers, hide and
 * delete flags, redeem and referral amounts, and paired English and Arabic texts for showing and
 * for sharing. Every field is private and reached only through its getter and setter, with no
 * logic between them.
 */
package com.app.shineclean.model.referalData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Boxed Booleans stay null when the key is missing, so unboxing them in a condition without a
     * null check throws NullPointerException.
     */
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("isHide")
    @Expose
    private Boolean isHide;
    @SerializedName("businessId")
    @Expose
    private String businessId;
    /**
     * Both amounts are kept as the JSON's strings; a caller that needs a number must parse them
     * and handle text that does not parse.
     */
    @SerializedName("redeemAmount")
    @Expose
    private String redeemAmount;
    /**
     * The field and its accessors follow the JSON key spelling refralAmount; the field can be
     * renamed only if the SerializedName value keeps that key.
     */
    @SerializedName("refralAmount")
    @Expose
    private String refralAmount;
    @SerializedName("showingEnglishContent")
    @Expose
    private String showingEnglishContent;
    @SerializedName("sharingEnglishContent")
    @Expose
    private String sharingEnglishContent;
    @SerializedName("showingArabicContent")
    @Expose
    private String showingArabicContent;
    @SerializedName("sharingArabicContent")
    @Expose
    private String sharingArabicContent;
    /**
     * Bound to the JSON key __v, which the Java field does not mirror by name, so the annotation
     * carries the mapping.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(Boolean isHide) {
        this.isHide = isHide;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public String getRefralAmount() {
        return refralAmount;
    }

    public void setRefralAmount(String refralAmount) {
        this.refralAmount = refralAmount;
    }

    public String getShowingEnglishContent() {
        return showingEnglishContent;
    }

    public void setShowingEnglishContent(String showingEnglishContent) {
        this.showingEnglishContent = showingEnglishContent;
    }

    public String getSharingEnglishContent() {
        return sharingEnglishContent;
    }

    public void setSharingEnglishContent(String sharingEnglishContent) {
        this.sharingEnglishContent = sharingEnglishContent;
    }

    public String getShowingArabicContent() {
        return showingArabicContent;
    }

    public void setShowingArabicContent(String showingArabicContent) {
        this.showingArabicContent = showingArabicContent;
    }

    public String getSharingArabicContent() {
        return sharingArabicContent;
    }

    public void setSharingArabicContent(String sharingArabicContent) {
        this.sharingArabicContent = sharingArabicContent;
    }

}
