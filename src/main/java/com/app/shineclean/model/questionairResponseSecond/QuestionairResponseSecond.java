/*
 * Top-level response envelope that Gson maps from the "statusCode", "message" and "data" keys. Its
 * data list holds Datum entries, and each of those nests options and a category. It can be handed
 * between Android components through a Parcel, which writes the status, the message and then the
 * list, and the Parcel constructor reads them back in that order.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionairResponseSecond implements Parcelable {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public QuestionairResponseSecond() {
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    /**
     * A fresh ArrayList is allocated because readList appends into the list it is given. Datum's
     * class loader lets the Parcel resolve Datum.CREATOR for each entry.
     */
    protected QuestionairResponseSecond(Parcel in) {
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        data = new ArrayList<>();
        in.readList(data, Datum.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the whole response from a Parcel.
     */
    public static final Parcelable.Creator<QuestionairResponseSecond> CREATOR =
            new Parcelable.Creator<QuestionairResponseSecond>() {
                @Override
                public QuestionairResponseSecond createFromParcel(Parcel in) {
                    return new QuestionairResponseSecond(in);
                }

                @Override
                public QuestionairResponseSecond[] newArray(int size) {
                    return new QuestionairResponseSecond[size];
                }
            };

}
