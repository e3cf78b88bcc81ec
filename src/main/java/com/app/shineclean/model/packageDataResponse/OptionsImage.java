/*
 * Holds the thumbnail and original values of an options image, parsed by Gson and copied through
 * an Android Parcel in the order thumbnail, then original.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionsImage implements Parcelable
{

    /**
     * Both fields are Object, so Gson stores whatever JSON shape arrives: a string, a number as a
     * Double, an object as a map, or null. Each value must be a type Parcel.writeValue accepts, or
     * writeToParcel throws.
     */
    @SerializedName("thumbnail")
    @Expose
    private Object thumbnail;
    @SerializedName("original")
    @Expose
    private Object original;

    protected OptionsImage(Parcel in) {
        thumbnail = (Object) in.readValue((Object.class.getClassLoader()));
        original = (Object) in.readValue((Object.class.getClassLoader()));
    }

    public OptionsImage() {
    }

    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Object getOriginal() {
        return original;
    }

    public void setOriginal(Object original) {
        this.original = original;
    }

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
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }
}
