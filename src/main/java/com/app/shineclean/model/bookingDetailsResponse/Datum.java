/*
 * Models one booking record from a booking details response as Gson reads it. Each field is filled
 * from the JSON key in its annotation, and nested objects such as the booking, the category, the
 * address, the customer signature and the assigned agent are parsed into their own types. Pricing
 * and timing values appear both here and on the nested BookingId and are parsed separately, so
 * each copy holds whatever its own key held. Getters and setters only store and return values;
 * nothing is checked or computed.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    /**
     * The JSON _id of this record goes into id; the booking reference is the separate bookingId
     * object below.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * An object, not a string: the string form is read through getBookingId().getBookingId(),
     * which needs this to be non-null first.
     */
    @SerializedName("bookingId")
    @Expose
    private BookingId bookingId;
    /**
     * A plain id string, whereas the category and agent arrive as nested objects.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Parsed into CategorydIds, so the category's name list and picture come with the booking.
     */
    @SerializedName("categoryId")
    @Expose
    private CategorydIds categoryId;
    /**
     * Nested object parsed into Address; null when the record has no address key.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * Same keys as on BookingId but read from this record's level of the JSON.
     */
    @SerializedName("bookingDateTime")
    @Expose
    private String bookingDateTime;
    @SerializedName("bookingTime")
    @Expose
    private String bookingTime;
    /**
     * Elements are untyped, so Gson gives JSON objects as maps, numbers as Double and text as
     * String; callers must cast by checking the runtime type.
     */
    @SerializedName("optionsId")
    @Expose
    private List<Object> optionsId = null;
    /**
     * Reuses SelectedOption, the same element type as selectedOptions.
     */
    @SerializedName("additionalQuote")
    @Expose
    private List<SelectedOption> additionalQuote = null;
    @SerializedName("selectedOptions")
    @Expose
    private List<SelectedOption> selectedOptions = null;
    /**
     * Boxed Integers, null when the key is absent.
     */
    @SerializedName("acceptAgent")
    @Expose
    private Integer acceptAgent;
    @SerializedName("assignAgent")
    @Expose
    private Integer assignAgent;
    /**
     * Its accessors keep the is prefix (getIsAccept), unlike isPast further down.
     */
    @SerializedName("isAccept")
    @Expose
    private Boolean isAccept;
    /**
     * Strings copied as sent; no check of their values happens here.
     */
    @SerializedName("assignedType")
    @Expose
    private String assignedType;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    /**
     * The JSON key starts with a capital letter; Gson matches it exactly, so the annotation string
     * must stay as the server sends it even though the field name differs.
     */
    @SerializedName("ExtraWorkAcknowedged")
    @Expose
    private Boolean extraWorkAcknowedged;
    @SerializedName("paymentAcknowedged")
    @Expose
    private Boolean paymentAcknowedged;
    /**
     * Time values here and below are kept as strings; any parsing into dates is left to callers.
     */
    @SerializedName("pushSendAt")
    @Expose
    private String pushSendAt;
    @SerializedName("noOfTrys")
    @Expose
    private Integer noOfTrys;
    /**
     * Untyped like optionsId; elements arrive as generic Gson values.
     */
    @SerializedName("otherImages")
    @Expose
    private List<Object> otherImages = null;
    /**
     * A primitive, so a missing key leaves 0.0 instead of null, and the getter never returns null.
     */
    @SerializedName("duration")
    @Expose
    private double duration;
    /**
     * Boxed, so a record without this key gives null rather than a count of zero.
     */
    @SerializedName("manPowerRequired")
    @Expose
    private Integer manPowerRequired;
    /**
     * Parsed into CustomerSign; null when the key is absent.
     */
    @SerializedName("customerSign")
    @Expose
    private CustomerSign customerSign;
    /**
     * Pricing fields repeat those on BookingId; each copy is filled only from its own key.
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
     * Stored as sent; no total is worked out from the other amounts.
     */
    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;
    /**
     * Boolean flags are boxed and null when absent; using one directly in a condition unboxes it
     * and throws a NullPointerException.
     */
    @SerializedName("isRated")
    @Expose
    private Boolean isRated;
    @SerializedName("isPackage")
    @Expose
    private Boolean isPackage;
    @SerializedName("userConfirmed")
    @Expose
    private Boolean userConfirmed;
    @SerializedName("isAcknowedged")
    @Expose
    private Boolean isAcknowedged;
    @SerializedName("callBackRequired")
    @Expose
    private Boolean callBackRequired;
    @SerializedName("paymentCompleted")
    @Expose
    private Boolean paymentCompleted;
    /**
     * Lists of strings, left null rather than empty when the key is missing.
     */
    @SerializedName("ackAgent")
    @Expose
    private List<String> ackAgent = null;
    @SerializedName("bookingDate")
    @Expose
    private String bookingDate;
    @SerializedName("totalProviders")
    @Expose
    private List<String> totalProviders = null;
    /**
     * Free-form string; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * The JSON __v key maps to v.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("bookingAcceptTime")
    @Expose
    private String bookingAcceptTime;
    @SerializedName("providerCompleted")
    @Expose
    private ProviderCompleted providerCompleted;
    @SerializedName("bookingStartTime")
    @Expose
    private String bookingStartTime;
    @SerializedName("bookingArriveTime")
    @Expose
    private String bookingArriveTime;
    /**
     * Parsed into an AgentId object rather than a string, unlike userId.
     */
    @SerializedName("alphaAgent")
    @Expose
    private AgentId alphaAgent;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Accessors drop the is prefix (getPast, setPast) while the JSON key keeps it.
     */
    @SerializedName("isPast")
    @Expose
    private Boolean isPast;
    @SerializedName("serviceCharge")
    @Expose
    private Double serviceCharge;
    /**
     * A string id, separate from both id and the nested bookingId.
     */
    @SerializedName("subBookingId")
    @Expose
    private String subBookingId;
    /**
     * Each element is parsed into AdditionPics; null when the key is absent.
     */
    @SerializedName("additionPics")
    @Expose
    private List<AdditionPics> additionPics = null;
    /**
     * Boxed like the other flags; a check such as Boolean.TRUE.equals(getMilestoneAttached())
     * treats null as false.
     */
    @SerializedName("milestoneAttached")
    @Expose
    private Boolean milestoneAttached;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the nested object; it is null when the JSON has no bookingId key.
     */
    public BookingId getBookingId() {
        return bookingId;
    }

    public void setBookingId(BookingId bookingId) {
        this.bookingId = bookingId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the nested category object, null when the key is absent.
     */
    public CategorydIds getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(CategorydIds categoryId) {
        this.categoryId = categoryId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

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

    public Integer getAcceptAgent() {
        return acceptAgent;
    }

    public void setAcceptAgent(Integer acceptAgent) {
        this.acceptAgent = acceptAgent;
    }

    public Integer getAssignAgent() {
        return assignAgent;
    }

    public void setAssignAgent(Integer assignAgent) {
        this.assignAgent = assignAgent;
    }

    /**
     * Returns the boxed flag, which may be null.
     */
    public Boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    public String getAssignedType() {
        return assignedType;
    }

    public void setAssignedType(String assignedType) {
        this.assignedType = assignedType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Boolean getExtraWorkAcknowedged() {
        return extraWorkAcknowedged;
    }

    public void setExtraWorkAcknowedged(Boolean extraWorkAcknowedged) {
        this.extraWorkAcknowedged = extraWorkAcknowedged;
    }

    public Boolean getPaymentAcknowedged() {
        return paymentAcknowedged;
    }

    public void setPaymentAcknowedged(Boolean paymentAcknowedged) {
        this.paymentAcknowedged = paymentAcknowedged;
    }

    public String getPushSendAt() {
        return pushSendAt;
    }

    public void setPushSendAt(String pushSendAt) {
        this.pushSendAt = pushSendAt;
    }

    public Integer getNoOfTrys() {
        return noOfTrys;
    }

    public void setNoOfTrys(Integer noOfTrys) {
        this.noOfTrys = noOfTrys;
    }

    public List<Object> getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(List<Object> otherImages) {
        this.otherImages = otherImages;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Takes a primitive, so duration cannot be set to null.
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public Integer getManPowerRequired() {
        return manPowerRequired;
    }

    public void setManPowerRequired(Integer manPowerRequired) {
        this.manPowerRequired = manPowerRequired;
    }

    public CustomerSign getCustomerSign() {
        return customerSign;
    }

    public void setCustomerSign(CustomerSign customerSign) {
        this.customerSign = customerSign;
    }

    public List<Object> getOptionsId() {
        return optionsId;
    }

    public void setOptionsId(List<Object> optionsId) {
        this.optionsId = optionsId;
    }

    public List<SelectedOption> getAdditionalQuote() {
        return additionalQuote;
    }

    public void setAdditionalQuote(List<SelectedOption> additionalQuote) {
        this.additionalQuote = additionalQuote;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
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

    public Boolean getIsRated() {
        return isRated;
    }

    public void setIsRated(Boolean isRated) {
        this.isRated = isRated;
    }

    public Boolean getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(Boolean isPackage) {
        this.isPackage = isPackage;
    }

    public Boolean getUserConfirmed() {
        return userConfirmed;
    }

    public void setUserConfirmed(Boolean userConfirmed) {
        this.userConfirmed = userConfirmed;
    }

    public Boolean getIsAcknowedged() {
        return isAcknowedged;
    }

    public void setIsAcknowedged(Boolean isAcknowedged) {
        this.isAcknowedged = isAcknowedged;
    }

    public Boolean getCallBackRequired() {
        return callBackRequired;
    }

    public void setCallBackRequired(Boolean callBackRequired) {
        this.callBackRequired = callBackRequired;
    }

    public Boolean getPaymentCompleted() {
        return paymentCompleted;
    }

    public void setPaymentCompleted(Boolean paymentCompleted) {
        this.paymentCompleted = paymentCompleted;
    }

    public List<String> getAckAgent() {
        return ackAgent;
    }

    public void setAckAgent(List<String> ackAgent) {
        this.ackAgent = ackAgent;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public List<String> getTotalProviders() {
        return totalProviders;
    }

    public void setTotalProviders(List<String> totalProviders) {
        this.totalProviders = totalProviders;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getBookingAcceptTime() {
        return bookingAcceptTime;
    }

    public void setBookingAcceptTime(String bookingAcceptTime) {
        this.bookingAcceptTime = bookingAcceptTime;
    }

    public ProviderCompleted getProviderCompleted() {
        return providerCompleted;
    }

    public void setProviderCompleted(ProviderCompleted providerCompleted) {
        this.providerCompleted = providerCompleted;
    }

    public String getBookingStartTime() {
        return bookingStartTime;
    }

    public void setBookingStartTime(String bookingStartTime) {
        this.bookingStartTime = bookingStartTime;
    }

    public String getBookingArriveTime() {
        return bookingArriveTime;
    }

    public void setBookingArriveTime(String bookingArriveTime) {
        this.bookingArriveTime = bookingArriveTime;
    }

    /**
     * Returns the nested agent object, null when the key is absent.
     */
    public AgentId getAlphaAgent() {
        return alphaAgent;
    }

    public void setAlphaAgent(AgentId alphaAgent) {
        this.alphaAgent = alphaAgent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * May return null, since the flag is boxed.
     */
    public Boolean getPast() {
        return isPast;
    }

    /**
     * Assigns the boxed value directly, so null can be stored.
     */
    public void setPast(Boolean past) {
        isPast = past;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getSubBookingId() {
        return subBookingId;
    }

    public void setSubBookingId(String subBookingId) {
        this.subBookingId = subBookingId;
    }

    /**
     * Returns the list reference itself, or null when the key was absent.
     */
    public List<AdditionPics> getAdditionPics() {
        return additionPics;
    }

    public void setAdditionPics(List<AdditionPics> additionPics) {
        this.additionPics = additionPics;
    }

    public Boolean getMilestoneAttached() {
        return milestoneAttached;
    }

    public void setMilestoneAttached(Boolean milestoneAttached) {
        this.milestoneAttached = milestoneAttached;
    }

}
