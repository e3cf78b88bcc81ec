/*
 * Empty Parcelable with no fields; Gson can build it from any JSON object but keeps none of its
 * keys, and parceling writes and reads zero bytes.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry of Data's "detailedDesc" list. The package screen reads none of its values.
 */
public class DetailedDesc implements Parcelable {

    public DetailedDesc() {
    }

    protected DetailedDesc(Parcel in) {
    }

    /**
     * Writes nothing, so the Parcel constructor must read nothing; a new field needs a matching
     * write here and a read there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DetailedDesc> CREATOR = new Parcelable.Creator<DetailedDesc>() {
        @Override
        public DetailedDesc createFromParcel(Parcel in) {
            return new DetailedDesc(in);
        }

        @Override
        public DetailedDesc[] newArray(int size) {
            return new DetailedDesc[size];
        }
    };
}
