/*
 * Gson model that holds only the "original" key of an option's image object; the link is null when
 * the server leaves it out.
 */
package com.app.shineclean.model.questionnaireResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Link to an option's image.
 */
public class OptionsImage {

    @SerializedName("original")
    @Expose
    private String original;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
