/*
 * Holds one option of a questionnaire response as Gson fills it from JSON, together with
 * client-side selection state that has no JSON key. The annotated fields carry server data such as
 * pricing, names, descriptions, tags and flags. selectedQuantity, isChanged, isSelected and hasTag
 * are set through setters after parsing. The no-arg constructor runs when Gson builds an instance,
 * so the defaults it and the field initializers give stay in place for any key missing from the
 * JSON.
 */
package com.app.shineclean.model.questionnaireResponse;

import com.app.shineclean.model.questionairResponseSecond.TagsLinked;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Option {

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("tagsLinked")
    private TagsLinked tagsLinked;
    /**
     * Typed as List<Object>, so Gson fills it with its generic forms (maps for JSON objects, lists
     * for arrays, Double for numbers) rather than a model class, and callers must cast each
     * element.
     */
    @Expose
    @SerializedName("packageData")
    private List<Object> packageData = null;
    @Expose
    @SerializedName("isPackage")
    private Boolean isPackage;
    @Expose
    @SerializedName("incDecType")
    private Boolean incDecType;
    /**
     * Public and also reachable through getBufferTime and setBufferTime, so code may change it
     * directly; as a boxed Integer it is null when the key is absent.
     */
    @Expose
    @SerializedName("bufferTime")
    public Integer bufferTime;
    @Expose
    @SerializedName("pricing")
    private List<Pricing> pricing = null;
    @Expose
    @SerializedName("isSize")
    private Boolean isSize;
    @Expose
    @SerializedName("isPrice")
    private Boolean isPrice;
    @Expose
    @SerializedName("optionsImage")
    private OptionsImage optionsImage;



    /**
     * Starts false, so an option whose JSON lacks isDiscount reads false from getDiscount instead
     * of null; an explicit JSON null still overwrites it with null.
     */
    @Expose
    @SerializedName("isDiscount")
    private Boolean isDiscount = false;
    @Expose
    @SerializedName("optionName")
    private List<OptionName> optionName = null;
    @Expose
    @SerializedName("desc")
    private List<Desc> desc = null;
    @Expose
    @SerializedName("detailedDesc")
    private List<DetailedDesc> detailedDesc = null;

    /**
     * These four fields carry no Expose annotation, so a Gson built with
     * excludeFieldsWithoutExposeAnnotation neither reads nor writes them; a default Gson would map
     * them to keys named after the fields.
     */
    private int selectedQuantity;
    private boolean isChanged;
    private boolean isSelected;
    private boolean hasTag;
    
    /**
     * Defaults to the string "0" when the JSON has no stageType key, because Gson leaves
     * initialized fields alone for missing keys.
     */
    @Expose
    @SerializedName("stageType")
    public String stageType="0";
    public Option() {
        selectedQuantity = 0;
        isSelected = false;
        isChanged = false;
        hasTag = false;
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

    public List<Object> getPackageData() {
        return packageData;
    }

    public void setPackageData(List<Object> packageData) {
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
     * The accessors for isDiscount drop the Is prefix that the other Boolean getters use; the
     * value can be null only if the JSON set it to null or a caller passed null.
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

    public Integer getBufferTime() {
        return bufferTime;
    }

    public void setBufferTime(Integer bufferTime) {
        this.bufferTime = bufferTime;
    }
}
