/*
 * Holds one served area as parsed by Gson: its id, its names as LocationName entries and a
 * Location whose coordinates give the area's boundary.
 */
package com.app.shineclean.model.geofenceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An area and its boundary.
 */
public class Datum {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("locationNames")
    @Expose
    private List<LocationName> locationNames = null;
    /**
     * Null when the reply omits the boundary, so check it before reading its coordinates.
     */
    @SerializedName("location")
    @Expose
    private Location location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LocationName> getLocationNames() {
        return locationNames;
    }

    public void setLocationNames(List<LocationName> locationNames) {
        this.locationNames = locationNames;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
