/*
 * One ticket message, read from JSON by Gson and passed between Android components as a Parcelable
 * inside the ticket Datum's comment list. writeToParcel writes comment, userType and date in that
 * order, and the Parcel constructor reads them back in the same order. Both must therefore change
 * together.
 */
package com.app.shineclean.model.ticketDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a ticket's conversation.
 */
public class Comment implements Parcelable {

    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * "user" for the customer, anything else for the support side.
     */
    @SerializedName("userType")
    @Expose
    private String userType;
    /**
     * Kept as the server's text; this class neither parses nor formats it.
     */
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Used by Gson and by callers that build a message; the Parcel constructor serves only
     * CREATOR.
     */
    public Comment() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Compare with "user".equals(getUserType()) so that a null type falls to the support side
     * instead of throwing.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Comment(Parcel in) {
        this.comment = ((String) in.readValue((String.class.getClassLoader())));
        this.userType = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(comment);
        dest.writeValue(userType);
        dest.writeValue(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
