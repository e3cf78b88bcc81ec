/*
 * Wraps one CheckList entry parsed by Gson from the checkList key; null when that key is absent.
 */
package com.app.shineclean.model.microTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One checklist entry.
 */
public class Datum {

    @SerializedName("checkList")
    @Expose
    public CheckList checkList;
}
