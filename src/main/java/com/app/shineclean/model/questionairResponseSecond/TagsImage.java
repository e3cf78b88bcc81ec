/*
 * Holds a tag image's "thumbnail" and "original" values typed as Object. Gson therefore stores
 * whatever JSON shape arrives: a String, a Double, a Boolean, a map, a list or null.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagsImage implements Parcelable {

    @Expose
    @SerializedName("thumbnail")
    private Object thumbnail;
    @Expose
    @SerializedName("original")
    private Object original;

    /**
     * Reads thumbnail and then original, in writeToParcel's order. Each value comes back as
     * whatever type writeValue recorded for it, or null.
     */
    protected TagsImage(Parcel in) {
        thumbnail = (Object) in.readValue(Object.class.getClassLoader());
        original = (Object) in.readValue(Object.class.getClassLoader());
    }

    public TagsImage() {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts only the value types Parcel knows how to write, so this step depends
        // on the runtime type Gson produced for each field.
        dest.writeValue(thumbnail);
        dest.writeValue(original);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android resolves this static field by name when TagsLinked reads its tagsImage back with
     * readValue.
     */
    public static final Parcelable.Creator<TagsImage> CREATOR =
            new Parcelable.Creator<TagsImage>() {
                @Override
                public TagsImage createFromParcel(Parcel in) {
                    return new TagsImage(in);
                }

                @Override
                public TagsImage[] newArray(int size) {
                    return new TagsImage[size];
                }
            };
}
