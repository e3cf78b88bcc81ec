/*
 * Holds an option's image references. Unlike Logo, both fields are typed Object, so Gson stores
 * whatever JSON value appears there, such as a string, a number, a nested map or null.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionsImage implements Parcelable {

    @SerializedName("thumbnail")
    @Expose
    public Object thumbnail;
    @SerializedName("original")
    @Expose
    public Object original;

    public static final Creator<OptionsImage> CREATOR = new Creator<OptionsImage>() {
        @Override
        public OptionsImage createFromParcel(Parcel in) {
            return new OptionsImage(in);
        }

        @Override
        public OptionsImage[] newArray(int size) {
            return new OptionsImage[size];
        }
    };

    /**
     * readValue returns each value as the type that was written, so no cast is needed. Reading
     * thumbnail before original matches writeToParcel.
     */
    protected OptionsImage(Parcel in) {
        thumbnail = in.readValue(Object.class.getClassLoader());
        original = in.readValue(Object.class.getClassLoader());
    }

    public OptionsImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue throws if either field holds a type Parcel cannot marshal.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }
};
