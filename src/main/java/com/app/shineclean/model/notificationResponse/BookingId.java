/*
 * Describes the booking a notification refers to: its _id and bookingId strings, the extra cost
 * and the list of AdditionalQuote_ lines, each filled by Gson from its key.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The booking a notification is about.
 */
public class BookingId {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    /**
     * Taken as sent; nothing here sums the quote lines to check them against this cost.
     */
    @SerializedName("additionalCost")
    @Expose
    private Double additionalCost;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("additionalQuote")
    @Expose
    private List<AdditionalQuote_> additionalQuote = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public Double getAdditionalCost() {
        return additionalCost;
    }

    public void setAdditionalCost(Double additionalCost) {
        this.additionalCost = additionalCost;
    }

    public List<AdditionalQuote_> getAdditionalQuote() {
        return additionalQuote;
    }

    public void setAdditionalQuote(List<AdditionalQuote_> additionalQuote) {
        this.additionalQuote = additionalQuote;
    }
}
