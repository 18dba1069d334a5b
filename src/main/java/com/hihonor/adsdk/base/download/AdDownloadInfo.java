/*
 * A plain mutable holder for one ad app's download, built by callers and handed whole to
 * DownloadStateListener.onStatusChange. Every field is independent: no setter checks its value or
 * updates another field, so whoever fills the object decides what stays in step. A field that was
 * never set reads as 0, null or false. AdDatabase's entity list doesn't include this class, so
 * Room never stores it; it lives only as long as the callers keep a reference.
 */
package com.hihonor.adsdk.base.download;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * One download of a promoted app: the ad it came from, the app, and its state (status, progress).
 */
public class AdDownloadInfo {
    /**
     * The full ad bean. The fields below are separate values, so setAdInfo doesn't copy anything
     * into them, and setting them doesn't change this bean.
     */
    private BaseAdInfo adInfo;
    private String adId;
    private String adUnitId;
    private int adType;
    private int subType;
    private String requestId;
    /**
     * packageName and appPackage are two separate strings with no code linking them.
     * AdDownloadManager keys its listeners and the market task by the ad's getAppPackage, not by
     * either field here.
     */
    private String packageName;
    private String appPackage;
    private String appVersion;
    private int pkgType;
    private int dataType;
    private int dataSource;
    private String channelInfo;
    private int dnComponentStyle;
    private String unInstallFilter;
    private String abTestId;
    /**
     * The four download modes are stored one per field and are never merged. A reader must choose
     * the field itself, for example by clickSubType.
     */
    private int buttonDownloadMode;
    private int graphicDownloadMode;
    private int titleDescDownloadMode;
    private int iconDownloadMode;
    private int newLandingPageType;
    private int netType;
    private int sequence;
    private int index;
    /**
     * status and progress take any int, with no range or order check. A reader that needs a bound
     * or a monotonic progress must check it itself.
     */
    private int status;
    private int progress;
    private int scene;
    private int clickSubType;
    /**
     * The default is false until setAutoOpen(true) is called.
     */
    private boolean autoOpen;

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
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

    public String getAbTestId() {
        return abTestId;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public int getButtonDownloadMode() {
        return buttonDownloadMode;
    }

    public void setButtonDownloadMode(int buttonDownloadMode) {
        this.buttonDownloadMode = buttonDownloadMode;
    }

    public int getGraphicDownloadMode() {
        return graphicDownloadMode;
    }

    public void setGraphicDownloadMode(int graphicDownloadMode) {
        this.graphicDownloadMode = graphicDownloadMode;
    }

    public int getTitleDescDownloadMode() {
        return titleDescDownloadMode;
    }

    public void setTitleDescDownloadMode(int titleDescDownloadMode) {
        this.titleDescDownloadMode = titleDescDownloadMode;
    }

    public int getIconDownloadMode() {
        return iconDownloadMode;
    }

    public void setIconDownloadMode(int iconDownloadMode) {
        this.iconDownloadMode = iconDownloadMode;
    }

    public int getNewLandingPageType() {
        return newLandingPageType;
    }

    public void setNewLandingPageType(int newLandingPageType) {
        this.newLandingPageType = newLandingPageType;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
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

    /**
     * Stores the value as given. If one instance is passed to onStatusChange more than once, a
     * listener that keeps it sees the latest value, not a snapshot.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }
}
