/*
 * Holds one package entry, made up of an "optionId", a "quantity" and its own "_id". Gson parses
 * it from JSON, and it is parcelled in that same field order, with the Parcel constructor
 * mirroring writeToParcel.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageDatum implements Parcelable {

    @SerializedName("optionId")
    @Expose
    private String optionId;
    /**
     * A boxed Integer, so a missing "quantity" key leaves null, and callers that unbox it to int
     * would get a NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Reads optionId, quantity, id in the order writeToParcel writes them. Reading out of order
     * would cast a String to Integer and throw ClassCastException.
     */
    protected PackageDatum(Parcel in) {
        optionId = (String) in.readValue(String.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        id = (String) in.readValue(String.class.getClassLoader());
    }

    public PackageDatum() {
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor above.
        dest.writeValue(optionId);
        dest.writeValue(quantity);
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild each PackageDatum when Option reads its
     * packageData list with readList.
     */
    public static final Parcelable.Creator<PackageDatum> CREATOR =
            new Parcelable.Creator<PackageDatum>() {
                @Override
                public PackageDatum createFromParcel(Parcel in) {
                    return new PackageDatum(in);
                }

                @Override
                public PackageDatum[] newArray(int size) {
                    return new PackageDatum[size];
                }
            };
}
