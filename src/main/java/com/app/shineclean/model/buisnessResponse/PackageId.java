/*
 * Describes a subscription package nested in a business record. It holds a name, fees and counts,
 * two string lists, analyticsType and businessLanguage, and many on/off flags. Gson fills it from
 * the keys named in SerializedName and leaves missing keys null. Parcelling writes single values
 * with writeValue and the two lists with writeList, and the Parcel constructor must read them back
 * in exactly the same sequence. That sequence differs from the field declaration order, so
 * writeToParcel, not the field list, defines the parcel layout.
 */
package com.app.shineclean.model.buisnessResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageId implements Parcelable
{

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("packageName")
    @Expose
    public String packageName;
    /**
     * The Integer counts and fees in this class take whole numbers only. A fractional JSON value
     * fails parsing, and a missing key leaves null.
     */
    @SerializedName("transactionPerMonth")
    @Expose
    public Integer transactionPerMonth;
    @SerializedName("matchingEnabled")
    @Expose
    public Boolean matchingEnabled;
    @SerializedName("recurringFee")
    @Expose
    public Integer recurringFee;
    @SerializedName("afterLimitFee")
    @Expose
    public Integer afterLimitFee;
    /**
     * Starts null, and Gson replaces it only when the key is present. After a parcel round trip a
     * null list comes back as an empty ArrayList. This is because writeList records null as length
     * -1, and readList then adds nothing.
     */
    @SerializedName("analyticsType")
    @Expose
    public List<String> analyticsType = null;
    @SerializedName("accounting")
    @Expose
    public Boolean accounting;
    /**
     * The JSON key GPSTracking maps to gPSTracking. Gson matches the exact string, so the capitals
     * must be kept.
     */
    @SerializedName("GPSTracking")
    @Expose
    public Boolean gPSTracking;
    @SerializedName("microTracking")
    @Expose
    public Boolean microTracking;
    @SerializedName("macroTracking")
    @Expose
    public Boolean macroTracking;
    @SerializedName("advancedPromo")
    @Expose
    public Boolean advancedPromo;
    @SerializedName("basicPromo")
    @Expose
    public Boolean basicPromo;
    @SerializedName("guestCheckout")
    @Expose
    public Boolean guestCheckout;
    @SerializedName("socialMediaLogin")
    @Expose
    public Boolean socialMediaLogin;
    @SerializedName("multipleCurrency")
    @Expose
    public Boolean multipleCurrency;
    @SerializedName("agentApp")
    @Expose
    public Boolean agentApp;
    @SerializedName("customerApp")
    @Expose
    public Boolean customerApp;
    @SerializedName("partnerPanel")
    @Expose
    public Boolean partnerPanel;
    @SerializedName("adminPanel")
    @Expose
    public Boolean adminPanel;
    @SerializedName("webApp")
    @Expose
    public Boolean webApp;
    @SerializedName("domainLink")
    @Expose
    public Boolean domainLink;
    @SerializedName("ownBranding")
    @Expose
    public Boolean ownBranding;
    @SerializedName("__v")
    @Expose
    public Integer v;

    @SerializedName("packageCost")
    @Expose
    public Integer packageCost;

    /**
     * Declared after packageCost but parcelled right after webApp. Moving fields in this
     * declaration list therefore does not change the parcel format.
     */
    @SerializedName("businessLanguage")
    @Expose
    public List<String> businessLanguage = null;
    @SerializedName("singleCategory")
    @Expose
    public Boolean singleCategory;

    /**
     * Android finds this CREATOR by name when unparcelling. newArray only allocates an array of
     * nulls.
     */
    public final static Parcelable.Creator<PackageId> CREATOR = new Creator<PackageId>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PackageId createFromParcel(Parcel in) {
            return new PackageId(in);
        }

        public PackageId[] newArray(int size) {
            return (new PackageId[size]);
        }

    }
            ;

    /**
     * Reads entry by entry in the same order as writeToParcel: six single values, analyticsType,
     * fourteen flags from accounting to webApp, businessLanguage, then the last five values, 27
     * entries in all.
     */
    protected PackageId(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.packageName = ((String) in.readValue((String.class.getClassLoader())));
        this.transactionPerMonth = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.matchingEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.recurringFee = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.afterLimitFee = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // readList fills an existing list, so it has to be created first
        this.analyticsType = new ArrayList<>();
        // readList pairs with writeList's length-prefixed format. Reading this slot with readValue
        // instead would take the length as a type tag and throw every later field out of step.
        in.readList(this.analyticsType, (java.lang.String.class.getClassLoader()));
        this.accounting = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.gPSTracking = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.microTracking = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.macroTracking = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.advancedPromo = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.basicPromo = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.guestCheckout = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.socialMediaLogin = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.multipleCurrency = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.agentApp = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.customerApp = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.partnerPanel = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.adminPanel = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.webApp = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // Read here, between webApp and domainLink, because that is where writeToParcel writes it.
        // A null list that was written comes back empty rather than null.
        this.businessLanguage = new ArrayList<>();
        in.readList(this.businessLanguage, (java.lang.String.class.getClassLoader()));
        this.domainLink = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.ownBranding = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.v = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.packageCost = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.singleCategory = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * Gson builds the object through this constructor, so the two lists stay null unless their
     * keys appear in the JSON.
     */
    public PackageId() {
    }

    /**
     * The two List fields use writeList, which writes an element count and then each element with
     * its own type tag. The order of entries here must match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(packageName);
        dest.writeValue(transactionPerMonth);
        dest.writeValue(matchingEnabled);
        dest.writeValue(recurringFee);
        dest.writeValue(afterLimitFee);
        dest.writeList(analyticsType);
        dest.writeValue(accounting);
        dest.writeValue(gPSTracking);
        dest.writeValue(microTracking);
        dest.writeValue(macroTracking);
        dest.writeValue(advancedPromo);
        dest.writeValue(basicPromo);
        dest.writeValue(guestCheckout);
        dest.writeValue(socialMediaLogin);
        dest.writeValue(multipleCurrency);
        dest.writeValue(agentApp);
        dest.writeValue(customerApp);
        dest.writeValue(partnerPanel);
        dest.writeValue(adminPanel);
        dest.writeValue(webApp);
        dest.writeList(businessLanguage);
        dest.writeValue(domainLink);
        dest.writeValue(ownBranding);
        dest.writeValue(v);
        dest.writeValue(packageCost);
        dest.writeValue(singleCategory);

    }

    /**
     * Zero means the written contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

}
