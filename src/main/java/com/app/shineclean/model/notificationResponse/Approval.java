/*
 * Holds one pending quote notification as parsed by Gson: its own id, the BookingId it concerns
 * with the quote lines, who added it, a message and a date. Every field is a String or an object,
 * so absent keys leave them null.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An additional quote waiting for the customer's accept or reject.
 */
public class Approval {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * A nested booking object, not a plain id string.
     */
    @SerializedName("bookingId")
    @Expose
    private BookingId bookingId;
    @SerializedName("addedBy")
    @Expose
    private String addedBy;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw date string; callers parse it themselves.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BookingId getBookingId() {
        return bookingId;
    }

    public void setBookingId(BookingId bookingId) {
        this.bookingId = bookingId;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
