/*
 * Wraps one localized string and makes it Parcelable so it can travel in an Intent or Bundle. Gson
 * fills name from JSON, while the Parcel constructor and writeToParcel copy it across components.
 */
package com.app.shineclean.model.categoryListResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category name or description in one language.
 */
public class CategoryName implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    public CategoryName() {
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
    protected CategoryName(Parcel in) {
        // readValue returns null for a value written as null, so a missing name survives the round
        // trip unchanged.
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this factory by its exact public static final name CREATOR.
     */
    public static final Parcelable.Creator<CategoryName> CREATOR = new Parcelable.Creator<CategoryName>() {
        @Override
        public CategoryName createFromParcel(Parcel in) {
            return new CategoryName(in);
        }

        @Override
        public CategoryName[] newArray(int size) {
            return new CategoryName[size];
        }
    };
}
