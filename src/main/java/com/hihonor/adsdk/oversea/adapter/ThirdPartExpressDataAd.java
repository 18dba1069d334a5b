/*
 * Implements the BaseExpressAd contract for ads served by a third-party network, so a subclass
 * only has to supply getAdType and isAppAd plus whatever it overrides. A nested Builder collects
 * identifiers, position, level and render type, and the constructor copies them into protected
 * fields that the matching getters return. Most other interface methods return fixed placeholders
 * (null, 0, -1 or an empty string) and read no state. Within this class, setters change only the
 * listener, level, render type, use time and the platform app id, which setAdnId overwrites.
 */
package com.hihonor.adsdk.oversea.adapter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.oversea.base.callback.ProxyAdListener;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdShowFailReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.List;

/**
 * Base class for third-party aggregated express ads
 *
 */
public abstract class ThirdPartExpressDataAd implements BaseExpressAd {
    /**
     * Advertising ID
     */
    protected String mAdId;

    /**
     * Ad unit ID
     */
    protected String mAdUnitId;

    /**
     * Third-party advertising position ID
     */
    protected String mThirdAdUnitId;

    /**
     * Third-party ad platform appid
     */
    protected String mThirdPlatformAppId;

    /**
     * Sequence
     */
    protected int mPosition = 0;

    /**
     * Interface request ID
     */
    protected String mRequestId;

    /**
     * Media Request ID
     */
    protected String mMediaRequestId;

    /**
     * Listener for ad events. It may hold a ProxyAdListener, in which case setAdListener rewires
     * the proxy instead of replacing it. It is null until set, and null again after release.
     */
    protected AdListener mAdListener;

    /**
     * Rendering Types
     */
    protected int mRenderType;

    /**
     * Advertising priorities
     */
    protected int mLevel;

    /**
     * Use time
     */
    protected long mUseTime = 0L;

    /**
     * Copies each builder value once; mUseTime stays 0 and mAdListener stays null until their
     * setters run. Builder's private fields are readable here because Builder is nested in this
     * class.
     */
    public ThirdPartExpressDataAd(Builder builder) {
        mThirdAdUnitId = builder.mThirdAdUnitId;
        mThirdPlatformAppId = builder.mThirdPlatformAppId;
        mRequestId = builder.mRequestId;
        mMediaRequestId = builder.mMediaRequestId;
        mPosition = builder.mPosition;
        mAdUnitId = builder.mAdUnitId;
        mAdId = builder.mAdId;
        mRenderType = builder.mRenderType;
        mLevel = builder.mLevel;
    }

    /**
     * Reads the same field as getAdnId, so a later setAdnId call changes what this returns.
     */
    public String getThirdPlatformAppId() {
        return mThirdPlatformAppId;
    }

    /**
     * Discards its argument, so no dislike listener is ever held.
     */
    @Override
    public void setDislikeClickListener(DislikeItemClickListener dislikeClickListener) {
    }

    @Override
    public List<Integer> getIncentivePoints() {
        return null;
    }

    @Override
    public int getInteractType() {
        // Compatible with third-party advertising information, -1 will be used by default
        return -1;
    }

    @Override
    public int getDetailPageOpenMode() {
        return 0;
    }

    @Override
    public Style getStyle() {
        return null;
    }

    /**
     * If the current listener is a ProxyAdListener, the new one goes to it through
     * setOriAdListener and the proxy stays in the field, so getAdListener keeps returning the
     * proxy; otherwise the field is simply replaced. The parameter shadows the field, hence the
     * explicit this., and the log prints the incoming listener.
     */
    @Override
    public void setAdListener(AdListener mAdListener) {
        Logger2.info("BaseAdImpl", "BaseAdImpl setAdListener " + mAdListener);
        // Example: with proxy P stored, setAdListener(L) hands L to P and getAdListener still
        // returns P; with a plain listener A stored, the same call leaves L in the field. The
        // instanceof test alone already excludes null.
        if (this.mAdListener != null && this.mAdListener instanceof ProxyAdListener) {
            ((ProxyAdListener) this.mAdListener).setOriAdListener(mAdListener);
        } else {
            this.mAdListener = mAdListener;
        }
    }

    @Override
    public void setItemPosition(int position) {
    }

    @Override
    public int getItemPosition() {
        // Compatible with third-party advertising information, -1 by default
        return -1;
    }

    /**
     * Overwrites the platform app id that came from the builder; getAdnId and
     * getThirdPlatformAppId both return the new value.
     */
    @Override
    public void setAdnId(String adnId) {
        mThirdPlatformAppId = adnId;
    }

    @Override
    public String getAdnId() {
        return mThirdPlatformAppId;
    }

    /**
     * Constant, independent of every field.
     */
    @Override
    public String getAdnType() {
        return "50";
    }

    @Override
    public String getAdId() {
        return mAdId;
    }

    public String getMediaRequestId() {
        return mMediaRequestId;
    }

    @Override
    public String getRequestId() {
        return mRequestId;
    }

    @Override
    public String getAdUnitId() {
        return mAdUnitId;
    }

    @Override
    public int getCreativeTemplateId() {
        return 0;
    }

    @Override
    public int getAdSpecTemplateType() {
        return -1;
    }

    @Override
    public int getDnComponentStyle() {
        return 0;
    }

    @Override
    public AdListener getAdListener() {
        return this.mAdListener;
    }

    @Override
    public String getExtraJson() {
        return null;
    }

    @Override
    public String getPkgSign() {
        return null;
    }

    /**
     * Drops only the listener, so ids and other fields stay readable. Because the field becomes
     * null, the next setAdListener stores its argument directly rather than through a proxy.
     */
    @Override
    public void release() {
        this.mAdListener = null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getUnInstallFilter() {
        return "";
    }

    @Override
    public String getSubChannel() {
        return null;
    }

    @Override
    public String getChannelInfo() {
        return null;
    }

    @Override
    public long getExpirationTime() {
        return 0;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getPermissionsUrl() {
        return null;
    }

    @Override
    public int getAdFlag() {
        return -1;
    }

    @Override
    public int getInstallPkgType() {
        return 0;
    }

    @Override
    public long getPkgSizeBytes() {
        return 0;
    }

    @Override
    public String getAppPackage() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        return null;
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public void setLevel(int level) {
        this.mLevel = level;
    }

    @Override
    public String getPrivacyAgreementUrl() {
        return null;
    }

    @Override
    public String getIntroUrl() {
        return null;
    }

    @Override
    public String getHomePage() {
        return null;
    }

    @Override
    public String getAppIntro() {
        return null;
    }

    @Override
    public String getDpPackageName() {
        return "";
    }

    @Override
    public int getPromotionPurpose() {
        // Compatible with third-party advertising information, -1 by default
        return -1;
    }

    @Override
    public long getEcpm() {
        // Not support
        return 0;
    }

    /**
     * Get extras
     *
     * @return empty extras Bundle
     */
    @Override
    public Bundle getExtras() {
        // A new empty Bundle on each call, so anything a caller puts into it is not kept.
        return new Bundle();
    }

    public int getRenderType() {
        return mRenderType;
    }

    @Override
    public TrackUrl getTrackUrl() {
        return null;
    }

    public String getThirdAdUnitId() {
        return mThirdAdUnitId;
    }

    /**
     * Acts as a write-once setter: it takes a render type only while the field still holds -1, the
     * Builder default.
     */
    @Override
    public void setRenderType(int renderType) {
        // Example: a Builder without setRenderType leaves -1, so setRenderType(2) stores 2 and a
        // later setRenderType(5) is ignored; a Builder given setRenderType(1) makes every later
        // call a no-op.
        if (mRenderType == -1) {
            mRenderType = renderType;
        }
    }

    /**
     * Logs the reason and calls report() on a show-failure report built from mThirdAdUnitId, a
     * default event and the reason code as the extra "code"; the listener and the other fields are
     * left untouched.
     */
    @Override
    public void unUseAd(int reasonCode, String reason) {
        // Example: reasonCode 4 with reason "timeout" gives "reasonCode=4, unUse  Ad
        // reason=timeout", including the literal's double space.
        String errorMsg = "reasonCode=" + reasonCode + ", unUse  Ad reason=" + reason;
        Logger2.info("ThirdPartExpressDataAd", "call unUseNativeAd errorMsg is %s", errorMsg);
        ReportEvent bean = MainEventFactory.buildDefaultEvent();
        new AdShowFailReport(30036, errorMsg, mThirdAdUnitId, bean).addExtra(
            "code", String.valueOf(reasonCode)).report();
    }

    @Override
    public void setUseTime(long useTime) {
        mUseTime = useTime;
    }

    @Override
    public long getUseTime() {
        return mUseTime;
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public int getSubType() {
        return -1;
    }

    @Override
    public int getCloseFlag() {
        return -1;
    }

    /**
     * Returns the builder position; setItemPosition and getItemPosition never touch mPosition.
     */
    @Override
    public int getSequence() {
        return mPosition;
    }

    /**
     * Subclasses supply the ad type; it is the only interface getter left abstract here.
     */
    @Override
    public abstract int getAdType();

    @Override
    public int getImgWidth() {
        return 0;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public void cancelVideoCache() {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getImgHeight() {
        return 0;
    }

    @Override
    public List<String> getImages() {
        return null;
    }

    @Override
    public float getProportion() {
        return 0.00f;
    }

    public abstract boolean isAppAd();

    @Override
    public int getPkgType() {
        return -1;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getLandingPageUrl() {
        // Compatible with third-party advertising information, and the default value is Empty
        return null;
    }

    @Override
    public String getStoreChannel() {
        return null;
    }

    /**
     * Fluent builder in which each setter stores one value and returns this for chaining. Unset
     * strings stay null, position and level stay 0, and render type stays -1. One Builder can feed
     * several constructors, and each copies its current values.
     */
    public static class Builder {
        private String mAdId;
        private String mAdUnitId;
        private String mThirdAdUnitId;
        private String mThirdPlatformAppId;
        private int mPosition;
        private String mRequestId;
        private String mMediaRequestId;
        /**
         * The value -1 marks render type as unset, which is what lets setRenderType on the ad fill
         * it in later.
         */
        private int mRenderType = -1;
        private int mLevel;

        public Builder setLevel(int level) {
            mLevel = level;
            return this;
        }

        /**
         * The parameter is named adnId but fills the platform app id, the same field that getAdnId
         * reads.
         */
        public Builder setThirdPlatformAppId(String adnId) {
            mThirdPlatformAppId = adnId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.mAdId = adId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.mAdUnitId = adUnitId;
            return this;
        }

        public Builder setThirdAdUnitId(String thirdAdUnitId) {
            this.mThirdAdUnitId = thirdAdUnitId;
            return this;
        }

        public Builder setPosition(int position) {
            this.mPosition = position;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.mRequestId = requestId;
            return this;
        }

        public Builder setMediaRequestId(String mediaRequestId) {
            this.mMediaRequestId = mediaRequestId;
            return this;
        }

        public Builder setRenderType(int renderType) {
            mRenderType = renderType;
            return this;
        }
    }
}
