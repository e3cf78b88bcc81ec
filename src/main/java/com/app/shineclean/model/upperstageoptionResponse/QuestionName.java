/*
 * Holds one localized question name for an upper-stage Datum: a language id, its own id and the
 * text, all public strings that Gson fills. It is Parcelable so a Datum can write its questionName
 * list.
 */
package com.app.shineclean.model.upperstageoptionResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionName implements Parcelable
{

    @SerializedName("languageId")
    @Expose
    public String languageId;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    public final static Parcelable.Creator<QuestionName> CREATOR = new Parcelable.Creator<QuestionName>() {


        @SuppressWarnings({
                "unchecked"
        })
        public QuestionName createFromParcel(Parcel in) {
            return new QuestionName(in);
        }

        public QuestionName[] newArray(int size) {
            return (new QuestionName[size]);
        }

    }
            ;

    /**
     * Reads languageId, id and name, the order writeToParcel uses. Swapping any two reads would
     * put each string in the wrong field without any error, since all three are Strings.
     */
    protected QuestionName(Parcel in) {
        this.languageId = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public QuestionName() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageId);
        dest.writeValue(id);
        dest.writeValue(name);
    }

    public int describeContents() {
        return  0;
    }

}
