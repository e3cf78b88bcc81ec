/*
 * Holds the option another entry depends on, as its id and a list of localized OptionName entries,
 * all public and filled by Gson. It is Parcelable so it can travel inside a parceled Datum, and
 * its constructor reads the id and then the name list, matching writeToParcel.
 */
package com.app.shineclean.model.upperstageoptionResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionDependent implements Parcelable
{

    @SerializedName("optionName")
    @Expose
    public List<OptionName> optionName = null;
    @SerializedName("_id")
    @Expose
    public String id;
    public final static Parcelable.Creator<OptionDependent> CREATOR = new Parcelable.Creator<OptionDependent>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OptionDependent createFromParcel(Parcel in) {
            return new OptionDependent(in);
        }

        public OptionDependent[] newArray(int size) {
            return (new OptionDependent[size]);
        }

    }
            ;

    protected OptionDependent(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        // The list is recreated empty first because readList appends into an existing list;
        // OptionName's class loader lets each element find its CREATOR.
        this.optionName = new ArrayList<>();
        in.readList(this.optionName, (OptionName.class.getClassLoader()));
    }

    public OptionDependent() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeList(optionName);
    }

    public int describeContents() {
        return  0;
    }

}
