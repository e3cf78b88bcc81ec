/*
 * Gson fills the option's three localized lists from JSON, and the Parcelable methods let the
 * object travel inside a SelectedOption in an intent. writeToParcel and the Parcel constructor
 * must list the same fields in the same order, because a Parcel stores no field names.
 */
package com.app.shineclean.model.bookingDetailsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.questionairResponseSecond.Desc;
import com.app.shineclean.model.questionairResponseSecond.OptionName;
import com.app.shineclean.model.questionnaireResponse.DetailedDesc;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The option behind a SelectedOption, with its localized name and descriptions.
 */
public class OptionId implements Parcelable {

    /**
     * OptionName and Desc come from questionairResponseSecond and DetailedDesc from
     * questionnaireResponse, so the imports must name those exact packages.
     */
    @SerializedName("optionName")
    @Expose
    private List<OptionName> optionName = null;
    @SerializedName("desc")
    @Expose
    private List<Desc> desc = null;
    @SerializedName("detailedDesc")
    @Expose
    private List<DetailedDesc> detailedDesc = null;

    public OptionId() {
    }

    public List<OptionName> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName> optionName) {
        this.optionName = optionName;
    }

    public List<Desc> getDesc() {
        return desc;
    }

    public void setDesc(List<Desc> desc) {
        this.desc = desc;
    }

    public List<DetailedDesc> getDetailedDesc() {
        return detailedDesc;
    }

    public void setDetailedDesc(List<DetailedDesc> detailedDesc) {
        this.detailedDesc = detailedDesc;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OptionId(Parcel in) {
        // readList appends to the list it is given, so each field gets a fresh ArrayList first; a
        // list written as null therefore comes back empty, not null.
        this.optionName = new ArrayList<>();
        in.readList(this.optionName, (OptionName.class.getClassLoader()));
        this.desc = new ArrayList<>();
        in.readList(this.desc, (Desc.class.getClassLoader()));
        this.detailedDesc = new ArrayList<>();
        in.readList(this.detailedDesc, (DetailedDesc.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue, so every element must be a type Parcel
        // can write, such as a Parcelable, or the write throws.
        dest.writeList(optionName);
        dest.writeList(desc);
        dest.writeList(detailedDesc);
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
