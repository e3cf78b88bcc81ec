/*
 * Holds the two lists inside a notification reply's data object, filled by Gson from the JSON keys
 * approvals and general.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Approvals for type "approve", general notifications for type "general".
 */
public class Data {

    /**
     * Stays null rather than empty when the JSON omits the key, so callers must null-check before
     * iterating.
     */
    @SerializedName("approvals")
    @Expose
    private List<Approval> approvals = null;
    @SerializedName("general")
    @Expose
    private List<General> general = null;

    public List<Approval> getApprovals() {
        return approvals;
    }

    public void setApprovals(List<Approval> approvals) {
        this.approvals = approvals;
    }

    public List<General> getGeneral() {
        return general;
    }

    public void setGeneral(List<General> general) {
        this.general = general;
    }
}
