/*
 * Wraps a server reply made of a status code, a message and a Data payload. Gson fills it from
 * JSON by the SerializedName keys, and it can be flattened into an Android Parcel. Writing and
 * reading cover the same three fields in the same order, and the nested Data goes through its own
 * writeToParcel and CREATOR.
 */
package com.app.shineclean.model.buisnessResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuisnessResponse implements Parcelable
{

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;
    public final static Parcelable.Creator<BuisnessResponse> CREATOR = new Creator<BuisnessResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public BuisnessResponse createFromParcel(Parcel in) {
            return new BuisnessResponse(in);
        }

        public BuisnessResponse[] newArray(int size) {
            return (new BuisnessResponse[size]);
        }

    }
            ;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads would
     * hand a String to the Integer cast and throw ClassCastException.
     */
    protected BuisnessResponse(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.data = ((Data) in.readValue((Data.class.getClassLoader())));
    }

    /**
     * Gson uses this constructor to create the object, then sets the fields by JSON key, so every
     * field starts null.
     */
    public BuisnessResponse() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeValue(data);
    }

    public int describeContents() {
        return 0;
    }

}
