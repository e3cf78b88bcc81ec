/*
 * Holds the top-level reply for upper-stage options: a status code, a message and a list of Datum
 * entries, bound by Gson. It is Parcelable so the whole tree of Datum, OptionDependent, OptionName
 * and QuestionName can be passed between Android components. Each level parcels its own fields and
 * hands lists and nested objects to Parcel, which calls the element types' writers and CREATORs.
 */
package com.app.shineclean.model.upperstageoptionResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpperstageOptionResponse implements Parcelable
{

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    public final static Creator<UpperstageOptionResponse> CREATOR = new Creator<UpperstageOptionResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UpperstageOptionResponse createFromParcel(Parcel in) {
            return new UpperstageOptionResponse(in);
        }

        public UpperstageOptionResponse[] newArray(int size) {
            return (new UpperstageOptionResponse[size]);
        }

    }
            ;

    protected UpperstageOptionResponse(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // data is rebuilt as an empty list before readList fills it with Datum objects, so it is
        // never null once unparceled.
        this.data = new ArrayList<>();
        in.readList(this.data, (Datum.class.getClassLoader()));
    }

    public UpperstageOptionResponse() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeList(data);
    }

    public int describeContents() {
        return  0;
    }

}
