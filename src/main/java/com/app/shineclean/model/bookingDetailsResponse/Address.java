/*
 * Gson maps the booking's stored address onto these fields by the keys in @SerializedName. The key
 * names match the saved address record, but there is no _id, landmark or type field, so Gson drops
 * those keys if the reply sends them.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Address copied into the booking, with the same keys as a saved address.
 */
public class Address {

    /**
     * The JSON key is address while the Java name is addressName, so getAddressName reads it.
     */
    @SerializedName("address")
    @Expose
    private String addressName;
    /**
     * Read from the key addressType; nothing here checks the value, so any string is kept.
     */
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("streetName")
    @Expose
    private String streetName;
    @SerializedName("blockNo")
    @Expose
    private String blockNo;
    /**
     * City, state, country and postal code are separate strings, each left null when its key is
     * missing.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    /**
     * Longitude first, then latitude.
     */
    @SerializedName("location")
    @Expose
    private List<Double> location = null;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Returns the list Gson built, not a copy; index 0 holds the longitude and index 1 the
     * latitude, and the result is null when the key is missing.
     */
    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }
}
