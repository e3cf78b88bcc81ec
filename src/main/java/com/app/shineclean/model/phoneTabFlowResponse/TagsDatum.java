/*
 * Groups options under one tag: an id, a TagName and the list of Option entries, as Gson maps them
 * from JSON. Datum nests these in its tagsData list.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagsDatum implements Parcelable {

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("tagName")
    @Expose
    public TagName tagName;
    @SerializedName("options")
    @Expose
    public List<Option> options = null;

    public static final Creator<TagsDatum> CREATOR = new Creator<TagsDatum>() {
        @Override
        public TagsDatum createFromParcel(Parcel in) {
            return new TagsDatum(in);
        }

        @Override
        public TagsDatum[] newArray(int size) {
            return new TagsDatum[size];
        }
    };

    public TagsDatum() {
    }

    protected TagsDatum(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        // TagName goes through writeValue as a Parcelable, so its class name is stored with it and
        // its CREATOR rebuilds it here.
        tagName = (TagName) in.readValue(TagName.class.getClassLoader());
        // Each Option is rebuilt through its own Parcel constructor, so its chosen quantity and
        // selection flag come back as 0 and false.
        options = in.readArrayList(Option.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(tagName);
        dest.writeList(options);
    }
};
