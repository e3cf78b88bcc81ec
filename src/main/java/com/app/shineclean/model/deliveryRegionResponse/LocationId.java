/*
 * Describes one area under a governorate: its id, names, a service charge and whether cash and
 * online payment are offered, all filled by Gson. The payment flags and isDefault are primitive
 * booleans, so a key missing from the JSON leaves them false, while serviceCharge stays null.
 */
package com.app.shineclean.model.deliveryRegionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An area inside a governorate, with its service charge and payment options.
 */
public class LocationId {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("locationNames")
    @Expose
    private List<LocationName_> locationNames = null;
    /**
     * Boxed Double, so it is null when the key is absent and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("serviceCharge")
    @Expose
    private Double serviceCharge;
    @SerializedName("cashAvailability")
    @Expose
    private boolean cashAvailability;
    @SerializedName("onlineAvailability")
    @Expose
    private boolean onlineAvailability;
    /**
     * Marks the area the user picked in the list.
     */
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LocationName_> getLocationNames() {
        return locationNames;
    }

    public void setLocationNames(List<LocationName_> locationNames) {
        this.locationNames = locationNames;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * The payment flags use is-prefixed getters because the fields are primitive boolean and can
     * never be null.
     */
    public boolean isCashAvailability() {
        return cashAvailability;
    }

    public void setCashAvailability(boolean cashAvailability) {
        this.cashAvailability = cashAvailability;
    }

    public boolean isOnlineAvailability() {
        return onlineAvailability;
    }

    public void setOnlineAvailability(boolean onlineAvailability) {
        this.onlineAvailability = onlineAvailability;
    }

    /**
     * Sets only this object's flag; no other LocationId in the same list is changed, so marking
     * one area leaves any others as they were.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
