/*
 * Holds one governorate as parsed by Gson: its id, its names and the list of LocationId areas
 * within it.
 */
package com.app.shineclean.model.deliveryRegionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A governorate and its areas.
 */
public class Datum {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * A list of LocationName_ entries, one name per entry; null, not empty, when the key is
     * absent.
     */
    @SerializedName("locationNames")
    @Expose
    private List<LocationName_> locationNames = null;
    /**
     * Despite the name, holds full area objects with names, charges and payment flags, not plain
     * ids.
     */
    @SerializedName("locationId")
    @Expose
    private List<LocationId> locationId = null;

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

    public List<LocationId> getLocationId() {
        return locationId;
    }

    public void setLocationId(List<LocationId> locationId) {
        this.locationId = locationId;
    }
}
