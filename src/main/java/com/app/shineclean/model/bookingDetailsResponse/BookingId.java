/*
 * Holds a booking's pricing, schedule and chosen options as Gson reads them from a booking details
 * response, where it appears nested under the bookingId key of Datum. Fields are filled by name
 * from the annotated JSON keys and read back through getters; nothing is computed here. Several
 * values, such as the prices and times, are repeated on Datum and are parsed separately.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingId {

    @SerializedName("bookingDateTime")
    @Expose
    private String bookingDateTime;
    @SerializedName("bookingTime")
    @Expose
    private String bookingTime;
    /**
     * All prices are boxed Doubles, so a key the server leaves out reads back as null rather than
     * 0.0 and must be checked before arithmetic.
     */
    @SerializedName("walletAmount")
    @Expose
    private Double walletAmount;
    @SerializedName("additionalCost")
    @Expose
    private Double additionalCost;
    @SerializedName("discountPrice")
    @Expose
    private Double discountPrice;
    @SerializedName("actualPrice")
    @Expose
    private Double actualPrice;
    @SerializedName("promoDiscount")
    @Expose
    private Double promoDiscount;
    /**
     * totalPrice is read as sent; it is not derived from the other prices here.
     */
    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;
    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    /**
     * The JSON _id maps to id, a record key distinct from the bookingId string below.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    @SerializedName("serviceCharge")
    @Expose
    private Double serviceCharge;
    /**
     * Starting at null matches Java's default; the list stays null unless the JSON has the key, so
     * callers must check before iterating.
     */
    @SerializedName("selectedOptions")
    @Expose
    private List<SelectedOption> selectedOptions = null;
    /**
     * The JSON key keeps the is prefix, but the accessors are named getDeliveryBooking and
     * setDeliveryBooking.
     */
    @SerializedName("isDeliveryBooking")
    @Expose
    private Boolean isDeliveryBooking;
    /**
     * Duration is a string here, while Datum parses its own duration as a double.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    public String getBookingDateTime() {
        return bookingDateTime;
    }

    public void setBookingDateTime(String bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public Double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(Double walletAmount) {
        this.walletAmount = walletAmount;
    }

    public Double getAdditionalCost() {
        return additionalCost;
    }

    public void setAdditionalCost(Double additionalCost) {
        this.additionalCost = additionalCost;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Double getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(Double promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    /**
     * May return null when the key was absent.
     */
    public Boolean getDeliveryBooking() {
        return isDeliveryBooking;
    }

    /**
     * No this prefix is needed because the parameter name differs from the field.
     */
    public void setDeliveryBooking(Boolean deliveryBooking) {
        isDeliveryBooking = deliveryBooking;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
