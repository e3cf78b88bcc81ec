package com.app.shineclean.model.microTrackingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A checklist item and whether it is done.
 */
public class CheckList {

    @SerializedName("checkListName")
    @Expose
    public String checkListName;
    @SerializedName("isCompleted")
    @Expose
    public boolean isCompleted;
    /**
     * When it was done (ISO date), or empty.
     */
    @SerializedName("completedOn")
    @Expose
    public String completedOn;
}
