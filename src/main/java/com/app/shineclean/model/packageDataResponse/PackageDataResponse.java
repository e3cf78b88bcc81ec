/*
 * Wraps a whole API reply. Gson maps statusCode, message and data from the top-level JSON, and the
 * object can be passed through an Android Parcel, where the nested Data record is written inside
 * it by Data's own writeToParcel.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageDataResponse implements Parcelable {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * data is null when the reply has no data key, so callers must check it before use.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    protected PackageDataResponse(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // readValue uses Data's class loader to find Data.CREATOR, which then reads the nested
        // record field by field.
        this.data = ((Data) in.readValue((Data.class.getClassLoader())));
    }

    public PackageDataResponse() {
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order statusCode, message, data must match the reads in the Parcel constructor.
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeValue(data);
    }

    public static final Creator<PackageDataResponse> CREATOR = new Creator<PackageDataResponse>() {
        @Override
        public PackageDataResponse createFromParcel(Parcel in) {
            return new PackageDataResponse(in);
        }

        @Override
        public PackageDataResponse[] newArray(int size) {
            return new PackageDataResponse[size];
        }
    };
}
