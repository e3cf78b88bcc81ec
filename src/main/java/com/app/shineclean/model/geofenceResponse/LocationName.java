/*
 * Holds one area name, filled by Gson from the name key; the field is null when that key is
 * absent.
 */
package com.app.shineclean.model.geofenceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An area name in one language.
 */
public class LocationName {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
