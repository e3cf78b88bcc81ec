/*
 * Models one selectable answer option. Gson fills the annotated fields from JSON, while
 * selectedQuantity, priceSelected, isChanged, isSelected and hasTag hold the user's current
 * choice. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * That pair covers every JSON field plus selectedQuantity, isChanged and isSelected. Nested
 * Pricing, PackageDatum, TagsLinked, OptionsImage, OptionName, Desc and DetailedDesc values travel
 * through Parcel.writeValue or writeList.
 */
package com.app.shineclean.model.questionairResponseSecond;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.questionnaireResponse.DetailedDesc;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Option implements Parcelable {

    @Expose
    @SerializedName("pricing")
    private List<Pricing> pricing = null;
    /**
     * Defaults to false, so an option whose JSON lacks "isDiscount" reads as not discounted,
     * because Gson builds through the public no-argument constructor. An explicit JSON null still
     * sets it to null, so getDiscount can return null.
     */
    @Expose
    @SerializedName("isDiscount")
    private Boolean isDiscount = false;

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("packageData")
    @Expose
    private List<PackageDatum> packageData = null;
    @SerializedName("isPackage")
    @Expose
    private Boolean isPackage;
    @SerializedName("incDecType")
    @Expose
    private Boolean incDecType;

    @SerializedName("isSize")
    @Expose
    private Boolean isSize;

    @SerializedName("isPrice")
    @Expose
    private Boolean isPrice;

    @SerializedName("tagsLinked")
    @Expose
    private TagsLinked tagsLinked;

    @SerializedName("optionsImage")
    @Expose
    private OptionsImage optionsImage;

    @SerializedName("optionName")
    @Expose
    private List<OptionName> optionName = null;

    @SerializedName("detailedDesc")
    @Expose
    private List<DetailedDesc> detailedDesc;

    @Expose
    @SerializedName("desc")
    private List<Desc> desc = null;
    /**
     * Public and preset to the string "0", which survives when the JSON omits "stageType". The
     * Parcel constructor overwrites it with whatever was written, including null.
     */
    @Expose
    @SerializedName("stageType")
    public String stageType = "0";

    /**
     * Preset to 0 when the JSON omits "maxQuantity". Because it is a boxed Integer,
     * setMaxQuantity(null) or a JSON null leaves null, and callers unboxing it to int would throw.
     */
    @Expose
    @SerializedName("maxQuantity")
    public Integer maxQuantity = 0;

    private int selectedQuantity = 0;
    private double priceSelected = 0;
    private boolean isChanged = false;
    private boolean isSelected = false;
    private boolean hasTag = false;


    public Option() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TagsLinked getTagsLinked() {
        return tagsLinked;
    }

    public void setTagsLinked(TagsLinked tagsLinked) {
        this.tagsLinked = tagsLinked;
    }

    public List<PackageDatum> getPackageData() {
        return packageData;
    }

    public void setPackageData(List<PackageDatum> packageData) {
        this.packageData = packageData;
    }

    public Boolean getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(Boolean isPackage) {
        this.isPackage = isPackage;
    }

    public Boolean getIncDecType() {
        return incDecType;
    }

    public void setIncDecType(Boolean incDecType) {
        this.incDecType = incDecType;
    }

    public List<Pricing> getPricing() {
        return pricing;
    }

    public void setPricing(List<Pricing> pricing) {
        this.pricing = pricing;
    }

    public Boolean getIsSize() {
        return isSize;
    }

    public void setIsSize(Boolean isSize) {
        this.isSize = isSize;
    }

    public Boolean getIsPrice() {
        return isPrice;
    }

    public void setIsPrice(Boolean isPrice) {
        this.isPrice = isPrice;
    }

    public OptionsImage getOptionsImage() {
        return optionsImage;
    }

    public void setOptionsImage(OptionsImage optionsImage) {
        this.optionsImage = optionsImage;
    }


    public List<OptionName> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName> optionName) {
        this.optionName = optionName;
    }

    public List<Desc> getDesc() {
        return desc;
    }

    public void setDesc(List<Desc> desc) {
        this.desc = desc;
    }

    public List<DetailedDesc> getDetailedDesc() {
        return detailedDesc;
    }

    public void setDetailedDesc(List<DetailedDesc> detailedDesc) {
        this.detailedDesc = detailedDesc;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    /**
     * The boolean state accessors follow the isX and setX pattern: isChanged and setChanged,
     * isSelected and setSelected, isHasTag and setHasTag.
     */
    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHasTag() {
        return hasTag;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    /**
     * Returns the boxed isDiscount field, which is null only if the JSON held an explicit null or
     * a caller passed null.
     */
    public Boolean getDiscount() {
        return isDiscount;
    }

    public void setDiscount(Boolean discount) {
        isDiscount = discount;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }


    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public double getPriceSelected() {
        return priceSelected;
    }

    public void setPriceSelected(double priceSelected) {
        this.priceSelected = priceSelected;
    }

    /**
     * Field initializers run before this body, so fields it never reads keep their defaults:
     * priceSelected 0 and hasTag false. Every other field is read in writeToParcel's order. The
     * lists are new ArrayLists filled by readList, so a list written as null comes back empty.
     */
    protected Option(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        tagsLinked =
                (TagsLinked) in.readValue(TagsLinked.class.getClassLoader());
        packageData = new ArrayList<>();
        in.readList(packageData, PackageDatum.class.getClassLoader());
        isPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        incDecType = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pricing = new ArrayList<>();
        in.readList(pricing, Pricing.class.getClassLoader());
        isSize = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isPrice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optionsImage =
                (OptionsImage) in.readValue(OptionsImage.class.getClassLoader());
        optionName = new ArrayList<>();
        in.readList(optionName, OptionName.class.getClassLoader());
        desc = new ArrayList<>();
        in.readList(desc, Desc.class.getClassLoader());

        detailedDesc = new ArrayList<>();
        in.readList(detailedDesc, DetailedDesc.class.getClassLoader());
        // The (int) and (boolean) casts unbox the Integer and Boolean that writeValue stored from
        // the primitive fields. This cannot hit null because the writer always boxes a real value.
        // If the write order drifts, though, these casts fail with ClassCastException or
        // NullPointerException.
        selectedQuantity = (int) in.readValue(Integer.class.getClassLoader());
        isChanged = (boolean) in.readValue(Boolean.class.getClassLoader());
        isSelected = (boolean) in.readValue(Boolean.class.getClassLoader());
        isDiscount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        stageType = (String) in.readValue(String.class.getClassLoader());
        maxQuantity = (Integer) in.readValue(Integer.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor above.
        dest.writeValue(id);
        dest.writeValue(tagsLinked);
        dest.writeList(packageData);
        dest.writeValue(isPackage);
        dest.writeValue(incDecType);
        dest.writeList(pricing);
        dest.writeValue(isSize);
        dest.writeValue(isPrice);
        dest.writeValue(optionsImage);
        dest.writeList(optionName);
        dest.writeList(desc);
        dest.writeList(detailedDesc);
        // writeValue boxes the primitive fields and tags them as Integer or Boolean, which is what
        // readValue hands back to the casts in the constructor.
        dest.writeValue(selectedQuantity);
        dest.writeValue(isChanged);
        dest.writeValue(isSelected);
        dest.writeValue(isDiscount);
        dest.writeValue(stageType);
        dest.writeValue(maxQuantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild an Option, including the entries of a
     * Datum's options list.
     */
    public static final Parcelable.Creator<Option> CREATOR =
            new Parcelable.Creator<Option>() {
                @Override
                public Option createFromParcel(Parcel in) {
                    return new Option(in);
                }

                @Override
                public Option[] newArray(int size) {
                    return new Option[size];
                }
            };

}
