package com.app.shineclean.model.macroMicroTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A checklist item and whether it is done.
 */
public class CheckList {

    @SerializedName("isCompleted")
    @Expose
    public boolean isCompleted;
}
