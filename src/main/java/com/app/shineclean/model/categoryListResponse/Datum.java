/*
 * Describes one service category as parsed by Gson: its id, localized name and HTML description,
 * six image slots, a base fare, flags for delivery and slot-wise booking, a flow type and a buffer
 * time. Every field is a reference type, so any key absent from the JSON reads back as null
 * through its getter. Getters and setters only move values; nothing here is validated or derived.
 */
package com.app.shineclean.model.categoryListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of service.
 */
public class Datum {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The name in the requested language.
     */
    @SerializedName("categoryName")
    @Expose
    private CategoryName categoryName;
    /**
     * HTML description in the requested language.
     */
    @SerializedName("categoryDesc")
    @Expose
    private CategoryName categoryDesc;
    /**
     * profilePic and secondaryImage use the same ProfilePic shape as image1 to image4, each
     * holding a thumbnail link and an original link.
     */
    @SerializedName("profilePic")
    @Expose
    private ProfilePic profilePic;
    @SerializedName("secondaryImage")
    @Expose
    private ProfilePic secondaryImage;
    @SerializedName("image1")
    @Expose
    private ProfilePic image1;
    @SerializedName("image2")
    @Expose
    private ProfilePic image2;
    @SerializedName("image3")
    @Expose
    private ProfilePic image3;
    @SerializedName("image4")
    @Expose
    private ProfilePic image4;
    /**
     * Boxed Double, so it is null when the server omits the fare, and unboxing a null into a
     * double throws NullPointerException.
     */
    @SerializedName("baseFare")
    @Expose
    private Double baseFare;
    /**
     * Read through getDelivery, not isDelivery; a null result must be checked before use in a
     * condition, since unboxing null throws.
     */
    @SerializedName("isDelivery")
    @Expose
    private Boolean isDelivery;
    @SerializedName("isSlotWise")
    @Expose
    private Boolean isSlotWise;
    /**
     * Which booking flow the category uses, e.g. "7" or "8".
     */
    @SerializedName("stageType")
    @Expose
    private String stageType;
    /**
     * Kept as the raw JSON string; a caller that needs minutes must parse it and handle null or
     * non-numeric text.
     */
    @SerializedName("bufferTimeinMins")
    @Expose
    private String bufferTimeinMins;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CategoryName getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(CategoryName categoryName) {
        this.categoryName = categoryName;
    }

    public CategoryName getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(CategoryName categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    public ProfilePic getSecondaryImage() {
        return secondaryImage;
    }

    public void setSecondaryImage(ProfilePic secondaryImage) {
        this.secondaryImage = secondaryImage;
    }

    public ProfilePic getImage1() {
        return image1;
    }

    public void setImage1(ProfilePic image1) {
        this.image1 = image1;
    }

    public ProfilePic getImage2() {
        return image2;
    }

    public void setImage2(ProfilePic image2) {
        this.image2 = image2;
    }

    public ProfilePic getImage3() {
        return image3;
    }

    public void setImage3(ProfilePic image3) {
        this.image3 = image3;
    }

    public ProfilePic getImage4() {
        return image4;
    }

    public void setImage4(ProfilePic image4) {
        this.image4 = image4;
    }

    public Double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(Double baseFare) {
        this.baseFare = baseFare;
    }

    public Boolean getDelivery() {
        return isDelivery;
    }

    public void setDelivery(Boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    /**
     * May return null, like getDelivery, so test it with Boolean.TRUE.equals rather than unboxing
     * it directly.
     */
    public Boolean getSlotWise() {
        return isSlotWise;
    }

    public void setSlotWise(Boolean isSlotWise) {
        this.isSlotWise = isSlotWise;
    }

    /**
     * Compare the result with equals, not ==, since it is a String built from JSON.
     */
    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getBufferTimeinMins() {
        return bufferTimeinMins;
    }

    public void setBufferTimeinMins(String bufferTimeinMins) {
        this.bufferTimeinMins = bufferTimeinMins;
    }
}
