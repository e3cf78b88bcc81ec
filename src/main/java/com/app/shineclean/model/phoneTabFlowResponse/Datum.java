/*
 * Holds one entry of the response's data list as Gson maps it from JSON: an id, localized question
 * names, a selection type, a logo, a description flag and a list of tag groups. The class is
 * Parcelable so an entry can move between Android components. writeToParcel writes the six fields
 * in a fixed order, and the Parcel constructor must read them back in that same order.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum implements Parcelable {

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("questionName")
    @Expose
    public List<QuestionName> questionName = null;

    @SerializedName("selectionType")
    @Expose
    public String selectionType;

    @SerializedName("logo")
    @Expose
    public Logo logo;

    @SerializedName("withDesc")
    @Expose
    public Boolean withDesc;

    @SerializedName("tagsData")
    @Expose
    public List<TagsDatum> tagsData = null;

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };

    public Datum() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Swapping two lines would cast a
     * value to the wrong type and fail at runtime.
     */
    protected Datum(Parcel in) {
        id = (String) in.readValue((String.class.getClassLoader()));
        selectionType = (String) in.readValue((String.class.getClassLoader()));
        logo = (Logo) in.readValue(Logo.class.getClassLoader());
        withDesc = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readArrayList rebuilds each QuestionName or TagsDatum element through its CREATOR, using
        // the given class loader. A list that was written as null comes back as null, not as an
        // empty list.
        questionName = in.readArrayList(QuestionName.class.getClassLoader());
        tagsData = in.readArrayList(TagsDatum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(selectionType);
        dest.writeValue(logo);
        dest.writeValue(withDesc);
        dest.writeList(questionName);
        dest.writeList(tagsData);
    }
};
