/*
 * Describes one selectable option inside a tag group: localized names, an image, pricing entries,
 * several flags, a stage type and quantity and buffer limits, all filled by Gson from JSON. Two
 * private fields, the chosen quantity and the selection flag, are set only through the accessors
 * and never come from JSON. writeToParcel and the Parcel constructor move the fifteen JSON fields
 * in one fixed order, and each read must match the write at the same position.
 */
package com.app.shineclean.model.phoneTabFlowResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.questionnaireResponse.Pricing;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Option implements Parcelable {
    @SerializedName("_id")
    @Expose
    public String id;
    /**
     * Elements of this and the other Object lists keep whatever types Gson produced. When
     * parceled, each element goes through writeValue, which throws if an element is of a type
     * Parcel cannot marshal.
     */
    @SerializedName("packageData")
    @Expose
    public List<Object> packageData = null;
    @SerializedName("isPackage")
    @Expose
    public Boolean isPackage;
    @SerializedName("incDecType")
    @Expose
    public Boolean incDecType;
    @SerializedName("pricing")
    @Expose
    public List<Pricing> pricing = null;
    @SerializedName("isSize")
    @Expose
    public Boolean isSize;
    @SerializedName("isDiscount")
    @Expose
    public Boolean isDiscount;
    @SerializedName("isPrice")
    @Expose
    public Boolean isPrice;
    @SerializedName("optionsImage")
    @Expose
    public OptionsImage optionsImage;
    @SerializedName("optionName")
    @Expose
    public List<OptionName> optionName = null;
    @SerializedName("desc")
    @Expose
    public List<Object> desc = null;
    @SerializedName("detailedDesc")
    @Expose
    public List<Object> detailedDesc = null;
    /**
     * Starts as "0" in an object built with the no-arg constructor, so it stays "0" when Gson
     * fills the object and the key is absent. The Parcel constructor replaces it with whatever was
     * written, including null.
     */
    @SerializedName("stageType")
    @Expose
    public String stageType = "0";
    @Expose
    @SerializedName("maxQuantity")
    public Integer maxQuantity;
    @Expose
    @SerializedName("bufferTime")
    public Integer bufferTime;

    /**
     * Quantity the user has chosen. It has no serialized name and is not written to the Parcel, so
     * a copy rebuilt from a Parcel starts at 0.
     */
    private int selectedQuantity = 0;

    /**
     * Selection state kept alongside the quantity. Like it, it is not parceled, so a rebuilt copy
     * starts as false.
     */
    private boolean isSelected = false;

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    public Option() {
    }
    protected Option(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        packageData = in.readArrayList(Object.class.getClassLoader());
        isPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        incDecType = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Pricing belongs to the questionnaireResponse package. Its elements are rebuilt here with
        // that class's loader, so the list's element type must stay Parcelable.
        pricing = in.readArrayList(Pricing.class.getClassLoader());
        isSize = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDiscount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isPrice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optionsImage = (OptionsImage) in.readValue(OptionsImage.class.getClassLoader());
        optionName = in.readArrayList(OptionName.class.getClassLoader());
        desc = in.readArrayList(Object.class.getClassLoader());
        detailedDesc = in.readArrayList(Object.class.getClassLoader());
        // The value read here overwrites the "0" field default, so after unparceling, stageType is
        // exactly what was written.
        stageType = (String) in.readValue(String.class.getClassLoader());
        maxQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        bufferTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeList(packageData);
        dest.writeValue(isPackage);
        dest.writeValue(incDecType);
        dest.writeList(pricing);
        dest.writeValue(isSize);
        dest.writeValue(isDiscount);
        dest.writeValue(isPrice);
        dest.writeValue(optionsImage);
        dest.writeList(optionName);
        dest.writeList(desc);
        dest.writeList(detailedDesc);
        dest.writeValue(stageType);
        dest.writeValue(maxQuantity);
        dest.writeValue(bufferTime);
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    /**
     * Stores any int as given, including negatives. The setter does not check the value against
     * maxQuantity.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
