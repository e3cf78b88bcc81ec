/*
 * Holds the "thumbnail" and "original" strings of an option's image. Gson fills it from JSON, and
 * it travels through a Parcel with thumbnail first and original second.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionsImage implements Parcelable {

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("original")
    @Expose
    private String original;

    /**
     * Reads thumbnail and then original, matching writeToParcel. Swapping the order on one side
     * only would swap the two values after a round trip.
     */
    protected OptionsImage(Parcel in) {
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        original = (String) in.readValue(String.class.getClassLoader());
    }

    public OptionsImage() {
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * For a null string, writeValue records a null tag, so readValue returns null and a missing
     * image field stays null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android resolves this static field by name when an Option reads its optionsImage back with
     * readValue.
     */
    public static final Parcelable.Creator<OptionsImage> CREATOR =
            new Parcelable.Creator<OptionsImage>() {
                @Override
                public OptionsImage createFromParcel(Parcel in) {
                    return new OptionsImage(in);
                }

                @Override
                public OptionsImage[] newArray(int size) {
                    return new OptionsImage[size];
                }
            };
}
