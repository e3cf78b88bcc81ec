package com.app.shineclean.model.bookingsResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A finished, cancelled or failed booking. Same keys as Upcoming, whose fields and accessors it
 * shares.
 */
public class Past extends Upcoming {

    public Past() {
    }

    protected Past(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Past> CREATOR = new Parcelable.Creator<Past>() {
        @Override
        public Past createFromParcel(Parcel in) {
            return new Past(in);
        }

        @Override
        public Past[] newArray(int size) {
            return new Past[size];
        }
    };
}
