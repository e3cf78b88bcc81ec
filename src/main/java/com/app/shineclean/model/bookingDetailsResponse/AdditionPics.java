/*
 * Gson fills both links of one attached picture from its thumbnail and original keys; either is
 * null if its key is absent.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A picture the customer attached to the booking.
 */
public class AdditionPics {

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * The full-size link, beside the smaller thumbnail above.
     */
    @SerializedName("original")
    @Expose
    private String original;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
