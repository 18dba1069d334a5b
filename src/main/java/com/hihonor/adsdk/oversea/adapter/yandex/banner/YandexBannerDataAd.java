/*
 * Wraps a Yandex BannerAdView as the SDK's express banner ad. The constructor takes the view from
 * the Builder and at once attaches a BannerAdEventListener. That listener sends load results to
 * the AdLoadListener the adapter sets. It sends clicks and impressions both to analytics reports
 * and to the inherited mAdListener. Every report shares one lazily built AggReportAdBean tagged
 * with brand "yandex" and platform "51". The express view is the banner itself, release destroys
 * it, and most other interface methods return fixed defaults or do nothing.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggAdEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.FoldStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexBannerDataAd extends ThirdPartExpressDataAd implements BannerExpressAd {
    private static final String TAG = "YandexBannerDataAd";
    /**
     * May be null if the builder got no view; setAdListener and release then skip their work, and
     * getExpressAdView returns null.
     */
    private final BannerAdView mAdView;
    /**
     * Set by the adapter after construction; a load event that comes while it is null is only
     * logged.
     */
    private AdLoadListener mAdLoadListener;
    /**
     * Cached report bean, built on first use by getAggReportAdBean.
     */
    private AggReportAdBean mReportAdBean;

    public YandexBannerDataAd(Builder builder) {
        super(builder);
        mAdView = builder.mAdView;
        // The event listener is attached before the adapter calls loadAd. It reads mAdLoadListener
        // only when an event arrives, so setting that listener later is enough.
        setAdListener();
    }

    private AggReportAdBean getAggReportAdBean() {
        // Built once and reused, so clicks and impressions carry the same ids; getter values that
        // change later are not picked up.
        if (mReportAdBean != null) {
            return mReportAdBean;
        }
        // Ad count is fixed at 1, and the brand and platform id are fixed to the Yandex values;
        // "51" matches getAdnType.
        mReportAdBean = new AggReportAdBean.Builder()
                        .setAdId(getAdId())
                        .setAdRequestId(getRequestId())
                        .setRenderType(getRenderType())
                        .setLevel(getLevel())
                        .setAdCount(1)
                        .setThirdAdUnitId(getThirdAdUnitId())
                        .setAdType(getAdType())
                        .setMediaRequestId(getMediaRequestId())
                        .setBrandType("yandex")
                        .setThirdPlatformId("51")
                        .build();
        return mReportAdBean;
    }

    /**
     * The callback always passes 0, the same value getRenderType returns.
     */
    private void reportAdClicked(int renderType) {
        AggReportAdBean reportAdBean = getAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(reportAdBean);
        // 广告-点击事件
        FoldStatusEvent foldStatusEvent = new FoldStatusEvent(reportAdBean,
            getAdUnitId(), reportEvent, renderType);
        // Clicks are sent as a FoldStatusEvent that carries the render type; impressions use a
        // plain AggAdEvent.
        foldStatusEvent.sendEventWithChannel();
    }

    private void reportAdImpression() {
        AggReportAdBean reportAdBean = getAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(reportAdBean);
        AggAdEvent aggAdEvent = new AggAdEvent(reportAdBean, getAdUnitId(), reportEvent);
        aggAdEvent.sendEventWithChannel();
    }

    private void setAdListener() {
        if (mAdView == null) {
            Logger2.info(TAG, "setAdListener mAdView is null");
            return;
        }
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Logger2.info(TAG, "onAdLoaded");
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // The parameter is annotated @NonNull, but it is still checked; a null error is
                // logged and not forwarded.
                if (adRequestError != null) {
                    Logger2.info(TAG, "onAdFailedToLoad#code:" + adRequestError.toString());
                    if (mAdLoadListener != null) {
                        // Only the numeric code and the description go to the adapter, which
                        // formats them into its failure message.
                        mAdLoadListener.onAdFailedToLoad(adRequestError.getCode(), adRequestError.getDescription());
                    }
                } else {
                    Logger2.error(TAG, "onAdFailedToLoad#adRequestError is null");
                }
            }

            @Override
            public void onAdClicked() {
                Logger2.info(TAG, "onAdClicked");
                // The click is reported before the listener check, so it is recorded even when no
                // ad listener is set.
                reportAdClicked(0);
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // Logs the raw impression data, or "null" when none is given.
                Logger2.info(TAG, "onImpression :" + (impressionData == null ? null : impressionData.getRawData()));
                // As with clicks, the impression is reported whether or not mAdListener is set.
                reportAdImpression();
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdImpression();
            }
        });

    }

    @Override
    public void setBaseAdInfo(BaseAdInfo baseAdInfo) {

    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public ExpandAsset getExpandAsset() {
        return null;
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public int getAdType() {
        // Ad type 1 is also the value written into the report bean through getAdType.
        return 1;
    }

    @Override
    public String getAdnType() {
        // The same platform id the adapter source is registered under.
        return "51";
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    @Override
    public long getDownloadTimes() {
        return 0;
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public String getLabelNames() {
        return "";
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    @Override
    public AdDislike getAdDislike() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        // The Yandex banner view is itself the express view to place in a layout.
        return mAdView;
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getRenderType() {
        // Render type 0, also the value passed into click reports.
        return 0;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void setCachedData(boolean isCachedData) {

    }

    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public void release() {
        // After the base release, the view is destroyed and the load listener dropped, so later
        // load events are only logged and never reach the adapter.
        super.release();
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdLoadListener != null) {
            mAdLoadListener = null;
        }
    }

    @Override
    public void sendWinNotification(long prise) {

    }

    @Override
    public void sendLossNotification(long failPrice, int lastLevelAdnType, String lastLevelThirdAdnType) {

    }

    @Override
    public void setSlotPosition(int slotPosition) {

    }

    @Override
    public void setComponentPosition(int componentPosition) {

    }

    @Override
    public void setElementPosition(int elementPosition) {

    }

    @Override
    public void setIntervalTime(long intervalTime) {

    }

    /**
     * The adapter calls this right after build, before starting the request.
     */
    public void setAdLoadListener(AdLoadListener adLoadListener) {
        mAdLoadListener = adLoadListener;
    }

    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int code, String msg);
    }

    /**
     * Adds the banner view to the base express builder; build hands this builder to the
     * constructor, which attaches the event listener at once.
     */
    public static class Builder extends ThirdPartExpressDataAd.Builder {
        private BannerAdView mAdView;

        public YandexBannerDataAd build() {
            return new YandexBannerDataAd(this);
        }

        public Builder setBannerAd(BannerAdView adView) {
            this.mAdView = adView;
            return this;
        }
    }
}
