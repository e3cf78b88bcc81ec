/*
 * Holds one localized question text, with its language id and own id, as Gson maps them from JSON;
 * Datum keeps a list of these. The field order here is languageId, id, name, which differs from
 * OptionName, and the Parcel code follows this class's own order.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionName implements Parcelable {
    @Expose
    @SerializedName("languageId")
    public String languageId;
    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;

    public static final Creator<QuestionName> CREATOR = new Creator<QuestionName>() {
        @Override
        public QuestionName createFromParcel(Parcel in) {
            return new QuestionName(in);
        }

        @Override
        public QuestionName[] newArray(int size) {
            return new QuestionName[size];
        }
    };

    /**
     * All three fields are strings, so reading them in any order other than the one writeToParcel
     * uses would not throw. It would put values into the wrong fields.
     */
    protected QuestionName(Parcel in) {
        languageId = (String) in.readValue(String.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public QuestionName() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageId);
        dest.writeValue(id);
        dest.writeValue(name);
    }
};
