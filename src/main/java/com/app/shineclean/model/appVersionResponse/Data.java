/*
 * Carries the app version data parsed by Gson, the latest and critical versions for each platform
 * plus an app type, through plain getters and setters.
 */
package com.app.shineclean.model.appVersionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * iOS versions are kept as strings while the Android ones below are integers, so the two
     * platforms cannot be compared the same way.
     */
    @SerializedName("latestIOSVersion")
    @Expose
    private String latestIOSVersion;
    @SerializedName("latestAndroidVersion")
    @Expose
    private Integer latestAndroidVersion;
    /**
     * Boxed Integer: when the key is missing from the JSON, Gson leaves this null, and unboxing it
     * into an int would throw a NullPointerException.
     */
    @SerializedName("criticalAndroidVersion")
    @Expose
    private Integer criticalAndroidVersion;
    @SerializedName("criticalIOSVersion")
    @Expose
    private String criticalIOSVersion;
    @SerializedName("appType")
    @Expose
    private String appType;

    public String getLatestIOSVersion() {
        return latestIOSVersion;
    }

    public void setLatestIOSVersion(String latestIOSVersion) {
        this.latestIOSVersion = latestIOSVersion;
    }

    public Integer getLatestAndroidVersion() {
        return latestAndroidVersion;
    }

    public void setLatestAndroidVersion(Integer latestAndroidVersion) {
        this.latestAndroidVersion = latestAndroidVersion;
    }

    public Integer getCriticalAndroidVersion() {
        return criticalAndroidVersion;
    }

    public void setCriticalAndroidVersion(Integer criticalAndroidVersion) {
        this.criticalAndroidVersion = criticalAndroidVersion;
    }

    public String getCriticalIOSVersion() {
        return criticalIOSVersion;
    }

    public void setCriticalIOSVersion(String criticalIOSVersion) {
        this.criticalIOSVersion = criticalIOSVersion;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

}
