/*
 * Same shape as SelectedOption in bookingDetailsResponse, but its optionId is this package's
 * OptionId, so the two types are not interchangeable. Gson fills it from JSON, and the Parcel
 * methods move it inside an Upcoming.
 */
package com.app.shineclean.model.bookingsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked option and its quantity.
 */
public class SelectedOption_ implements Parcelable {

    @SerializedName("optionId")
    @Expose
    private OptionId optionId;
    /**
     * A boxed Integer, so a missing quantity is null rather than zero, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public SelectedOption_() {
    }

    public OptionId getOptionId() {
        return optionId;
    }

    public void setOptionId(OptionId optionId) {
        this.optionId = optionId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SelectedOption_(Parcel in) {
        // Reads back in write order, optionId then quantity; readValue uses the class loader to
        // find OptionId's CREATOR.
        this.optionId = ((OptionId) in.readValue((OptionId.class.getClassLoader())));
        this.quantity = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(optionId);
        dest.writeValue(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectedOption_> CREATOR = new Parcelable.Creator<SelectedOption_>() {
        @Override
        public SelectedOption_ createFromParcel(Parcel in) {
            return new SelectedOption_(in);
        }

        @Override
        public SelectedOption_[] newArray(int size) {
            return new SelectedOption_[size];
        }
    };
}
