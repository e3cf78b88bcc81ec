/*
 * Holds one category entry that Gson builds from a JSON object. It maps the "_id", "categoryName",
 * "baseFare", "isDelivery", "isSlotWise" and "stageType" keys onto fields with plain getters and
 * setters. Unlike the other model classes beside it, it does not implement Parcelable.
 */
package com.app.shineclean.model.questionairResponseSecond;

import com.app.shineclean.model.categoryListResponse.CategoryName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDatum {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("categoryName")
    @Expose
    private List<CategoryName> categoryName = null;
    @SerializedName("baseFare")
    @Expose
    private Double baseFare;
    @SerializedName("isDelivery")
    @Expose
    private Boolean isDelivery;
    @Expose
    @SerializedName("isSlotWise")
    private Boolean isSlotWise;
    @Expose
    @SerializedName("stageType")
    private String stageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CategoryName> getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(List<CategoryName> categoryName) {
        this.categoryName = categoryName;
    }

    public Double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(Double baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * The accessors drop the "is" prefix, so callers read the isDelivery and isSlotWise keys
     * through getDelivery and getSlotWise. Both are boxed and return null when the key was absent.
     */
    public Boolean getDelivery() {
        return isDelivery;
    }

    public void setDelivery(Boolean delivery) {
        isDelivery = delivery;
    }

    public Boolean getSlotWise() {
        return isSlotWise;
    }

    public void setSlotWise(Boolean slotWise) {
        isSlotWise = slotWise;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }
}
