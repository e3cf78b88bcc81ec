/*
 * Holds the localized names of a booked category. Gson fills the list from JSON, and the
 * Parcelable methods carry it inside an Upcoming or Past across an intent.
 */
package com.app.shineclean.model.bookingsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.categoryListResponse.CategoryName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The booked category with its localized names.
 */
public class CategoryId implements Parcelable {

    /**
     * CategoryName is imported from the categoryListResponse package, not declared in this one.
     */
    @SerializedName("categoryName")
    @Expose
    private List<CategoryName> categoryName = null;

    public CategoryId() {
    }

    public List<CategoryName> getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(List<CategoryName> categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CategoryId(Parcel in) {
        // A fresh ArrayList is needed because readList only appends; a list written as null comes
        // back as an empty list.
        this.categoryName = new ArrayList<>();
        in.readList(this.categoryName, (CategoryName.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryId> CREATOR = new Parcelable.Creator<CategoryId>() {
        @Override
        public CategoryId createFromParcel(Parcel in) {
            return new CategoryId(in);
        }

        @Override
        public CategoryId[] newArray(int size) {
            return new CategoryId[size];
        }
    };
}
