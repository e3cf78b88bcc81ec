/*
 * A help ticket, read by Gson and passed between screens as a Parcelable. The Parcel constructor
 * reads id, ticketIssue and status in the order writeToParcel writes them, then reads the comment
 * list. The list's elements are written as Parcelables and rebuilt through Comment's CREATOR,
 * which is why Comment's class loader is passed when reading.
 */
package com.app.shineclean.model.ticketDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A help ticket of a booking with its conversation.
 */
public class Datum implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("ticketIssue")
    @Expose
    private String ticketIssue;
    /**
     * Free text from the server; this class checks no status values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null after Gson reads a reply without the key, but never null after a trip through a Parcel,
     * since the Parcel constructor always builds a list, possibly empty.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;

    public Datum() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketIssue() {
        return ticketIssue;
    }

    public void setTicketIssue(String ticketIssue) {
        this.ticketIssue = ticketIssue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Datum(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.ticketIssue = ((String) in.readValue((String.class.getClassLoader())));
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        // A fresh list is needed because readList appends into the list it is given; a null list
        // written by writeList reads back as this empty list.
        this.comments = new ArrayList<>();
        in.readList(this.comments, (Comment.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(ticketIssue);
        dest.writeValue(status);
        dest.writeList(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
