package com.app.shineclean.model.macroMicroTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One checklist entry of a step.
 */
public class Subtask {

    @SerializedName("checkList")
    @Expose
    public CheckList checkList;
}
