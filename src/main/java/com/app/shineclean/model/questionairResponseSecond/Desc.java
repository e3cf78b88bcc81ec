/*
 * Holds one description string from the JSON name key and can travel between Android components as
 * a Parcelable.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A short description in one language.
 */
public class Desc implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Explicit no-arg constructor, since declaring the Parcel constructor would otherwise remove
     * Java's default one.
     */
    public Desc() {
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
    protected Desc(Parcel in) {
        // Reads the single value writeValue stored; a null name comes back as null thanks to the
        // type tag.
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
     * Public static CREATOR that Android needs to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Desc> CREATOR = new Parcelable.Creator<Desc>() {
        @Override
        public Desc createFromParcel(Parcel in) {
            return new Desc(in);
        }

        @Override
        public Desc[] newArray(int size) {
            return new Desc[size];
        }
    };
}
