/*
 * Describes one promo code as Gson reads it: server id, name, description, expiry, the kind of
 * discount and its value. The same class serves both the list reply and the apply reply.
 */
package com.app.shineclean.model.promocodeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promo code.
 */
public class Datum {

    /**
     * Maps the JSON key _id to a Java-friendly field name.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Expiry as an ISO date.
     */
    @SerializedName("endDateApp")
    @Expose
    private String endDateApp;
    /**
     * Kind of discount, as text.
     */
    @SerializedName("promocodeType")
    @Expose
    private String promocodeType;
    /**
     * Boxed Double, null when the key is missing; this class applies no rounding or range check to
     * it.
     */
    @SerializedName("promocodeValue")
    @Expose
    private Double promocodeValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the raw string; nothing here parses it or compares it with the current date.
     */
    public String getEndDateApp() {
        return endDateApp;
    }

    public void setEndDateApp(String endDateApp) {
        this.endDateApp = endDateApp;
    }

    public String getPromocodeType() {
        return promocodeType;
    }

    public void setPromocodeType(String promocodeType) {
        this.promocodeType = promocodeType;
    }

    public Double getPromocodeValue() {
        return promocodeValue;
    }

    public void setPromocodeValue(Double promocodeValue) {
        this.promocodeValue = promocodeValue;
    }
}
