/*
 * Holds the values of one app launch of an ad as plain mutable fields, each with a getter and
 * setter and no logic. Nothing is validated, derived or copied, and a field that is never set
 * reads as null for objects and 0 for numbers. Whoever fills the bean decides what each value
 * means; the class only keeps what it was given.
 */
package com.hihonor.adsdk.oversea.base.startapp;

/**
 * What one app launch of an ad is about: the ad, the app to open (package, version, market
 * url), where the ad sat and how the launch went (subtype, timeout, error code). Read by the start
 * handlers and their reports.
 */
public class StartAppBean {
    /**
     * String ids default to null, not an empty string.
     */
    private String adId;
    private int adType;
    private String adRequestId;
    private int dataType;
    private int dataSource;
    private String abTestId;
    private String channelInfo;
    private String dnComponentStyle;
    /**
     * A boxed Boolean with three states: null when never set, true or false. Unboxing it while it
     * is null throws NullPointerException.
     */
    private Boolean autoOpen;
    /**
     * packageName, pkgName and appPackage are three independent fields. Each setter changes only
     * its own, so a caller must read back the same one it wrote.
     */
    private String packageName;
    private String pkgName;
    private String appPackage;
    private String appVersion;
    /**
     * sequence and index are separate ints, both 0 until set; the class does not relate them.
     */
    private int sequence;
    private int index;
    private int channel;
    private String loadUrl;
    private String subtype;
    /**
     * Stored as given, with no unit or range applied by this class.
     */
    private long timeout;
    /**
     * Reads 0 until set, so an unset code cannot be told apart from an explicit 0.
     */
    private int errorCode;
    private int pkgType;
    private int promotionPurpose;
    /**
     * Held as a String and stored as given, not parsed into a flag.
     */
    private String unInstallFilter;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public Boolean getAutoOpen() {
        return autoOpen;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setAutoOpen(Boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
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

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public void setUnInstallFilter(String unInstallFilter) {
        this.unInstallFilter = unInstallFilter;
    }
}
