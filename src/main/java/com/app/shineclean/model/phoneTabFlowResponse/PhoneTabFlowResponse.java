/*
 * Top of the response tree: Gson fills the status code, the message and the data list. Each Datum
 * leads down through TagsDatum to Option. The whole tree is Parcelable, so writing this object
 * writes every nested entry in turn, and each class's constructor reads its fields back in the
 * order its own writeToParcel used.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneTabFlowResponse implements Parcelable {

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public static final Creator<PhoneTabFlowResponse> CREATOR = new Creator<PhoneTabFlowResponse>() {
        @Override
        public PhoneTabFlowResponse createFromParcel(Parcel in) {
            return new PhoneTabFlowResponse(in);
        }

        @Override
        public PhoneTabFlowResponse[] newArray(int size) {
            return new PhoneTabFlowResponse[size];
        }
    };

    public PhoneTabFlowResponse() {
    }

    /**
     * Reads statusCode, message and data in write order. Each step depends on the previous one,
     * because the Parcel is consumed sequentially.
     */
    protected PhoneTabFlowResponse(Parcel in) {
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // A null data list is written as a marker and read back as null, so callers must check for
        // null rather than assume an empty list.
        data = in.readArrayList(Datum.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeList(data);
    }
};
