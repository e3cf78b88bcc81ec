/*
 * Parcelable with no fields: Gson leaves every JSON key of each optionName entry unread here, and
 * parceling writes and reads nothing.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry of Data's "optionName" list. The package screen reads none of its values.
 */
public class OptionName_ implements Parcelable {

    public OptionName_() {
    }

    protected OptionName_(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<OptionName_> CREATOR = new Parcelable.Creator<OptionName_>() {
        @Override
        public OptionName_ createFromParcel(Parcel in) {
            return new OptionName_(in);
        }

        @Override
        public OptionName_[] newArray(int size) {
            return new OptionName_[size];
        }
    };
}
