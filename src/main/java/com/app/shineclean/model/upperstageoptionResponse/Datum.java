/*
 * Models one entry of an upper-stage option response: localized question names, a dependent
 * option, a list of option strings and its own id. The fields are public with no accessors.
 * Parcelable support writes and reads them in the order id, options, optionDependent,
 * questionName, and both sides must keep that order in step.
 */
package com.app.shineclean.model.upperstageoptionResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum implements Parcelable
{

    @SerializedName("questionName")
    @Expose
    public List<QuestionName> questionName = null;
    @SerializedName("optionDependent")
    @Expose
    public OptionDependent optionDependent;
    @SerializedName("options")
    @Expose
    public List<String> options = null;
    @SerializedName("_id")
    @Expose
    public String id;
    public final static Parcelable.Creator<Datum> CREATOR = new Parcelable.Creator<Datum>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        public Datum[] newArray(int size) {
            return (new Datum[size]);
        }

    }
            ;

    protected Datum(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        // Both lists are recreated empty and then filled by readList, so neither is null after
        // unparceling.
        this.options = new ArrayList<>();
        in.readList(this.options, (java.lang.String.class.getClassLoader()));
        // readValue locates OptionDependent's CREATOR through the given class loader, so
        // optionDependent comes back as a parceled copy, or as null if null was written.
        this.optionDependent = ((OptionDependent) in.readValue((com.app.shineclean.model.upperstageoptionResponse.OptionDependent.class.getClassLoader())));
        this.questionName = new ArrayList<>();
        in.readList(this.questionName, (QuestionName.class.getClassLoader()));
    }

    public Datum() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeList(options);
        dest.writeValue(optionDependent);
        dest.writeList(questionName);
    }

    public int describeContents() {
        return  0;
    }

}
