/*
 * Room keeps each field of this entity as a column named after it, except the two marked @Ignore,
 * so the set of fields and their spelling make up the table's schema. Adding, removing or renaming
 * a field changes the columns, and Room then needs a new database version. Room builds each row
 * back through the no-argument constructor and the setters and reads through the getters, so every
 * stored field needs both. No setter checks its value: strings and lists may be null, numbers
 * start at 0 and booleans at false until set. The lists and nested objects can only be stored
 * through type converters that the database registers.
 */
package com.hihonor.adsdk.base.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One ad of an ad server response, as it is parsed and kept in the ad cache table: ids,
 * material, the promoted app, interaction settings and track urls. A BaseAd serves it to the views.
 */
@Entity
public class BaseAdInfo {
    /**
     * With autoGenerate, an id of 0 on insert means not set, so SQLite gives the row its next row
     * id; a freshly parsed ad should keep 0. An ad inserted again with its non-zero id meets its
     * own row under whatever conflict strategy the DAO uses.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * The entity declares no index, so a query filtering on this column reads the whole table.
     */
    private String adUnitId;

    private String adId;

    /**
     * Named adRequestId here and in RewardBean but requestId in InstallNotifyBean, so a copy into
     * that bean reads getAdRequestId into setRequestId.
     */
    private String adRequestId;

    private int adType;

    /**
     * Copied into InstallNotifyBean as adSubType; RewardBean has no such field.
     */
    private int subType;

    private int dataType;

    private int dataSource;

    private String abTestId;

    private int sequence;

    private long expirationTime;

    private int impressionCount;

    private int adImpressionCount;

    private int cacheRemovePoint;

    private int exposureLimit;

    private int displayInterval;

    private int specialAd;

    /**
     * Room finds the getter of a boolean field under the is prefix, as isContract, and does the
     * same for autoOpen with isAutoOpen.
     */
    private boolean contract;

    private String title;

    private String brand;

    private String logo;

    /**
     * A list is not a SQLite column type, so Room writes it through a converter. The getter
     * returns this very list, so a change made through it alters the ad in memory but not the
     * stored row until the ad is written again.
     */
    private List<String> imgUrls;

    /**
     * Declared among the material fields, but its getter and setter sit further down beside
     * getChannelInfo; like imgUrls it goes through a list converter.
     */
    private List<Integer> incentivePoints;

    private int imgWidth;

    private int imgHeight;

    private float proportion;

    private int orientation;

    private Video video;

    private FloatLayerMaterial floatLayerMaterial;

    /**
     * The ad's dynamic template (loaded ahead when the ads arrive) and its expanded image/video
     * (preloaded with the ad's other assets); as the server sends them, kept in memory only.
     */
    @Ignore
    private DynamicTemplateInfo dynamicTemplate;

    /**
     * Neither this field nor dynamicTemplate has a column, so an ad read back from the table has
     * both null until setDynamicTemplate and setExpandAsset are called on it.
     */
    @Ignore
    private ExpandAsset expandAsset;

    private Style style;

    private int creativeTemplateId;

    private int adSpecTemplateType;

    private int dnComponentStyle;

    private int adFlag;

    private int adFlagFontSize;

    private int skipHotZoneSize;

    private String buttonText;

    private String actionType;

    private String actionTips;

    private String targetTips;

    /**
     * The shake settings below are doubles while shakeMode is an int; each reads 0 or 0.0 when the
     * server sent none.
     */
    private int shakeMode;

    private double shakeAcc;

    private double shakeAngle;

    private double shakeDuration;

    private double axisAngleX;

    private double axisAngleY;

    private double axisAngleZ;

    /**
     * Copied into InstallNotifyBean, together with pkgType, but not into RewardBean.
     */
    private int promotionPurpose;

    private String landingPageUrl;

    private String deeplinkUrl;

    private boolean autoOpen;

    private String appId;

    private String appPackage;

    private String appVersion;

    private String developerName;

    private String permissionsUrl;

    private String privacyAgreementUrl;

    private String introUrl;

    private String homePage;

    private int pkgType;

    private int installPkgType;

    private int newLandingPageType;

    /**
     * The column takes this field's exact spelling, so renaming the field renames the column.
     */
    private String uninstalleFilter;

    private String channelInfo;

    private int buttonDownLoadModel;

    private int quickAppType;

    private String rpkPackage;

    private TrackUrl trackUrl;

    /**
     * Still 0 for an ad that has not been inserted. Room's insert returns the new row id but does
     * not write it into this object, so the id is only known here if the caller passes it to
     * setId.
     */
    public long getId() {
        return id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public int getAdType() {
        return adType;
    }

    public int getSubType() {
        return subType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public int getSequence() {
        return sequence;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public int getAdImpressionCount() {
        return adImpressionCount;
    }

    public int getCacheRemovePoint() {
        return cacheRemovePoint;
    }

    public int getExposureLimit() {
        return exposureLimit;
    }

    public int getDisplayInterval() {
        return displayInterval;
    }

    public int getSpecialAd() {
        return specialAd;
    }

    public boolean isContract() {
        return contract;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public float getProportion() {
        return proportion;
    }

    public int getOrientation() {
        return orientation;
    }

    public Video getVideo() {
        return video;
    }

    public FloatLayerMaterial getFloatLayerMaterial() {
        return floatLayerMaterial;
    }

    public DynamicTemplateInfo getDynamicTemplate() {
        return dynamicTemplate;
    }

    /**
     * Sets only the in-memory field; with no column behind it, nothing reaches the table.
     */
    public void setDynamicTemplate(DynamicTemplateInfo dynamicTemplate) {
        this.dynamicTemplate = dynamicTemplate;
    }

    public ExpandAsset getExpandAsset() {
        return expandAsset;
    }

    public void setExpandAsset(ExpandAsset expandAsset) {
        this.expandAsset = expandAsset;
    }

    public Style getStyle() {
        return style;
    }

    public int getCreativeTemplateId() {
        return creativeTemplateId;
    }

    public int getAdSpecTemplateType() {
        return adSpecTemplateType;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getAdFlagFontSize() {
        return adFlagFontSize;
    }

    public int getSkipHotZoneSize() {
        return skipHotZoneSize;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionTips() {
        return actionTips;
    }

    public String getTargetTips() {
        return targetTips;
    }

    public int getShakeMode() {
        return shakeMode;
    }

    public double getShakeAcc() {
        return shakeAcc;
    }

    public double getShakeAngle() {
        return shakeAngle;
    }

    public double getShakeDuration() {
        return shakeDuration;
    }

    public double getAxisAngleX() {
        return axisAngleX;
    }

    public double getAxisAngleY() {
        return axisAngleY;
    }

    public double getAxisAngleZ() {
        return axisAngleZ;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getInstallPkgType() {
        return installPkgType;
    }

    public int getNewLandingPageType() {
        return newLandingPageType;
    }

    public String getUninstalleFilter() {
        return uninstalleFilter;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * Returns the stored list itself, or null when the server sent none, so check for null before
     * iterating.
     */
    public List<Integer> getIncentivePoints() {
        return incentivePoints;
    }

    public void setIncentivePoints(List<Integer> incentivePoints) {
        this.incentivePoints = incentivePoints;
    }

    public int getButtonDownLoadModel() {
        return buttonDownLoadModel;
    }

    public int getQuickAppType() {
        return quickAppType;
    }

    public String getRpkPackage() {
        return rpkPackage;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }

    /**
     * Room calls this for each row it reads. Setting a non-zero value by hand makes a later insert
     * target that row id instead of a new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Like every setter here, this stores what it gets, null included, with no check. Room fills
     * each row it reads through these setters, so a stored field without a setter fails the Room
     * build.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setAdImpressionCount(int adImpressionCount) {
        this.adImpressionCount = adImpressionCount;
    }

    public void setCacheRemovePoint(int cacheRemovePoint) {
        this.cacheRemovePoint = cacheRemovePoint;
    }

    public void setExposureLimit(int exposureLimit) {
        this.exposureLimit = exposureLimit;
    }

    public void setDisplayInterval(int displayInterval) {
        this.displayInterval = displayInterval;
    }

    public void setSpecialAd(int specialAd) {
        this.specialAd = specialAd;
    }

    public void setContract(boolean contract) {
        this.contract = contract;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes the caller makes to it show through
     * this ad.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setFloatLayerMaterial(FloatLayerMaterial floatLayerMaterial) {
        this.floatLayerMaterial = floatLayerMaterial;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setCreativeTemplateId(int creativeTemplateId) {
        this.creativeTemplateId = creativeTemplateId;
    }

    public void setAdSpecTemplateType(int adSpecTemplateType) {
        this.adSpecTemplateType = adSpecTemplateType;
    }

    public void setDnComponentStyle(int dnComponentStyle) {
        this.dnComponentStyle = dnComponentStyle;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAdFlagFontSize(int adFlagFontSize) {
        this.adFlagFontSize = adFlagFontSize;
    }

    public void setSkipHotZoneSize(int skipHotZoneSize) {
        this.skipHotZoneSize = skipHotZoneSize;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionTips(String actionTips) {
        this.actionTips = actionTips;
    }

    public void setTargetTips(String targetTips) {
        this.targetTips = targetTips;
    }

    public void setShakeMode(int shakeMode) {
        this.shakeMode = shakeMode;
    }

    public void setShakeAcc(double shakeAcc) {
        this.shakeAcc = shakeAcc;
    }

    public void setShakeAngle(double shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeDuration(double shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setAxisAngleX(double axisAngleX) {
        this.axisAngleX = axisAngleX;
    }

    public void setAxisAngleY(double axisAngleY) {
        this.axisAngleY = axisAngleY;
    }

    public void setAxisAngleZ(double axisAngleZ) {
        this.axisAngleZ = axisAngleZ;
    }

    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setPkgType(int pkgType) {
        this.pkgType = pkgType;
    }

    public void setInstallPkgType(int installPkgType) {
        this.installPkgType = installPkgType;
    }

    public void setNewLandingPageType(int newLandingPageType) {
        this.newLandingPageType = newLandingPageType;
    }

    public void setUninstalleFilter(String uninstalleFilter) {
        this.uninstalleFilter = uninstalleFilter;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setButtonDownLoadModel(int buttonDownLoadModel) {
        this.buttonDownLoadModel = buttonDownLoadModel;
    }

    public void setQuickAppType(int quickAppType) {
        this.quickAppType = quickAppType;
    }

    public void setRpkPackage(String rpkPackage) {
        this.rpkPackage = rpkPackage;
    }

    /**
     * Stores the whole TrackUrl object; all its lists go into one column through the converter,
     * and null leaves the ad with no track urls.
     */
    public void setTrackUrl(TrackUrl trackUrl) {
        this.trackUrl = trackUrl;
    }
}
