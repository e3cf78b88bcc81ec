/*
 * Parcelable with no fields, so Gson drops every key of a pricing entry and a Parcel round trip
 * yields an empty object.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry of Data's "pricing" list. The package screen reads none of its values.
 */
public class Pricing implements Parcelable {

    public Pricing() {
    }

    protected Pricing(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written into the
        // Parcel.
        return 0;
    }

    public static final Parcelable.Creator<Pricing> CREATOR = new Parcelable.Creator<Pricing>() {
        @Override
        public Pricing createFromParcel(Parcel in) {
            return new Pricing(in);
        }

        @Override
        public Pricing[] newArray(int size) {
            return new Pricing[size];
        }
    };
}
