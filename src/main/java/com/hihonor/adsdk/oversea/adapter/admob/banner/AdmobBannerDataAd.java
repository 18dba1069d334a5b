/*
 * Wraps a loaded AdMob AdView as a banner express ad. The constructor takes the view from the
 * Builder and registers a single AdListener on it. That listener forwards load results to the
 * AdLoadListener set by the adapter, reports click and impression events through a cached report
 * bean, and relays clicks and impressions to the inherited mAdListener. Most remaining interface
 * methods return fixed empty, zero, false or null values, or do nothing. release destroys the view
 * and drops the load listener.
 */
package com.hihonor.adsdk.oversea.adapter.admob.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggAdEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.FoldStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The type Ad mob banner data ad.
 */
public class AdmobBannerDataAd extends ThirdPartExpressDataAd implements BannerExpressAd {

    private static final String TAG = "AdMobBannerDataAd";

    /**
     * May be null, which setAdListener and release check. getExpressAdView hands it out as the
     * view to display.
     */
    private final AdView adView;

    /**
     * Assigned after construction, so the AdListener callbacks null-check it; release clears it.
     */
    private AdLoadListener adLoadListener;

    /**
     * Built on the first report and reused, so every later report carries the ad id and request id
     * captured at that moment.
     */
    private AggReportAdBean aggReportAdBean;

    /**
     * Sets ad load listener.
     *
     * @param adLoadListener the ad load listener
     */
    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    /**
     * Package-private; the banner adapter calls it in onAdLoaded with the AdMob response id.
     */
    void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public AdmobBannerDataAd(Builder builder) {
        super(builder);
        this.adView = builder.adView;
        // The AdListener is attached here, before any load listener exists, which is why its
        // callbacks tolerate a null adLoadListener.
        setAdListener();
    }

    /**
     * Lazily builds and caches the report bean. The request id must already be set when the first
     * click or impression arrives, otherwise the empty or earlier id stays in the cached bean.
     */
    private AggReportAdBean getAggReportAdBean() {
        if (aggReportAdBean != null) {
            return aggReportAdBean;
        }
        // Ad count is fixed at 1 and the platform id "50" matches the code the adapter source is
        // registered under.
        aggReportAdBean = new AggReportAdBean.Builder()
                .setAdId(getAdId())
                .setAdRequestId(getRequestId())

                .setRenderType(getRenderType())
                .setLevel(getLevel())
                .setAdCount(1)
                .setThirdAdUnitId(getThirdAdUnitId())
                .setAdType(getAdType())
                .setMediaRequestId(getMediaRequestId())
                .setBrandType("admob")
                .setThirdPlatformId("50")
                .build();
        return aggReportAdBean;
    }

    /**
     * Callers pass 0 for an ordinary click and 4 for a swipe-gesture click. The event is built
     * from the shared bean and sent as a FoldStatusEvent.
     */
    private void reportAdClicked(int interactType) {
        final AggReportAdBean bean = getAggReportAdBean();
        final ReportEvent reportEvent = MainEventFactory.fromAggReport(bean);
        new FoldStatusEvent(bean, getAdUnitId(), reportEvent, interactType)
                .report();
    }

    /**
     * Impressions use the same bean but are sent as a plain AggAdEvent.
     */
    private void reportAdImpression() {
        final AggReportAdBean bean = getAggReportAdBean();
        final ReportEvent reportEvent = MainEventFactory.fromAggReport(bean);
        new AggAdEvent(bean, getAdUnitId(), reportEvent)

                .report();
    }

    private void setAdListener() {
        if (this.adView == null) {
            Logger2.info(TAG, "setAdListener mAdView is null");
            return;
        }
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Logger2.info(TAG, "onAdClicked");
                // Reporting comes before the null check, so the click is recorded even when no
                // media listener is set.
                reportAdClicked(0);
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                Logger2.info(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError responseError) {
                Logger2.info(TAG,
                        "onAdFailedToLoad#code:" + responseError.getCode() + ",msg:"
                                + responseError.getMessage());
                // Load failures reach the adapter only through this listener; with none set they
                // are only logged.
                if (adLoadListener != null) {
                    adLoadListener.onAdFailedToLoad(responseError.getCode(),
                            responseError.getMessage());
                }
            }

            @Override
            public void onAdImpression() {
                Logger2.info(TAG, "onAdImpression");
                reportAdImpression();
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                Logger2.info(TAG, "onAdLoaded");
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                Logger2.info(TAG, "onAdOpened");
            }

            @Override
            public void onAdSwipeGestureClicked() {
                Logger2.info(TAG, "onAdSwipeGestureClicked");
                // A swipe is reported with type 4 but forwarded to the media listener as an
                // ordinary click.
                reportAdClicked(4);
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return this.adView;
    }

    @Override
    public int getAdType() {
        // Ad type 1 is also written into the report bean through getAdType.
        return 1;
    }

    /**
     * Ignored; the view's size is fixed by the AdSize chosen before loading.
     */
    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public long getDownloadTimes() {
        return 0;
    }

    /**
     * Win and loss notices have no effect for this ad.
     */
    @Override
    public void sendWinNotification(long ePrice) {
        return;
    }

    @Override
    public void sendLossNotification(long ePrice, int lossReason, String adnId) {
        return;
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    /**
     * This 0 is also the render type recorded in the report bean.
     */
    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void setCachedData(boolean cachedData) {
        return;
    }

    @Override
    public AdDislike getAdDislike() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {
        return;
    }

    @Override
    public void setSlotPosition(int position) {
        return;
    }

    @Override
    public void setComponentPosition(int componentPosition) {
        return;
    }

    @Override
    public void setElementPosition(int elementPosition) {
        return;
    }

    @Override
    public void setIntervalTime(long intervalTime) {
        return;
    }

    @Override
    public void refresh() {
        return;
    }

    /**
     * Runs the parent release first, then destroys the view and drops the load listener so the
     * adapter is no longer reached through it.
     */
    @Override
    public void release() {
        super.release();
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.adLoadListener != null) {
            this.adLoadListener = null;
        }
    }

    @Override
    public int getAgeLimit() {
        // admob does not provide this field
        return 0;
    }

    @Override
    public String getLabelNames() {
        return "";
    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    /**
     * These three getters return null, so callers must handle a missing value.
     */
    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public ExpandAsset getExpandAsset() {
        return null;
    }

    /**
     * The Ad load listener.
     */
    public interface AdLoadListener {

        /**
         * On ad loaded.
         */
        void onAdLoaded();

        /**
         * On ad failed to load.
         *
         * @param code the code
         * @param msg  the msg
         */
        void onAdFailedToLoad(int code, String msg);
    }


    /**
     * The type Builder.
     */
    public static class Builder extends ThirdPartExpressDataAd.Builder {

        /**
         * The only field this builder adds; the constructor reads it directly.
         */
        private AdView adView;

        /**
         * Sets ad view.
         *
         * @param adView the ad view
         * @return the builder
         */
        public Builder setAdView(AdView adView) {
            this.adView = adView;
            return this;
        }

        /**
         * Construction attaches the AdListener at once, so the view must be set before build.
         */
        public AdmobBannerDataAd build() {
            return new AdmobBannerDataAd(this);
        }
    }
}
