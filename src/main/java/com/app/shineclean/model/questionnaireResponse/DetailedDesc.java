/*
 * Holds one long description string from the JSON name key and can be written to and read from an
 * Android Parcel.
 */
package com.app.shineclean.model.questionnaireResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A long (HTML) description in one language.
 */
public class DetailedDesc implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Declared because adding the Parcel constructor removes the default no-arg one.
     */
    public DetailedDesc() {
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
    protected DetailedDesc(Parcel in) {
        // Reads back the single value writeToParcel stored; the string may be long HTML but passes
        // through the Parcel unchanged.
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR must be public, static and named exactly this for Android to unparcel the class.
     */
    public static final Parcelable.Creator<DetailedDesc> CREATOR = new Parcelable.Creator<DetailedDesc>() {
        @Override
        public DetailedDesc createFromParcel(Parcel in) {
            return new DetailedDesc(in);
        }

        @Override
        public DetailedDesc[] newArray(int size) {
            return new DetailedDesc[size];
        }
    };
}
