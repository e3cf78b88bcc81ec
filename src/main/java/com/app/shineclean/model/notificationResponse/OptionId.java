/*
 * Holds only the optionName array, each entry an OptionName whose name field carries the text.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The option of a quote line.
 */
public class OptionId {

    /**
     * Null, not empty, if the key is missing.
     */
    @SerializedName("optionName")
    @Expose
    private List<OptionName> optionName = null;

    public List<OptionName> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName> optionName) {
        this.optionName = optionName;
    }
}
