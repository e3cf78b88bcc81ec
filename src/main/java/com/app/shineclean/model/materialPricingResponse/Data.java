/*
 * Holds a price breakdown parsed by Gson, with a total read from JSON and not computed from the
 * other parts here.
 */
package com.app.shineclean.model.materialPricingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Service and material parts, the discount and the total.
 */
public class Data {

    @SerializedName("servicePrice")
    @Expose
    public Double servicePrice;
    @SerializedName("materialPrice")
    @Expose
    public Double materialPrice;
    /**
     * Primitive, so false when the key is absent, while the Double prices stay null in that case.
     */
    @SerializedName("isDiscount")
    @Expose
    public boolean isDiscount;
    @SerializedName("discountPrice")
    @Expose
    public Double discountPrice;
    @SerializedName("totalPrice")
    @Expose
    public Double totalPrice;
}
