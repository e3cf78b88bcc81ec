/*
 * Holds one booked option and its quantity. Gson fills both from JSON, and the Parcelable methods
 * write and read them in one fixed order, so a list can go into an intent and be rebuilt on the
 * other side.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked option and how many of it. Parcelable, because lists of them travel in intents.
 */
public class SelectedOption implements Parcelable {

    @SerializedName("optionId")
    @Expose
    private OptionId optionId;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public SelectedOption() {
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
    protected SelectedOption(Parcel in) {
        // readValue rebuilds the nested OptionId through its CREATOR, found with the class loader
        // passed here, and returns null where a null was written.
        this.optionId = ((OptionId) in.readValue((OptionId.class.getClassLoader())));
        this.quantity = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so a null optionId or quantity comes
        // back as null.
        dest.writeValue(optionId);
        dest.writeValue(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectedOption> CREATOR = new Parcelable.Creator<SelectedOption>() {
        @Override
        public SelectedOption createFromParcel(Parcel in) {
            return new SelectedOption(in);
        }

        @Override
        public SelectedOption[] newArray(int size) {
            return new SelectedOption[size];
        }
    };
}
