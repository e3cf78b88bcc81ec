package com.app.shineclean.model.macroMicroTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One status step with its checklist.
 */
public class Datum {

    @SerializedName("statusName")
    @Expose
    public String statusName;
    @SerializedName("isCompleted")
    @Expose
    public boolean isCompleted;
    /**
     * When the step was reached (ISO date), or empty.
     */
    @SerializedName("confirmDate")
    @Expose
    public String confirmDate;
    @SerializedName("subtask")
    @Expose
    public List<Subtask> subtask;
}
