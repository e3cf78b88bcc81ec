/*
 * Holds one quoted line parsed by Gson: the OptionId it refers to and how many of it.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an additional quote.
 */
public class AdditionalQuote_ {

    @SerializedName("optionId")
    @Expose
    private OptionId optionId;
    /**
     * Boxed Integer, so it is null when the key is absent; check it before multiplying or
     * unboxing.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public OptionId getOptionId() {
        return optionId;
    }

    public void setOptionId(OptionId optionId) {
        this.optionId = optionId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
