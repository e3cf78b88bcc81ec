/*
 * Holds one option name string from the JSON name key, Parcelable so it can be put in an Intent or
 * Bundle.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An option name in one language.
 */
public class OptionName implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one.
     */
    public OptionName() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OptionName(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One value written here means exactly one readValue in the Parcel constructor; the two
        // must stay in step or later reads shift.
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OptionName> CREATOR = new Parcelable.Creator<OptionName>() {
        @Override
        public OptionName createFromParcel(Parcel in) {
            return new OptionName(in);
        }

        @Override
        public OptionName[] newArray(int size) {
            return new OptionName[size];
        }
    };
}
