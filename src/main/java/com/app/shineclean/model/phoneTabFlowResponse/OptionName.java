/*
 * Holds one localized option name, with its text, language id and own id, as Gson maps them from
 * JSON. Option keeps a list of these in optionName.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionName implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("languageId")
    @Expose
    public String languageId;
    @SerializedName("_id")
    @Expose
    public String id;

    public static final Creator<OptionName> CREATOR = new Creator<OptionName>() {
        @Override
        public OptionName createFromParcel(Parcel in) {
            return new OptionName(in);
        }

        @Override
        public OptionName[] newArray(int size) {
            return new OptionName[size];
        }
    };

    /**
     * Reads name, languageId, then id, the order writeToParcel uses. All three are strings, so
     * reading them in a different order would not fail. It would silently put values into the
     * wrong fields.
     */
    protected OptionName(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        languageId = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
    }

    public OptionName() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(languageId);
        dest.writeValue(id);
    }
};
