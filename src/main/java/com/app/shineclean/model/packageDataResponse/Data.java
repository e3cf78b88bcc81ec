/*
 * Holds one record from the package-data JSON reply. Gson fills the fields from the keys named in
 * each @SerializedName, and the class implements Parcelable so the whole record can be copied into
 * an Android Parcel and rebuilt. That includes its lists of PackageDatum, Pricing, DetailedDesc,
 * Desc and OptionName_ elements and its OptionsImage. writeToParcel writes the fields one after
 * another, and the Parcel constructor reads them back in exactly that order, because a Parcel
 * stores values by position and not by name. Nested Parcelable objects are written by their own
 * writeToParcel and rebuilt through their own CREATOR.
 */
package com.app.shineclean.model.packageDataResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters return the stored references themselves, so changing a list obtained from a getter
 * changes the list held by this record.
 */
public class Data implements Parcelable
{

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("questionId")
    @Expose
    private String questionId;
    @SerializedName("businessId")
    @Expose
    private String businessId;
    @SerializedName("addedBy")
    @Expose
    private String addedBy;
    /**
     * Unlike the other flag-like fields, isShown is an Integer, so the JSON value must be a
     * number; a JSON true or false here makes Gson fail to parse the reply.
     */
    @SerializedName("isShown")
    @Expose
    private Integer isShown;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    /**
     * The elements are typed Object, so Gson picks each element's type from the JSON itself:
     * strings, Doubles for numbers and maps for objects. The null initializers here and on the
     * other lists match the default, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("agentAssigned")
    @Expose
    private List<Object> agentAssigned = null;
    @SerializedName("providerAssigned")
    @Expose
    private List<String> providerAssigned = null;
    /**
     * Each element is a PackageDatum, which nests an OptionId and a quantity.
     */
    @SerializedName("packageData")
    @Expose
    private List<PackageDatum> packageData = null;
    @SerializedName("shownOnHome")
    @Expose
    private Boolean shownOnHome;
    @SerializedName("isPackage")
    @Expose
    private Boolean isPackage;
    @SerializedName("isHide")
    @Expose
    private Boolean isHide;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("incDecType")
    @Expose
    private Boolean incDecType;
    @SerializedName("pricing")
    @Expose
    private List<Pricing> pricing = null;
    @SerializedName("isSize")
    @Expose
    private Boolean isSize;
    @SerializedName("isPrice")
    @Expose
    private Boolean isPrice;
    @SerializedName("optionsImage")
    @Expose
    private OptionsImage optionsImage;
    @SerializedName("detailedDesc")
    @Expose
    private List<DetailedDesc> detailedDesc = null;
    @SerializedName("desc")
    @Expose
    private List<Desc> desc = null;
    @SerializedName("optionName")
    @Expose
    private List<OptionName_> optionName = null;
    /**
     * The JSON key __v is stored as version but reached through getV and setV.
     */
    @SerializedName("__v")
    @Expose
    private Integer version;
    @SerializedName("tagsLinked")
    @Expose
    private String tagsLinked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public Integer getIsShown() {
        return isShown;
    }

    public void setIsShown(Integer isShown) {
        this.isShown = isShown;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public List<Object> getAgentAssigned() {
        return agentAssigned;
    }

    public void setAgentAssigned(List<Object> agentAssigned) {
        this.agentAssigned = agentAssigned;
    }

    public List<String> getProviderAssigned() {
        return providerAssigned;
    }

    public void setProviderAssigned(List<String> providerAssigned) {
        this.providerAssigned = providerAssigned;
    }

    public List<PackageDatum> getPackageData() {
        return packageData;
    }

    public void setPackageData(List<PackageDatum> packageData) {
        this.packageData = packageData;
    }

    public Boolean getShownOnHome() {
        return shownOnHome;
    }

    public void setShownOnHome(Boolean shownOnHome) {
        this.shownOnHome = shownOnHome;
    }

    public Boolean getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(Boolean isPackage) {
        this.isPackage = isPackage;
    }

    public Boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(Boolean isHide) {
        this.isHide = isHide;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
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

    public List<DetailedDesc> getDetailedDesc() {
        return detailedDesc;
    }

    public void setDetailedDesc(List<DetailedDesc> detailedDesc) {
        this.detailedDesc = detailedDesc;
    }

    public List<Desc> getDesc() {
        return desc;
    }

    public void setDesc(List<Desc> desc) {
        this.desc = desc;
    }

    public List<OptionName_> getOptionName() {
        return optionName;
    }

    public void setOptionName(List<OptionName_> optionName) {
        this.optionName = optionName;
    }

    public Integer getV() {
        return version;
    }

    public void setV(Integer version) {
        this.version = version;
    }

    public String getTagsLinked() {
        return tagsLinked;
    }

    public void setTagsLinked(String tagsLinked) {
        this.tagsLinked = tagsLinked;
    }

    /**
     * Gson creates the instance through this no-argument constructor before filling fields, so any
     * key absent from the JSON leaves its field null.
     */
    public Data() {
    }

    // readList appends into the given list, so each list is created before reading
    protected Data(Parcel in) {
        // Reads must follow the same sequence as writeToParcel: six scalar values, then the
        // agentAssigned, providerAssigned and packageData lists, and so on. Adding, removing or
        // reordering a field on only one side shifts every later read onto the wrong data.
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.questionId = ((String) in.readValue((String.class.getClassLoader())));
        this.businessId = ((String) in.readValue((String.class.getClassLoader())));
        this.addedBy = ((String) in.readValue((String.class.getClassLoader())));
        // readValue returns null where a null was written, so null Integer and Boolean fields come
        // back as null.
        this.isShown = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.createdOn = ((String) in.readValue((String.class.getClassLoader())));
        // A list that was null when written comes back as an empty ArrayList, because writeList
        // records a negative length for null and readList then appends nothing.
        this.agentAssigned = new ArrayList<>();
        in.readList(this.agentAssigned, (java.lang.Object.class.getClassLoader()));
        this.providerAssigned = new ArrayList<>();
        in.readList(this.providerAssigned, (java.lang.String.class.getClassLoader()));
        this.packageData = new ArrayList<>();
        // Each PackageDatum was written with its class name, and this loader is used to find that
        // class and its CREATOR to rebuild every element.
        in.readList(this.packageData, (PackageDatum.class.getClassLoader()));
        this.shownOnHome = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isPackage = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isHide = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isDeleted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.incDecType = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.pricing = new ArrayList<>();
        in.readList(this.pricing, (Pricing.class.getClassLoader()));
        this.isSize = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isPrice = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // optionsImage goes through writeValue as a Parcelable, so its own writeToParcel and
        // CREATOR handle its two fields; null reads back as null.
        this.optionsImage = ((OptionsImage) in.readValue((OptionsImage.class.getClassLoader())));
        this.detailedDesc = new ArrayList<>();
        in.readList(this.detailedDesc, (DetailedDesc.class.getClassLoader()));
        this.desc = new ArrayList<>();
        in.readList(this.desc, (com.app.shineclean.model.packageDataResponse.Desc.class.getClassLoader()));
        this.optionName = new ArrayList<>();
        in.readList(this.optionName, (OptionName_.class.getClassLoader()));
        this.version = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.tagsLinked = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(questionId);
        dest.writeValue(businessId);
        dest.writeValue(addedBy);
        dest.writeValue(isShown);
        dest.writeValue(createdOn);
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write; otherwise writing throws a RuntimeException.
        dest.writeList(agentAssigned);
        dest.writeList(providerAssigned);
        dest.writeList(packageData);
        dest.writeValue(shownOnHome);
        dest.writeValue(isPackage);
        dest.writeValue(isHide);
        dest.writeValue(isDeleted);
        dest.writeValue(incDecType);
        dest.writeList(pricing);
        dest.writeValue(isSize);
        dest.writeValue(isPrice);
        dest.writeValue(optionsImage);
        dest.writeList(detailedDesc);
        dest.writeList(desc);
        dest.writeList(optionName);
        dest.writeValue(version);
        dest.writeValue(tagsLinked);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling a Data, for
     * example inside PackageDataResponse's readValue, so renaming it breaks that lookup.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new Data[size];
        }
    };
}
