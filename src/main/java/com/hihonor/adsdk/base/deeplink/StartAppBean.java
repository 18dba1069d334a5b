/*
 * Carries one launch's values as plain mutable fields: each setter stores its argument unchanged,
 * each getter returns it, and fields never set read as null, 0 or false. Nothing checks or derives
 * any value, so a handler sees exactly what its caller set. A bean never filled reads as disabled,
 * not falling back and not auto-opening.
 */
package com.hihonor.adsdk.base.deeplink;

/**
 * What one app launch of an ad is about: the ad (ids, type, where it sat), the app to open (package,
 * version, the url to load) and how the launch runs (enabled, fall back to the default launch, start
 * and end time). Read by the start handlers and their reports.
 */
public class StartAppBean {
    private String adId;

    /**
     * Stored as given; nothing here checks adType, subType or pkgType against a set of allowed
     * values.
     */
    private int adType;

    private String requestId;

    private int subType;

    private int pkgType;

    private int promotionPurpose;

    private boolean autoOpen;

    private int dataType;

    private int dataSource;

    private String abTestId;

    /**
     * appPackage, appVersion and loadUrl are kept as raw strings; null or empty values pass
     * through, and each reader must handle them.
     */
    private String appPackage;

    private String appVersion;

    private String dnComponentStyle;

    /**
     * Held as a String, not a boolean or a list; the bean does not parse it.
     */
    private String unInstallFilter;

    /**
     * sequence and index are two separate ints with no relation enforced between them.
     */
    private int sequence;

    private int index;

    private String loadUrl;

    /**
     * startTime and endTime are set apart; the bean neither computes a duration nor requires
     * endTime to follow startTime, so a reader subtracting them must allow for an unset 0.
     */
    private long startTime;

    private long endTime;

    /**
     * Both flags default to false, so a launch counts as disabled and without fallback until the
     * setters say otherwise.
     */
    private boolean enabled;

    private boolean fallback;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    public String getDnComponentStyle() {
        return dnComponentStyle;
    }

    public void setDnComponentStyle(String dnComponentStyle) {
        this.dnComponentStyle = dnComponentStyle;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public void setUnInstallFilter(String unInstallFilter) {
        this.unInstallFilter = unInstallFilter;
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

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        // Stored without regard to isEnabled; the two flags can be true or false in any mix.
        this.fallback = fallback;
    }
}
