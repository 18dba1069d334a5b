/*
 * Wraps one BaseAdInfo. Nearly every BaseAd getter reads straight from that info; only the slot,
 * the list position, the cache flag and the listener live on this object. Parcelling writes the
 * info as JSON, followed by the position and the cache flag, and CREATOR reads them back in that
 * order. The slot and the listener are not written, so an ad rebuilt from a parcel returns null
 * for both until they are set again.
 */
package com.hihonor.adsdk.base.api;

import android.os.Parcel;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.util.JsonUtils;

import java.util.List;

/**
 * The ad built from one BaseAdInfo of a response: it serves the info's values, and keeps what
 * belongs to this showing (the slot it was loaded for, its position in a list, whether it came from
 * the cache, the media's listener).
 */
public class BaseAdImpl implements BaseAd {

    /**
     * Never null after construction. The reference is kept as given, so writes made through
     * setImpressionCount land in this same info object.
     */
    protected final BaseAdInfo adInfo;
    /**
     * Null until setAdSlot is called, and always null on an ad read from a parcel.
     */
    private AdSlot adSlot;
    /**
     * Defaults to 0 when never set; it is carried through a parcel.
     */
    private int itemPosition;
    /**
     * Defaults to false; it travels through a parcel as an int, 1 or 0.
     */
    private boolean cachedData;
    /**
     * Not parcelled, so a rebuilt ad has no listener until one is set.
     */
    private AdListener adListener;

    /**
     * A null info is replaced by a fresh BaseAdInfo, so the delegating getters never dereference
     * null. This also covers a parcel whose JSON reads back as null.
     */
    public BaseAdImpl(BaseAdInfo adInfo) {
        this.adInfo = adInfo == null ? new BaseAdInfo() : adInfo;
    }

    /**
     * Read back from a parcel: the info (as json), the position in a list and the cache flag; the
     * slot and the listener stay with the original.
     */
    public static final Creator<BaseAdImpl> CREATOR = new Creator<BaseAdImpl>() {
        @Override
        public BaseAdImpl createFromParcel(Parcel in) {
            // The reads must match writeToParcel exactly: first the JSON string, then the
            // position, then the flag. Reordering either side would shift the values.
            BaseAdImpl ad = new BaseAdImpl(JsonUtils.fromJson(in.readString(), BaseAdInfo.class));
            ad.setItemPosition(in.readInt());
            // Any non-zero int means true, the reverse of the 1/0 written below.
            ad.setCachedData(in.readInt() != 0);
            return ad;
        }

        @Override
        public BaseAdImpl[] newArray(int size) {
            return new BaseAdImpl[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole info goes into one JSON string. Any new field written here needs a matching
        // read in CREATOR at the same place.
        dest.writeString(JsonUtils.toJson(adInfo));
        dest.writeInt(itemPosition);
        // The boolean is written as an int so CREATOR can read it back with readInt.
        dest.writeInt(cachedData ? 1 : 0);
    }

    public BaseAdInfo getBaseAdInfo() {
        return adInfo;
    }

    /** What a JS caller gets for this ad: its info. */
    public Object getResultData() {
        // Returns the same object as getBaseAdInfo, only typed as Object.
        return adInfo;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setCachedData(boolean cachedData) {
        this.cachedData = cachedData;
    }

    @Override
    public String getAdId() {
        return adInfo.getAdId();
    }

    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    public String getRequestId() {
        // The info names this value its ad request id.
        return adInfo.getAdRequestId();
    }

    @Override
    public AdSlot getAdSlot() {
        // Returns the slot passed to setAdSlot, not anything stored in the info.
        return adSlot;
    }

    @Override
    public int getAdType() {
        return adInfo.getAdType();
    }

    @Override
    public int getSubType() {
        return adInfo.getSubType();
    }

    @Override
    public int getDataType() {
        return adInfo.getDataType();
    }

    @Override
    public int getDataSource() {
        return adInfo.getDataSource();
    }

    @Override
    public String getAbTestId() {
        return adInfo.getAbTestId();
    }

    @Override
    public int getSequence() {
        return adInfo.getSequence();
    }

    @Override
    public int getItemPosition() {
        // Comes from setItemPosition or from a parcel, never from the info.
        return itemPosition;
    }

    @Override
    public long getExpirationTime() {
        return adInfo.getExpirationTime();
    }

    @Override
    public boolean isCachedData() {
        // Set per showing through setCachedData, not read from the info.
        return cachedData;
    }

    @Override
    public boolean isContract() {
        return adInfo.isContract();
    }

    @Override
    public int getCacheRemovePoint() {
        return adInfo.getCacheRemovePoint();
    }

    @Override
    public int getImpressionCount() {
        return adInfo.getImpressionCount();
    }

    @Override
    public void setImpressionCount(int impressionCount) {
        // The only BaseAd setter that writes into the info rather than into this object.
        adInfo.setImpressionCount(impressionCount);
    }

    @Override
    public int getAdImpressionCount() {
        return adInfo.getAdImpressionCount();
    }

    @Override
    public int getExposureLimit() {
        return adInfo.getExposureLimit();
    }

    @Override
    public int getDisplayInterval() {
        return adInfo.getDisplayInterval();
    }

    @Override
    public int getSpecialAd() {
        return adInfo.getSpecialAd();
    }

    @Override
    public String getTitle() {
        return adInfo.getTitle();
    }

    @Override
    public String getBrand() {
        return adInfo.getBrand();
    }

    @Override
    public String getLogo() {
        return adInfo.getLogo();
    }

    @Override
    public List<String> getImages() {
        // Served from the info's image URL list.
        return adInfo.getImgUrls();
    }

    @Override
    public int getImgWidth() {
        return adInfo.getImgWidth();
    }

    @Override
    public int getImgHeight() {
        return adInfo.getImgHeight();
    }

    @Override
    public float getProportion() {
        return adInfo.getProportion();
    }

    @Override
    public int getOrientation() {
        return adInfo.getOrientation();
    }

    @Override
    public Video getVideo() {
        return adInfo.getVideo();
    }

    @Override
    public FloatLayerMaterial getFloatLayerMaterial() {
        return adInfo.getFloatLayerMaterial();
    }

    @Override
    public Style getStyle() {
        return adInfo.getStyle();
    }

    @Override
    public int getCreativeTemplateId() {
        return adInfo.getCreativeTemplateId();
    }

    @Override
    public int getAdSpecTemplateType() {
        return adInfo.getAdSpecTemplateType();
    }

    @Override
    public int getDnComponentStyle() {
        return adInfo.getDnComponentStyle();
    }

    @Override
    public int getAdFlag() {
        return adInfo.getAdFlag();
    }

    @Override
    public int getAdFlagFontSize() {
        return adInfo.getAdFlagFontSize();
    }

    @Override
    public int getSkipHotZoneSize() {
        return adInfo.getSkipHotZoneSize();
    }

    @Override
    public String getButtonText() {
        return adInfo.getButtonText();
    }

    @Override
    public String getActionType() {
        return adInfo.getActionType();
    }

    @Override
    public String getActionTips() {
        return adInfo.getActionTips();
    }

    @Override
    public String getTargetTips() {
        return adInfo.getTargetTips();
    }

    @Override
    public int getShakeMode() {
        return adInfo.getShakeMode();
    }

    @Override
    public double getShakeAcc() {
        return adInfo.getShakeAcc();
    }

    @Override
    public double getShakeAngle() {
        return adInfo.getShakeAngle();
    }

    @Override
    public double getShakeDuration() {
        return adInfo.getShakeDuration();
    }

    @Override
    public double getAxisAngleX() {
        return adInfo.getAxisAngleX();
    }

    @Override
    public double getAxisAngleY() {
        return adInfo.getAxisAngleY();
    }

    @Override
    public double getAxisAngleZ() {
        return adInfo.getAxisAngleZ();
    }

    @Override
    public int getPromotionPurpose() {
        return adInfo.getPromotionPurpose();
    }

    @Override
    public String getLandingPageUrl() {
        return adInfo.getLandingPageUrl();
    }

    @Override
    public String getDeeplinkUrl() {
        return adInfo.getDeeplinkUrl();
    }

    @Override
    public boolean isAutoOpen() {
        return adInfo.isAutoOpen();
    }

    @Override
    public String getAppId() {
        return adInfo.getAppId();
    }

    @Override
    public String getAppPackage() {
        return adInfo.getAppPackage();
    }

    @Override
    public String getAppVersion() {
        return adInfo.getAppVersion();
    }

    @Override
    public String getDeveloperName() {
        return adInfo.getDeveloperName();
    }

    @Override
    public String getPermissionsUrl() {
        return adInfo.getPermissionsUrl();
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return adInfo.getPrivacyAgreementUrl();
    }

    @Override
    public String getIntroUrl() {
        return adInfo.getIntroUrl();
    }

    @Override
    public String getHomePage() {
        return adInfo.getHomePage();
    }

    @Override
    public int getPkgType() {
        return adInfo.getPkgType();
    }

    @Override
    public int getInstallPkgType() {
        return adInfo.getInstallPkgType();
    }

    @Override
    public int getNewLandingPageType() {
        return adInfo.getNewLandingPageType();
    }

    @Override
    public String getUnInstallFilter() {
        // Served from the info's getUninstalleFilter.
        return adInfo.getUninstalleFilter();
    }

    @Override
    public String getChannelInfo() {
        return adInfo.getChannelInfo();
    }

    @Override
    public List<Integer> getIncentivePoints() {
        return adInfo.getIncentivePoints();
    }

    @Override
    public int getButtonDownLoadModel() {
        return adInfo.getButtonDownLoadModel();
    }

    @Override
    public int getQuickAppType() {
        return adInfo.getQuickAppType();
    }

    @Override
    public String getRpkPackage() {
        return adInfo.getRpkPackage();
    }

    @Override
    public TrackUrl getTrackUrl() {
        return adInfo.getTrackUrl();
    }

    @Override
    public AdListener getAdListener() {
        // Null until setAdListener is called, and after the ad is read from a parcel.
        return adListener;
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
