/*
 * Links an option to its tag: a list of TagName entries from "tagName" and a TagsImage from
 * "tagsImage". Gson parses both from JSON, and they are parcelled with the list first and the
 * image second.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagsLinked implements Parcelable {

    @Expose
    @SerializedName("tagName")
    private List<TagName> tagName = null;
    @Expose
    @SerializedName("tagsImage")
    private TagsImage tagsImage;

    public TagsLinked() {
    }

    public List<TagName> getTagName() {
        return tagName;
    }

    public void setTagName(List<TagName> tagName) {
        this.tagName = tagName;
    }

    public TagsImage getTagsImage() {
        return tagsImage;
    }

    public void setTagsImage(TagsImage tagsImage) {
        this.tagsImage = tagsImage;
    }


    /**
     * Reads the list and then the image, matching writeToParcel. TagName's class loader lets the
     * Parcel resolve each list entry.
     */
    protected TagsLinked(Parcel in) {
        tagName = new ArrayList<>();
        in.readList(tagName, TagName.class.getClassLoader());
        tagsImage =
                (TagsImage) in.readValue(TagsImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tagName);
        dest.writeValue(tagsImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field when an Option reads its tagsLinked value back with
     * readValue.
     */
    public static final Parcelable.Creator<TagsLinked> CREATOR =
            new Parcelable.Creator<TagsLinked>() {
                @Override
                public TagsLinked createFromParcel(Parcel in) {
                    return new TagsLinked(in);
                }

                @Override
                public TagsLinked[] newArray(int size) {
                    return new TagsLinked[size];
                }
            };
}
