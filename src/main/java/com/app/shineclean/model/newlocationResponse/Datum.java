/*
 * Holds one upcoming area with separate English and Arabic names, each filled by Gson from its own
 * key rather than from a list of localized names.
 */
package com.app.shineclean.model.newlocationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An area that opens soon, named in English and Arabic.
 */
public class Datum {

    @SerializedName("engName")
    @Expose
    private String engName;
    @SerializedName("araName")
    @Expose
    private String araName;

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getAraName() {
        return araName;
    }

    public void setAraName(String araName) {
        this.araName = araName;
    }
}
