/*
 * Describes a service location from the sign-in response: an id, its names per language in the
 * nested LocationNames type, a service charge, and flags for cash and online availability. Gson
 * fills the fields by their SerializedName keys, and the accessors return them unchanged.
 */
package com.app.shineclean.model.signinResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Locations {

    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("locationNames")
    private List<LocationNames> locationNames;
    /**
     * A boxed Double, so it is null rather than zero when the JSON omits serviceCharge; unboxing
     * it then throws NullPointerException.
     */
    @Expose
    @SerializedName("serviceCharge")
    private Double serviceCharge;
    /**
     * These are primitive booleans, unlike serviceCharge, so they read false when their key is
     * missing.
     */
    @Expose
    @SerializedName("cashAvailability")
    private boolean cashAvailability;
    @Expose
    @SerializedName("onlineAvailability")
    private boolean onlineAvailability;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<LocationNames> getLocationNames() {
        return locationNames;
    }

    public void setLocationNames(List<LocationNames> locationNames) {
        this.locationNames = locationNames;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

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
     * Declared as a non-static inner class, so creating one with new outside Locations needs an
     * enclosing instance, written outer.new LocationNames(). Each entry pairs a languageId with
     * the name in that language.
     */
    public class LocationNames {

        @Expose
        @SerializedName("languageId")
        private String languageId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("_id")
        private String _id;

        public String getLanguageId() {
            return languageId;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

    }
}
