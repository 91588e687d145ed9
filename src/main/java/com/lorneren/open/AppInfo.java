/*
 * Plain data holder for device and app details, with getters, setters and a toString that prints
 * every field. The inline comments give the JSON key for each field, matching names in
 * JsBridgeKeys. Nothing here reads the device itself; every value arrives through a setter.
 */
package com.lorneren.open;

/**
 * 应用设备信息
 */
public class AppInfo {
    /**
     * String fields start as null until set.
     */
    private String deviceId;//DeviceId
    private String deviceModel;//DeviceModel
    private String networkType;//NetworkType
    private String macAddress;//MacAddress
    private String resolution;//Resolution
    private String appVersionName;//AppVersionName
    /**
     * Int fields start at 0, so an unset version code reads as 0 rather than as missing.
     */
    private int appVersionCode;//AppVersionCode
    private String sysVersionName;//OSVersionName
    private int sysVersionCode;//OSVersionCode
    /**
     * Stored as an int, unlike the other descriptive fields; what each number means is decided by
     * whoever sets it.
     */
    private int language;//Language
    private String countryCode;//Country

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getSysVersionName() {
        return sysVersionName;
    }

    public void setSysVersionName(String sysVersionName) {
        this.sysVersionName = sysVersionName;
    }

    public int getSysVersionCode() {
        return sysVersionCode;
    }

    public void setSysVersionCode(int sysVersionCode) {
        this.sysVersionCode = sysVersionCode;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, so an unset deviceId prints as
        // deviceId='null' while an unset appVersionCode prints as appVersionCode=0.
        return "AppInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", networkType='" + networkType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", resolution='" + resolution + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", sysVersionName='" + sysVersionName + '\'' +
                ", sysVersionCode=" + sysVersionCode +
                ", language=" + language +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
