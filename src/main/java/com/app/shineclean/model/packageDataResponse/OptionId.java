/*
 * Holds an option reference that Gson parses from an optionId JSON object, made up of its _id and
 * a list of OptionName entries, and copies both through an Android Parcel.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionId implements Parcelable
{

    /**
     * OptionName here is a different type from the OptionName_ used in Data.
     */
    @SerializedName("optionName")
    @Expose
    private List<OptionName> optionName = null;
    @SerializedName("_id")
    @Expose
    private String id;

    public List<OptionName> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName> optionName) {
        this.optionName = optionName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OptionId() {
    }

    protected OptionId(Parcel in) {
        // writeToParcel writes id first and then the list, so id is read first here; both sides
        // must keep this order.
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        // readList appends into the given list, so it must exist first
        this.optionName = new ArrayList<>();
        // A list that was null at write time reads back as an empty list, not null.
        in.readList(this.optionName, (OptionName.class.getClassLoader()));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeList(optionName);
    }

    public static final Creator<OptionId> CREATOR = new Creator<OptionId>() {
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
