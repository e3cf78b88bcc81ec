/*
 * Wraps a ticket data reply of status code, message and a list of Datum records; Gson fills it,
 * and it is Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order (status code, message, then list) because a
 * Parcel is read back by position.
 */
package com.app.shineclean.model.ticketDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketDataResponse implements Parcelable
{

    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<Datum> data = null;
    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public final static Parcelable.Creator<TicketDataResponse> CREATOR = new Creator<TicketDataResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TicketDataResponse createFromParcel(Parcel in) {
            return new TicketDataResponse(in);
        }

        public TicketDataResponse[] newArray(int size) {
            return (new TicketDataResponse[size]);
        }

    }
            ;

    protected TicketDataResponse(Parcel in) {
        this.statusCode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // The list is created before readList fills it, so data is non-null after unparceling,
        // even though a Gson-built instance may hold null.
        this.data = new ArrayList<>();
        in.readList(this.data, (Datum.class.getClassLoader()));
    }

    public TicketDataResponse() {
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

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        dest.writeList(data);
    }

    public int describeContents() {
        return  0;
    }

}
