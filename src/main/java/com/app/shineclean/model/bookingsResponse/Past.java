package com.app.shineclean.model.bookingsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished, cancelled or failed booking. Same keys as Upcoming.
 */
public class Past implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bookingId")
    @Expose
    private String bookingId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("bookingDateTime")
    @Expose
    private String bookingDateTime;
    @SerializedName("actualPrice")
    @Expose
    private Double actualPrice;
    @SerializedName("serviceCharge")
    @Expose
    private Double serviceCharge;
    @SerializedName("categoryId")
    @Expose
    private CategoryId categoryId;
    @SerializedName("selectedOptions")
    @Expose
    private List<SelectedOption_> selectedOptions = null;
    @SerializedName("additionalQuote")
    @Expose
    private List<SelectedOption_> additionalQuote = null;
    /**
     * True once the customer accepted the additional quote.
     */
    @SerializedName("isAccept")
    @Expose
    private Boolean isAccept;

    public Past() {
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookingDateTime() {
        return bookingDateTime;
    }

    public void setBookingDateTime(String bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public CategoryId getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(CategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public List<SelectedOption_> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOption_> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public List<SelectedOption_> getAdditionalQuote() {
        return additionalQuote;
    }

    public void setAdditionalQuote(List<SelectedOption_> additionalQuote) {
        this.additionalQuote = additionalQuote;
    }

    public Boolean getAccept() {
        return isAccept;
    }

    public void setAccept(Boolean isAccept) {
        this.isAccept = isAccept;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Past(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.bookingId = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.bookingDateTime = ((String) in.readValue((String.class.getClassLoader())));
        this.actualPrice = ((Double) in.readValue((Double.class.getClassLoader())));
        this.serviceCharge = ((Double) in.readValue((Double.class.getClassLoader())));
        this.categoryId = ((CategoryId) in.readValue((CategoryId.class.getClassLoader())));
        this.selectedOptions = new ArrayList<>();
        in.readList(this.selectedOptions, (SelectedOption_.class.getClassLoader()));
        this.additionalQuote = new ArrayList<>();
        in.readList(this.additionalQuote, (SelectedOption_.class.getClassLoader()));
        this.isAccept = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(bookingId);
        dest.writeValue(status);
        dest.writeValue(bookingDateTime);
        dest.writeValue(actualPrice);
        dest.writeValue(serviceCharge);
        dest.writeValue(categoryId);
        dest.writeList(selectedOptions);
        dest.writeList(additionalQuote);
        dest.writeValue(isAccept);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Past> CREATOR = new Parcelable.Creator<Past>() {
        @Override
        public Past createFromParcel(Parcel in) {
            return new Past(in);
        }

        @Override
        public Past[] newArray(int size) {
            return new Past[size];
        }
    };
}
