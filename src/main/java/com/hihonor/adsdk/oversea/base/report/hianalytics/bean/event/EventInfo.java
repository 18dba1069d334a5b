/*
 * Plain holder of device, app and display properties with no logic of its own: values go in
 * through setters and come out through getters. Boxed fields read as null until they are set,
 * while density and screenOrientation read as 0. The trailing page fields have getters only.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event;

/**
 * 参数bean
 */
public class EventInfo {
    /**
     * 固件版本
     */
    private String osVersion;

    /**
     * deviceModel, appName, locale, brand and region are stored exactly as passed; no setter
     * checks, trims or rejects null.
     */
    private String deviceModel;

    private String appName;

    private String locale;

    private String brand;

    private String region;

    /**
     * width and height are boxed so null marks unset, but their setters take int, so once set they
     * never read back as null.
     */
    private Integer width;

    private Integer height;

    /**
     * Primitive, so an unset density or orientation cannot be told apart from a real value of 0.
     */
    private int density;

    private int screenOrientation;

    /**
     * Boxed Boolean: getEnabled returns null until setEnabled runs, so a caller that unboxes it
     * must check for null first.
     */
    private Boolean enabled;
    /**
     * The page fields below are read by AbstractItemEvent; nothing sets them yet, so they stay null.
     */
    private String itemPos;
    private String type;
    private String costTime;
    private String loadUrl;
    private String landingPageType;
    private String newLandingPageType;
    private Integer mainPage;
    private Integer clickTimes;
    private Integer jumpTimes;
    private String wechatVersion;
    private String wechatSdkVersion;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName(){
        return this.appName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand(){
        return brand;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLocale() {
        return locale;
    }

    public String getRegion() {
        return region;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns null when setWidth was never called; getHeight behaves the same way with setHeight.
     */
    public Integer getWidth() {
        return width;
    }

    public int getDensity() {
        return density;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public Integer getHeight() {
        return height;
    }

    public String getItemPos() {
        return itemPos;
    }

    public String getType() {
        return type;
    }

    public String getCostTime() {
        return costTime;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public String getNewLandingPageType() {
        return newLandingPageType;
    }

    public Integer getMainPage() {
        return mainPage;
    }

    public Integer getClickTimes() {
        return clickTimes;
    }

    public Integer getJumpTimes() {
        return jumpTimes;
    }

    public String getWechatVersion() {
        return wechatVersion;
    }

    public String getWechatSdkVersion() {
        return wechatSdkVersion;
    }
}
