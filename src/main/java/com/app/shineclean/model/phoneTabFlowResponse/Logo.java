/*
 * Holds a logo's thumbnail and original image references as Gson maps them from JSON, and lets
 * Datum carry the logo inside a Parcel.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logo implements Parcelable {

    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("original")
    @Expose
    public String original;

    public static final Creator<Logo> CREATOR = new Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    /**
     * Reads thumbnail before original, matching writeToParcel. Both are strings, so a swapped
     * order would not throw; it would silently exchange the two values. A null field passes
     * through writeValue and readValue unchanged.
     */
    protected Logo(Parcel in) {
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        original = (String) in.readValue(String.class.getClassLoader());
    }

    public Logo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }
};
