/*
 * Models one questionnaire entry that Gson fills from JSON and that can travel through an Android
 * Parcel. The Parcel constructor reads the fields back in exactly the order writeToParcel writes
 * them. The entry nests a list of Option objects, a list of QuestionName entries and a
 * CategoryDatum, so a round trip depends on Parcel.writeValue and writeList being able to write
 * each of those types.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum implements Parcelable {
    @Expose
    @SerializedName("options")
    private List<Option> options = null;
    @Expose
    @SerializedName("questionName")
    private List<QuestionName> questionName = null;
    @Expose
    @SerializedName("mainSubCat")
    private CategoryDatum mainSubCat = null;
    /**
     * Kept as the raw JSON string; nothing here parses it into a number.
     */
    @Expose
    @SerializedName("bufferTimeinMins")
    private String bufferTimeinMins;

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("selectionType")
    @Expose
    private String selectionType;
    @SerializedName("withDesc")
    @Expose
    private Boolean withDesc;

    @Expose
    @SerializedName("fromPromo")
    private Boolean fromPromo;

    /**
     * Gson and hand-built instances use this no-argument constructor, so field initializers such
     * as the null lists apply when a key is missing. The Parcel constructor is reached only
     * through CREATOR.
     */
    public Datum() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }


    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public Boolean getWithDesc() {
        return withDesc;
    }

    public void setWithDesc(Boolean withDesc) {
        this.withDesc = withDesc;
    }

    public List<QuestionName> getQuestionName() {
        return questionName;
    }

    public void setQuestionName(List<QuestionName> questionName) {
        this.questionName = questionName;
    }

    public Boolean getFromPromo() {
        return fromPromo;
    }

    public void setFromPromo(Boolean fromPromo) {
        this.fromPromo = fromPromo;
    }

    public CategoryDatum getMainSubCat() {
        return mainSubCat;
    }

    public void setMainSubCat(CategoryDatum mainSubCat) {
        this.mainSubCat = mainSubCat;
    }

    public String getBufferTimeinMins() {
        return bufferTimeinMins;
    }

    public void setBufferTimeinMins(String bufferTimeinMins) {
        this.bufferTimeinMins = bufferTimeinMins;
    }

    /**
     * Reads in the same sequence that writeToParcel writes: id, selectionType, options, withDesc,
     * questionName, fromPromo, mainSubCat, bufferTimeinMins. Adding, removing or reordering one
     * step on either side shifts every later read. Each list is freshly allocated and filled by
     * readList, so a list that was null when written comes back empty rather than null.
     */
    protected Datum(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        selectionType = (String) in.readValue(String.class.getClassLoader());
        options = new ArrayList<>();
        in.readList(options, Option.class.getClassLoader());
        withDesc = (Boolean) in.readValue(Boolean.class.getClassLoader());
        questionName = new ArrayList<>();
        in.readList(questionName, QuestionName.class.getClassLoader());
        fromPromo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mainSubCat = (CategoryDatum) in.readValue(CategoryDatum.class.getClassLoader());
        bufferTimeinMins = (String) in.readValue(String.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor above.
        dest.writeValue(id);
        dest.writeValue(selectionType);
        dest.writeList(options);
        dest.writeValue(withDesc);
        dest.writeList(questionName);
        dest.writeValue(fromPromo);
        dest.writeValue(mainSubCat);
        dest.writeValue(bufferTimeinMins);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Datum from a Parcel; newArray lets
     * the platform allocate typed arrays of Datum.
     */
    public static final Parcelable.Creator<Datum> CREATOR = new Parcelable.Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };
}
