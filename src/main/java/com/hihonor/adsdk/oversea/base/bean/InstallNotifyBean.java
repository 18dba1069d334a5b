/*
 * Plain holder of what an install notification needs about one ad and its promoted app. It is
 * filled through setters and read back through getters, with no checks and no defaults beyond
 * Java's 0, false and null. Most fields match a BaseAdInfo field of the same name, so the bean is
 * filled by copying from an ad.
 */
package com.hihonor.adsdk.oversea.base.bean;

/**
 * The promoted app an install notification is about, as the install report carries it.
 */
public class InstallNotifyBean {
    private int adType;
    /**
     * Holds the ad's request id, which BaseAdInfo names adRequestId.
     */
    private String requestId;
    private String adId;
    private int pkgType;
    /**
     * A value of 0 marks an app ad in BaseExpressAdImpl.isAppAd.
     */
    private int promotionPurpose;
    private boolean autoOpen;
    private int dataType;
    private String appPackage;
    private String appVersion;
    private String channelInfo;
    /**
     * A String here although BaseAdInfo keeps the same value as an int, so whoever fills the bean
     * converts it. null means it was never set.
     */
    private String dnComponentStyle;
    private int dataSource;
    private String abTestId;
    private int sequence;
    /**
     * index has no counterpart in BaseAdInfo, so whoever builds the bean supplies it separately.
     * It stays 0 if never set.
     */
    private int index;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getDnComponentStyle() {
        return dnComponentStyle;
    }

    public void setDnComponentStyle(String dnComponentStyle) {
        this.dnComponentStyle = dnComponentStyle;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
