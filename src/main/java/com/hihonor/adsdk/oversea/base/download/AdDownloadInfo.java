/*
 * Mutable bean of twenty-three fields describing one download task. Each field has a plain getter
 * and setter with no checks, and nothing is derived from another field, so callers must keep
 * related fields such as status and statusCode consistent themselves. Unset fields read as null, 0
 * or false.
 */
package com.hihonor.adsdk.oversea.base.download;

/**
 * One app download task of an ad: which ad and app it is for, where it was clicked, and the
 * task's status. Passed to the download callbacks and the download reports.
 */
public class AdDownloadInfo {
    /**
     * adId, adType and requestId tie the task to its ad; there is a single requestId, with no
     * separate ad-request id as RewardBean has.
     */
    private String adId;
    private int adType;
    private String requestId;
    /**
     * packageName and appPackage are two separate fields; neither setter copies into the other, so
     * a caller that fills only one leaves the other null.
     */
    private String packageName;
    private String appPackage;
    private String appVersion;
    private int pkgType;
    private int dataType;
    private int dataSource;
    private String channelInfo;
    /**
     * An int here, while RewardBean stores the same-named value as a String.
     */
    private int dnComponentStyle;
    /**
     * unInstallFilter and the two download modes are Strings, whereas the cached-ad table keeps
     * buttonDownLoadModel and graphicDownLoadModel as INTEGER columns, so values taken from a
     * cached ad must be converted to text.
     */
    private String unInstallFilter;
    private String buttonDownloadMode;
    private String graphicDownloadMode;
    private int newLandingPageType;
    private int sequence;
    private int index;
    /**
     * status and statusCode are independent ints; updating one during a task does not touch the
     * other, and both start at 0.
     */
    private int status;
    private int statusCode;
    /**
     * scene and clickSubType default to 0, which cannot be told apart from an explicit 0 set by a
     * caller.
     */
    private int scene;
    private int clickSubType;
    private boolean autoOpen;
    private boolean debugMode;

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public int getPkgType() {
        return pkgType;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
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

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public void setUnInstallFilter(String unInstallFilter) {
        this.unInstallFilter = unInstallFilter;
    }

    public String getButtonDownloadMode() {
        return buttonDownloadMode;
    }

    public void setButtonDownloadMode(String buttonDownloadMode) {
        this.buttonDownloadMode = buttonDownloadMode;
    }

    public String getGraphicDownloadMode() {
        return graphicDownloadMode;
    }

    public void setGraphicDownloadMode(String graphicDownloadMode) {
        this.graphicDownloadMode = graphicDownloadMode;
    }

    public int getNewLandingPageType() {
        return newLandingPageType;
    }

    public void setNewLandingPageType(int newLandingPageType) {
        this.newLandingPageType = newLandingPageType;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getClickSubType() {
        return clickSubType;
    }

    public void setClickSubType(int clickSubType) {
        this.clickSubType = clickSubType;
    }

    /**
     * Boolean getters here use the is prefix, unlike RewardBean.getAutoOpen.
     */
    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
