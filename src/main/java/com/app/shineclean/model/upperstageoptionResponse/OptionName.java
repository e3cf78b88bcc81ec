/*
 * Holds one localized name of a dependent option: a language id, the text and its own id, all
 * public strings that Gson sets. It is Parcelable so it can be written as an element of
 * OptionDependent's list.
 */
package com.app.shineclean.model.upperstageoptionResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionName implements Parcelable
{

    @SerializedName("languageId")
    @Expose
    public String languageId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("_id")
    @Expose
    public String id;
    public final static Parcelable.Creator<OptionName> CREATOR = new Parcelable.Creator<OptionName>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OptionName createFromParcel(Parcel in) {
            return new OptionName(in);
        }

        public OptionName[] newArray(int size) {
            return (new OptionName[size]);
        }

    }
            ;

    /**
     * Reads languageId, name and id in that order to match writeToParcel. QuestionName has the
     * same fields but parcels id before name, so neither order can be copied into the other class.
     */
    protected OptionName(Parcel in) {
        this.languageId = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((String) in.readValue((String.class.getClassLoader())));
    }

    public OptionName() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageId);
        dest.writeValue(name);
        dest.writeValue(id);
    }

    public int describeContents() {
        return  0;
    }

}
