/*
 * Holds an option's pricing, read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the five fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Adding or moving a field therefore
 * means changing both places together. Every field is boxed, so any of them may be null.
 */
package com.app.shineclean.model.questionnaireResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Price of an option: price, discount, duration and people.
 */
public class Pricing implements Parcelable {

    /**
     * Null when the JSON lacks the key; writeValue and readValue carry that null through a Parcel
     * unchanged.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    /**
     * Stored beside price rather than worked out from it; this class does no arithmetic between
     * the two.
     */
    @SerializedName("discountPrice")
    @Expose
    private Double discountPrice;
    /**
     * Minutes, as text.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * People needed, as text.
     */
    @SerializedName("person")
    @Expose
    private String person;
    /**
     * Whether material is charged on top.
     */
    @SerializedName("withMaterialPrice")
    @Expose
    private Boolean withMaterialPrice;

    public Pricing() {
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * Boxed: unboxing it into a boolean throws NullPointerException when the key was absent.
     */
    public Boolean getWithMaterialPrice() {
        return withMaterialPrice;
    }

    public void setWithMaterialPrice(Boolean withMaterialPrice) {
        this.withMaterialPrice = withMaterialPrice;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Pricing(Parcel in) {
        this.price = ((Double) in.readValue((Double.class.getClassLoader())));
        this.discountPrice = ((Double) in.readValue((Double.class.getClassLoader())));
        this.duration = ((String) in.readValue((String.class.getClassLoader())));
        this.person = ((String) in.readValue((String.class.getClassLoader())));
        this.withMaterialPrice = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(price);
        dest.writeValue(discountPrice);
        dest.writeValue(duration);
        dest.writeValue(person);
        dest.writeValue(withMaterialPrice);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild Pricing objects from a Parcel;
     * newArray lets typed arrays be made.
     */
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
