/*
 * Holds two image link strings read by Gson and lets them cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order,
 * because a Parcel is read back by position, not by name.
 */
package com.app.shineclean.model.otpResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links to an image and its thumbnail.
 */
public class ProfilePic implements Parcelable {

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("original")
    @Expose
    private String original;

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's default one.
     */
    public ProfilePic() {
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
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ProfilePic(Parcel in) {
        // readValue reads a type tag first, so a null written by writeValue comes back as null
        // instead of failing.
        this.thumbnail = ((String) in.readValue((String.class.getClassLoader())));
        this.original = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProfilePic> CREATOR = new Parcelable.Creator<ProfilePic>() {
        @Override
        public ProfilePic createFromParcel(Parcel in) {
            return new ProfilePic(in);
        }

        @Override
        public ProfilePic[] newArray(int size) {
            return new ProfilePic[size];
        }
    };
}
