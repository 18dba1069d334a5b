/*
 * Declares every value an ad exposes: getters for the server's data, plus three abstract setter
 * pairs (item position, cached flag, listener) for state set after loading. Each implementation
 * must supply the abstract methods. The default methods let an ad class leave the rest out and
 * answer null, 0, 0.0 or false, so callers must expect null from getAdSlot, getVideo and the other
 * object-returning defaults.
 */
package com.hihonor.adsdk.oversea.base.api;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.callback.AdListener;

import java.util.List;

/**
 * One ad as the SDK hands it to the views, reports and actions: what the ad server said about it
 * (ids, material, app to promote, interaction settings, track urls) and the listener that hears its
 * events. The default methods give what an ad of a third-party network doesn't carry (own video,
 * float layer, slot, cache and interaction settings): none.
 */
public interface BaseAd {

    String getAdId();

    String getAdUnitId();

    String getRequestId();

    int getAdType();

    int getSubType();

    int getDataType();

    int getSequence();

    int getItemPosition();

    /**
     * Settable, unlike most values here, so the ad's place in a list can be recorded after it is
     * loaded.
     */
    void setItemPosition(int position);

    long getExpirationTime();

    boolean isCachedData();

    void setCachedData(boolean isCachedData);

    String getTitle();

    String getBrand();

    String getLogo();

    List<String> getImages();

    int getImgWidth();

    int getImgHeight();

    float getProportion();

    Style getStyle();

    int getCreativeTemplateId();

    int getAdSpecTemplateType();

    int getDnComponentStyle();

    int getAdFlag();

    int getCloseFlag();

    int getInteractType();

    int getDetailPageOpenMode();

    List<Integer> getIncentivePoints();

    String getButtonText();

    String getActionType();

    ExpandAsset getExpandAsset();

    AdExt getAdExt();

    SellingPoint getSellingPoint();

    int getPromotionPurpose();

    String getLandingPageUrl();

    String getAppPackage();

    String getAppVersion();

    String getAppIntro();

    String getDeveloperName();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    String getIntroUrl();

    String getHomePage();

    int getPkgType();

    int getInstallPkgType();

    long getPkgSizeBytes();

    String getPkgSign();

    String getDpPackageName();

    String getStoreChannel();

    boolean isDownload();

    String getUnInstallFilter();

    String getChannelInfo();

    String getSubChannel();

    String getExtraJson();

    TrackUrl getTrackUrl();

    AdListener getAdListener();

    void setAdListener(AdListener adListener);

    /**
     * Null by default, so code that reads the slot from an arbitrary BaseAd must handle null.
     */
    default AdSlot getAdSlot() {
        return null;
    }

    default String getAbTestId() {
        return null;
    }

    default int getDataSource() {
        return 0;
    }

    default int getCacheRemovePoint() {
        return 0;
    }

    default int getImpressionCount() {
        return 0;
    }

    /**
     * The default drops the value, so getImpressionCount still answers 0 after a call here; an
     * implementation that keeps counts must override both methods.
     */
    default void setImpressionCount(int impressionCount) {
    }

    default int getAdImpressionCount() {
        return 0;
    }

    default Video getVideo() {
        return null;
    }

    default FloatLayerMaterial getFloatLayerMaterial() {
        return null;
    }

    default int getOrientation() {
        return 0;
    }

    default String getActionTips() {
        return null;
    }

    default String getTargetTips() {
        return null;
    }

    default int getAdFlagFontSize() {
        return 0;
    }

    default int getSkipHotZoneSize() {
        return 0;
    }

    /**
     * getShakeMode defaults to 0 and the shake and axis doubles to 0.0, the same as an ad that
     * sets them to zero, so a caller can't tell an absent value from a zero one.
     */
    default int getShakeMode() {
        return 0;
    }

    default double getShakeAcc() {
        return 0;
    }

    default double getShakeAngle() {
        return 0;
    }

    default double getShakeDuration() {
        return 0;
    }

    default double getAxisAngleX() {
        return 0;
    }

    default double getAxisAngleY() {
        return 0;
    }

    default double getAxisAngleZ() {
        return 0;
    }

    default String getAppName() {
        return null;
    }

    default int getButtonDownLoadModel() {
        return 0;
    }

    default int getGraphicDownLoadModel() {
        return 0;
    }

    default boolean isAutoOpen() {
        return false;
    }
}
