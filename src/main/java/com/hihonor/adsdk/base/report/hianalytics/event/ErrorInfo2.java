/*
 * A plain holder for one error and the ad it happened on: a code and message, plus the request,
 * ad, page and app fields that describe where it happened. Nothing is checked or converted. Each
 * setter stores its argument as given, and each getter returns it. Fields never set read as null
 * for strings and 0 for ints, so a reader cannot tell an unset int from an explicit 0.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

/**
 * An error to report: its code and message, as ErrorReport sends them ("error_code", "msg").
 */
public class ErrorInfo2 {
    /**
     * Kept as a string, so numeric and textual codes alike are stored unchanged.
     */
    private String errorCode;

    private String errorMsg;

    // the ad the error belongs to, as the report factory reads it
    private int adType;
    private String requestId;
    private String adId;
    private String eventName;
    private int pkgType;
    private int promotionPurpose;
    private String pageType;
    private String extraData;
    private String brand;
    private String appPackage;
    private String appVersion;
    private String channelInfo;
    private int dnComponentStyle;
    private String extra;

    /**
     * Leaves every field unset, and callers fill in what they know through the setters.
     */
    public ErrorInfo2() {
    }

    /**
     * Sets only the code and message; the ad fields stay null or 0 until they are set.
     */
    public ErrorInfo2(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns 0 when setAdType was never called.
     */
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getPkgType() {
        return pkgType;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    /**
     * Returns 0 until setPromotionPurpose is called.
     */
    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Held apart from extra; the two are stored and read independently.
     */
    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public void setDnComponentStyle(int dnComponentStyle) {
        this.dnComponentStyle = dnComponentStyle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
