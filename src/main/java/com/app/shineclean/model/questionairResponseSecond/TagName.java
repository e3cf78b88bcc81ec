/*
 * Holds one tag name string from the JSON name key, Parcelable for passing between Android
 * components.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tag name in one language.
 */
public class TagName implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Explicit since the Parcel constructor removes the implicit no-arg constructor.
     */
    public TagName() {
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
    protected TagName(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name with a type tag, so null is allowed; the Parcel constructor must read
        // exactly one value back.
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are in the Parcel.
        return 0;
    }

    public static final Parcelable.Creator<TagName> CREATOR = new Parcelable.Creator<TagName>() {
        @Override
        public TagName createFromParcel(Parcel in) {
            return new TagName(in);
        }

        @Override
        public TagName[] newArray(int size) {
            return new TagName[size];
        }
    };
}
