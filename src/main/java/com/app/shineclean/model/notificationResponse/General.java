/*
 * Carries one general notification as Gson reads it: the linked booking, the text, the date string
 * and a numeric type.
 */
package com.app.shineclean.model.notificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A general notification.
 */
public class General {

    @SerializedName("bookingId")
    @Expose
    private BookingId bookingId;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw string from the JSON; nothing here parses it or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Push type; 10 is a promotion.
     */
    @SerializedName("type")
    @Expose
    private Integer type;

    public BookingId getBookingId() {
        return bookingId;
    }

    public void setBookingId(BookingId bookingId) {
        this.bookingId = bookingId;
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

    /**
     * Returns a boxed Integer, so a missing type key yields null, and unboxing that into an int
     * throws.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
