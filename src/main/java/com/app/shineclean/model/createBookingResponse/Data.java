package com.app.shineclean.model.createBookingResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new booking's id and number, plus the payment page for online payment.
 */
public class Data {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The booking number shown to the user.
     */
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    /**
     * Payment page URL for KNET or card payment.
     */
    @SerializedName("gatewayResponse")
    @Expose
    private String gatewayResponse;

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

    public String getGatewayResponse() {
        return gatewayResponse;
    }

    public void setGatewayResponse(String gatewayResponse) {
        this.gatewayResponse = gatewayResponse;
    }
}
