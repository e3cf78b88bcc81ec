/*
 * Holds the id and localized names of a booked option. Unlike the OptionId in
 * bookingDetailsResponse, it carries _id and no descriptions. Its Parcel methods write the id,
 * then the name list, and the Parcel constructor reads them back in that order.
 */
package com.app.shineclean.model.bookingsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.questionairResponseSecond.OptionName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The option behind a booked line, with its localized names.
 */
public class OptionId implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("optionName")
    @Expose
    private List<OptionName> optionName = null;

    public OptionId() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OptionName> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName> optionName) {
        this.optionName = optionName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OptionId(Parcel in) {
        // The id is read first because writeToParcel writes it first; swapping these two reads
        // would misread the stream.
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.optionName = new ArrayList<>();
        in.readList(this.optionName, (OptionName.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // Each name is written with writeValue, so every OptionName must be something Parcel can
        // write, or the write throws.
        dest.writeList(optionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OptionId> CREATOR = new Parcelable.Creator<OptionId>() {
        @Override
        public OptionId createFromParcel(Parcel in) {
            return new OptionId(in);
        }

        @Override
        public OptionId[] newArray(int size) {
            return new OptionId[size];
        }
    };
}
