/*
 * Holds one question's text from the JSON name key and can be written to and read from an Android
 * Parcel.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question in one language.
 */
public class QuestionName implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept because the Parcel constructor takes the place of Java's default constructor.
     */
    public QuestionName() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected QuestionName(Parcel in) {
        // readValue returns Object, hence the cast; a null written earlier reads back as null.
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR to unparcel instances and arrays.
     */
    public static final Parcelable.Creator<QuestionName> CREATOR = new Parcelable.Creator<QuestionName>() {
        @Override
        public QuestionName createFromParcel(Parcel in) {
            return new QuestionName(in);
        }

        @Override
        public QuestionName[] newArray(int size) {
            return new QuestionName[size];
        }
    };
}
