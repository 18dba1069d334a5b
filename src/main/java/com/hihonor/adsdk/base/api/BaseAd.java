package com.hihonor.adsdk.base.api;

import android.os.Parcelable;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;

import java.util.List;

/**
 * One ad as the SDK hands it to the views, reports and actions: what the ad server said about it
 * (ids, material, app to promote, interaction settings, track urls), where it was requested (the
 * slot) and the listener that hears its events. It is Parcelable, so an ad can be handed to the
 * SDK's own activities in their extras.
 */
public interface BaseAd extends Parcelable {

    String getAdId();

    String getAdUnitId();

    String getRequestId();

    AdSlot getAdSlot();

    int getAdType();

    int getSubType();

    int getDataType();

    int getDataSource();

    String getAbTestId();

    int getSequence();

    int getItemPosition();

    long getExpirationTime();

    boolean isCachedData();

    boolean isContract();

    int getCacheRemovePoint();

    int getImpressionCount();

    void setImpressionCount(int impressionCount);

    int getAdImpressionCount();

    int getExposureLimit();

    int getDisplayInterval();

    int getSpecialAd();

    String getTitle();

    String getBrand();

    String getLogo();

    List<String> getImages();

    int getImgWidth();

    int getImgHeight();

    float getProportion();

    int getOrientation();

    Video getVideo();

    FloatLayerMaterial getFloatLayerMaterial();

    Style getStyle();

    int getCreativeTemplateId();

    int getAdSpecTemplateType();

    int getDnComponentStyle();

    int getAdFlag();

    int getAdFlagFontSize();

    int getSkipHotZoneSize();

    String getButtonText();

    String getActionType();

    String getActionTips();

    String getTargetTips();

    int getShakeMode();

    double getShakeAcc();

    double getShakeAngle();

    double getShakeDuration();

    double getAxisAngleX();

    double getAxisAngleY();

    double getAxisAngleZ();

    int getPromotionPurpose();

    String getLandingPageUrl();

    String getDeeplinkUrl();

    boolean isAutoOpen();

    String getAppId();

    String getAppPackage();

    String getAppVersion();

    String getDeveloperName();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    String getIntroUrl();

    String getHomePage();

    int getPkgType();

    int getInstallPkgType();

    int getNewLandingPageType();

    String getUnInstallFilter();

    String getChannelInfo();

    List<Integer> getIncentivePoints();

    int getButtonDownLoadModel();

    int getQuickAppType();

    String getRpkPackage();

    TrackUrl getTrackUrl();

    AdListener getAdListener();

    void setAdListener(AdListener adListener);
}
