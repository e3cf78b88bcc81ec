/*
 * Holds the applied promo code as a Datum under the JSON key data, with the deducted amount beside
 * it.
 */
package com.app.shineclean.model.promocodeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The applied code and the amount deducted from the order.
 */
public class Data {

    @SerializedName("data")
    @Expose
    private Datum data;
    /**
     * Boxed Double; a missing amountDeduct stays null, and unboxing that throws.
     */
    @SerializedName("amountDeduct")
    @Expose
    private Double amountDeduct;

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }

    public Double getAmountDeduct() {
        return amountDeduct;
    }

    public void setAmountDeduct(Double amountDeduct) {
        this.amountDeduct = amountDeduct;
    }
}
