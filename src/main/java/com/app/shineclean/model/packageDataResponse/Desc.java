/*
 * Parcelable with no fields: it writes nothing and reads nothing, so an instance survives a Parcel
 * round trip only as an empty object.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry of Data's "desc" list. The package screen reads none of its values.
 */
public class Desc implements Parcelable {

    public Desc() {
    }

    /**
     * Consumes no bytes, matching writeToParcel, which writes none; adding a field means changing
     * both.
     */
    protected Desc(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Desc> CREATOR = new Parcelable.Creator<Desc>() {
        @Override
        public Desc createFromParcel(Parcel in) {
            return new Desc(in);
        }

        @Override
        public Desc[] newArray(int size) {
            return new Desc[size];
        }
    };
}
