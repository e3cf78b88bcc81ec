/*
 * Holds the name of one issue, filled by Gson from the name key and null when that key is absent.
 */
package com.app.shineclean.model.issueListingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One issue.
 */
public class Datum {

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
