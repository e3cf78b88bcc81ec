/*
 * Holds one option name string Gson reads from the name key; a missing key leaves it null, and it
 * is not Parcelable.
 */
package com.app.shineclean.model.questionnaireResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An option name in one language.
 */
public class OptionName {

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
