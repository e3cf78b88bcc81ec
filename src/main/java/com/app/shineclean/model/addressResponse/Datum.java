/*
 * Maps one address record between JSON and Java by the keys in @SerializedName. The getters and
 * setters carry no logic, so each field holds just what the JSON gave, and a key absent from the
 * JSON leaves its field null.
 */
package com.app.shineclean.model.addressResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One saved address. The edit screen gets it as Gson JSON in an intent extra, so the same names are
 * used both ways.
 */
public class Datum {

    /**
     * Bound to the JSON key _id. This is the value kept as the selected address, so a rename of
     * the Java field must keep this annotation.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The Java name differs from the JSON key address, so code calls getAddressName while JSON and
     * any Gson round trip use address.
     */
    @SerializedName("address")
    @Expose
    private String addressName;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    /**
     * "Home", "Work" or "Other".
     */
    @SerializedName("addressType")
    @Expose
    private String addressType;
    /**
     * Longitude first, then latitude, as the form sends lat and long.
     */
    @SerializedName("location")
    @Expose
    private List<Double> location = null;
    /**
     * City, state, country and postal code are separate strings, each null when its key is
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
     * Block number and street name are strings too, so a number-like value such as 12 is kept as
     * text and is never parsed here.
     */
    @SerializedName("blockNo")
    @Expose
    private String blockNo;
    @SerializedName("streetName")
    @Expose
    private String streetName;
    /**
     * "Permanent" or "temp".
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * Returns the list Gson built, not a copy, so changes through it alter this address.
     */
    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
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

    public String getBlockNo() {
        return blockNo;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
