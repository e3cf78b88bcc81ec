package com.app.shineclean.model.materialPricingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to optionPriceDesc: the price breakdown of an option for a quantity.
 */
public class MaterialPricingResponse {

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;
}
