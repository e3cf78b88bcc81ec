/*
 * One element of Data's packageData list: an OptionId, a quantity and an _id, filled by Gson and
 * carried through Android Parcels as part of that list.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageDatum implements Parcelable
{

    @SerializedName("optionId")
    @Expose
    private OptionId optionId;
    /**
     * quantity is a boxed Integer and stays null when the key is missing, so unboxing it to int
     * without a check throws NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("_id")
    @Expose
    private String id;

    public OptionId getOptionId() {
        return optionId;
    }

    public void setOptionId(OptionId optionId) {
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

    protected PackageDatum(Parcel in) {
        // optionId is read first because writeToParcel writes it first; OptionId's class loader
        // lets readValue locate OptionId.CREATOR for the nested object.
        this.optionId = ((OptionId) in.readValue((OptionId.class.getClassLoader())));
        this.quantity = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.id = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PackageDatum() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(optionId);
        dest.writeValue(quantity);
        dest.writeValue(id);
    }

    public static final Creator<PackageDatum> CREATOR = new Creator<PackageDatum>() {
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
