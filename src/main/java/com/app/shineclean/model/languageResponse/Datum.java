/*
 * Holds one language entry parsed by Gson: its id and its code from the lang key.
 */
package com.app.shineclean.model.languageResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language.
 */
public class Datum {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Language code, "en" or "ar".
     */
    @SerializedName("lang")
    @Expose
    private String lang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compare the code with equals; it is null when the lang key is absent.
     */
    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
