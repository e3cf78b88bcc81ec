/*
 * Holds the localized name of a tag group, with its language id and own id, as Gson maps them from
 * JSON. TagsDatum holds a single TagName.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagName implements Parcelable {

    @SerializedName("languageId")
    @Expose
    public String languageId;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;

    public static final Creator<TagName> CREATOR = new Creator<TagName>() {
        @Override
        public TagName createFromParcel(Parcel in) {
            return new TagName(in);
        }

        @Override
        public TagName[] newArray(int size) {
            return new TagName[size];
        }
    };

    /**
     * Reads languageId, id, then name, matching writeToParcel. Because all three are strings, a
     * mismatch would go unnoticed at runtime and swap the values.
     */
    protected TagName(Parcel in) {
        languageId = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public TagName() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field left null by Gson is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageId);
        dest.writeValue(id);
        dest.writeValue(name);
    }
};
