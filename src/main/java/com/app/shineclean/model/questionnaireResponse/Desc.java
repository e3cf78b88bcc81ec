/*
 * Holds one description string from the name key; unlike the same-named class in
 * questionairResponseSecond, it is not Parcelable.
 */
package com.app.shineclean.model.questionnaireResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A short description in one language.
 */
public class Desc {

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
