package com.app.shineclean.model.geofenceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GeoJSON polygon of an area.
 */
public class Location {

    /**
     * GeoJSON polygon rings; each point is longitude, latitude.
     */
    @SerializedName("coordinates")
    @Expose
    private List<List<List<Double>>> coordinates = null;

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }
}
