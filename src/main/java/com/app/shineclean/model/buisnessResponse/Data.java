/*
 * Holds one business record carried inside BuisnessResponse: text settings, contact details, four
 * ProfilePic values, status flags, subscription dates and cost, gateway codes, policy texts and an
 * embedded PackageId. Gson fills each field from the JSON key named in its SerializedName. Every
 * field is a boxed or object type, so a key missing from the JSON leaves that field null. The
 * Parcel constructor and writeToParcel go through all twenty-nine fields in one fixed order, and
 * that order must stay the same in both.
 */
package com.app.shineclean.model.buisnessResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.shineclean.model.otpResponse.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable
{

    /**
     * Gson matches on the SerializedName string, not on the Java name. The field can be renamed
     * only while this string stays _id.
     */
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("businessName")
    @Expose
    public String businessName;
    @SerializedName("colorCode")
    @Expose
    public String colorCode;
    @SerializedName("businessPlan")
    @Expose
    public String businessPlan;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("primaryContactus")
    @Expose
    public String primaryContactus;
    @SerializedName("secondaryContactus")
    @Expose
    public String secondaryContactus;
    /**
     * JSON key matching is case-sensitive, so the leading capitals in RGBcolorCode must be kept
     * exactly as written.
     */
    @SerializedName("RGBcolorCode")
    @Expose
    public String rGBcolorCode;
    @SerializedName("domainName")
    @Expose
    public String domainName;
    @SerializedName("currency")
    @Expose
    public String currency;
    @SerializedName("emailConfigType")
    @Expose
    public String emailConfigType;
    /**
     * ProfilePic comes from the otpResponse package. It is stored with writeValue, so it must be a
     * type writeValue accepts, and readValue rebuilds it using ProfilePic's class loader.
     */
    @SerializedName("favIconLogo")
    @Expose
    public ProfilePic favIconLogo;
    @SerializedName("mobileAppslLogo")
    @Expose
    public ProfilePic mobileAppslLogo;
    @SerializedName("templatelLogo")
    @Expose
    public ProfilePic templatelLogo;
    @SerializedName("panelLogo")
    @Expose
    public ProfilePic panelLogo;
    /**
     * Boxed Boolean: when the key is absent it stays null. A caller writing if (isBlocked) would
     * then throw NullPointerException on unboxing, and the same holds for isDeleted.
     */
    @SerializedName("isBlocked")
    @Expose
    public Boolean isBlocked;
    @SerializedName("isDeleted")
    @Expose
    public Boolean isDeleted;
    @SerializedName("createdOn")
    @Expose
    public String createdOn;
    /**
     * The JSON key __v maps to v. As an Integer it stays null when the key is missing, and
     * writeValue keeps that null through the parcel.
     */
    @SerializedName("__v")
    @Expose
    public Integer v;
    @SerializedName("mainAdminId")
    @Expose
    public String mainAdminId;
    /**
     * Gson expects a JSON object under packageId. If a plain string arrives here instead, Gson
     * fails with a JsonSyntaxException rather than leaving the field null.
     */
    @SerializedName("packageId")
    @Expose
    public PackageId packageId;
    @SerializedName("startDate")
    @Expose
    public String startDate;
    @SerializedName("endDate")
    @Expose
    public String endDate;
    /**
     * This field takes whole numbers only. A JSON value such as 12.5 cannot be stored in an
     * Integer, so Gson reports a parse error.
     */
    @SerializedName("packageCost")
    @Expose
    public Integer packageCost;
    @SerializedName("cardGatewayCode")
    @Expose
    public String cardGatewayCode;
    @SerializedName("knetGatewayCode")
    @Expose
    public String knetGatewayCode;
    @SerializedName("privacyPolicy")
    @Expose
    public String privacyPolicy;
    @SerializedName("termsNconditions")
    @Expose
    public String termsNconditions;

    /**
     * Android looks up this static field by the name CREATOR to rebuild Data from a Parcel.
     * newArray returns an array of nulls of the requested size.
     */
    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
            ;

    /**
     * Each readValue returns the next entry in the order writeToParcel wrote them. For example,
     * favIconLogo is filled by the thirteenth read because it was the thirteenth write. Adding a
     * field to one method but not the other shifts every later read and breaks the casts.
     */
    protected Data(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.businessName = ((String) in.readValue((String.class.getClassLoader())));
        this.colorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.businessPlan = ((String) in.readValue((String.class.getClassLoader())));
        this.country = ((String) in.readValue((String.class.getClassLoader())));
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        this.primaryContactus = ((String) in.readValue((String.class.getClassLoader())));
        this.secondaryContactus = ((String) in.readValue((String.class.getClassLoader())));
        this.rGBcolorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.domainName = ((String) in.readValue((String.class.getClassLoader())));
        this.currency = ((String) in.readValue((String.class.getClassLoader())));
        this.emailConfigType = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue stores the class name before a nested object's contents, and the class loader
        // passed here lets readValue find that class again.
        this.favIconLogo = ((ProfilePic) in.readValue((ProfilePic.class.getClassLoader())));
        this.mobileAppslLogo = ((ProfilePic) in.readValue((ProfilePic.class.getClassLoader())));
        this.templatelLogo = ((ProfilePic) in.readValue((ProfilePic.class.getClassLoader())));
        this.panelLogo = ((ProfilePic) in.readValue((ProfilePic.class.getClassLoader())));
        this.isBlocked = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isDeleted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.createdOn = ((String) in.readValue((String.class.getClassLoader())));
        this.v = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.mainAdminId = ((String) in.readValue((String.class.getClassLoader())));
        // Rebuilds the nested package from the class name stored in the parcel, then calls
        // PackageId's CREATOR.
        this.packageId = ((PackageId) in.readValue((PackageId.class.getClassLoader())));
        this.startDate = ((String) in.readValue((String.class.getClassLoader())));
        this.endDate = ((String) in.readValue((String.class.getClassLoader())));
        this.packageCost = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.cardGatewayCode = ((String) in.readValue((String.class.getClassLoader())));
        this.knetGatewayCode = ((String) in.readValue((String.class.getClassLoader())));
        this.privacyPolicy = ((String) in.readValue((String.class.getClassLoader())));
        this.termsNconditions = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Data() {
    }

    /**
     * writeValue puts a type tag before each entry, so null fields come back as null and the
     * reader gets values of the right type. The order of the calls here defines the layout that
     * the Parcel constructor reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(businessName);
        dest.writeValue(colorCode);
        dest.writeValue(businessPlan);
        dest.writeValue(country);
        dest.writeValue(address);
        dest.writeValue(primaryContactus);
        dest.writeValue(secondaryContactus);
        dest.writeValue(rGBcolorCode);
        dest.writeValue(domainName);
        dest.writeValue(currency);
        dest.writeValue(emailConfigType);
        dest.writeValue(favIconLogo);
        dest.writeValue(mobileAppslLogo);
        dest.writeValue(templatelLogo);
        dest.writeValue(panelLogo);
        dest.writeValue(isBlocked);
        dest.writeValue(isDeleted);
        dest.writeValue(createdOn);
        dest.writeValue(v);
        dest.writeValue(mainAdminId);
        dest.writeValue(packageId);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
        dest.writeValue(packageCost);
        dest.writeValue(cardGatewayCode);
        dest.writeValue(knetGatewayCode);
        dest.writeValue(privacyPolicy);
        dest.writeValue(termsNconditions);
    }

    /**
     * Zero means the written contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
