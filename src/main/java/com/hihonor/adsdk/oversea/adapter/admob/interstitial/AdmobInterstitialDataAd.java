/*
 * Presents a loaded Google Mobile Ads interstitial as the SDK's InterstitialExpressAd. The
 * constructor installs a FullScreenContentCallback, so each impression, click and dismissal is
 * first sent as an aggregate report event and then forwarded to the inherited mAdListener when one
 * is set. show displays the ad on the given Activity, and release drops the ad after the base
 * release. Most remaining interface methods return fixed empty values or do nothing.
 */
package com.hihonor.adsdk.oversea.adapter.admob.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggAdEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.FoldStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdmobInterstitialDataAd extends ThirdPartExpressDataAd implements InterstitialExpressAd {
    private static final String TAG = "AdmobInterstitialDataAd";
    /**
     * Null when the builder supplied none or after release; setAdListener and show check it before
     * use.
     */
    private InterstitialAd rewardedAd;
    /**
     * Created on the first report and reused by all three report methods.
     */
    private AggReportAdBean reportBean;

    public AdmobInterstitialDataAd(Builder builder) {
        super(builder);
        rewardedAd = builder.rewardedAd;
        // Runs in the constructor, so the callbacks are installed before show can be called.
        setAdListener();
    }

    private AggReportAdBean getmAggReportAdBean() {
        if (reportBean != null) {
            return reportBean;
        } else {
            // Captures the ad id, request ids, level and other values as they are at the first
            // report; later changes to them are not picked up. Brand and platform id are fixed.
            reportBean = new AggReportAdBean.Builder()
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
            return reportBean;
        }
    }

    private void reportAdImpression() {
        AggReportAdBean bean = getmAggReportAdBean();
        // Each report builds a fresh ReportEvent from the cached bean; impressions are sent as
        // AggAdEvent.
        ReportEvent reportEvent = MainEventFactory.fromAggReport(bean);
        new AggAdEvent(bean, getAdUnitId(),reportEvent).sendEventWithChannel();
    }

    private void reportAdClicked() {
        AggReportAdBean bean = getmAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(bean);
        // Clicks go out as FoldStatusEvent with a trailing 0.
        new FoldStatusEvent(bean, getAdUnitId(),reportEvent, 0).sendEventWithChannel();
    }

    private void reportAdClosed() {
        AggReportAdBean bean = getmAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(bean);
        // Dismissals go out as ErrorMessageEvent with 1 and a fixed message text.
        new ErrorMessageEvent(bean, getAdUnitId(),reportEvent, 1,
                "Admob Interstitial Close and isClick true").sendEventWithChannel();
    }

    private void setAdListener() {
        if (rewardedAd == null) {
            Logger2.error(TAG, "setAdListener mRewardedInterstitialAd is null");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Logger2.info(TAG, (Object) "The ad was clicked.");
                // Reporting comes before the listener null check, so the event is sent even when
                // no listener is set; the same order holds for dismissals and impressions.
                reportAdClicked();
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Logger2.info(TAG, (Object) "The ad was dismissed.");
                reportAdClosed();
                if (mAdListener == null) {
                    Logger2.error(TAG, "onAdDismissedFullScreenContent mAdListener is null");
                    return;
                }
                mAdListener.onAdClosed();
            }

            // A show failure is only logged, with code and message when adError is non-null;
            // nothing is reported and no listener is told.
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                Logger2.info(TAG, (Object) ("The ad failed to show"
                        + (adError != null ? ""
                        + " ,code:" + adError.getCode() + " ,msg:"
                        + adError.getMessage()
                        : ".adError=null")));
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Logger2.info(TAG, (Object) "The ad recorded an impression.");
                reportAdImpression();
                if (mAdListener == null) {
                    Logger2.error(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdImpression();
            }

            // Only logged; no report and no listener call.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Logger2.info(TAG, (Object) "The ad was shown.");
            }
        });
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAdType() {
        // Fixed value, also written into the report bean through getAdType.
        return 5;
    }

    @Override
    public String getActionType() {
        // Like the getters that follow, this returns a fixed empty value without looking at the
        // loaded ad.
        return "";
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public AdDislike getAdDislike() {
        return null;
    }

    @Override
    public long getDownloadTimes() {
        return 0L;
    }

    @Override
    public ExpandAsset getExpandAsset() {
        return null;
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    /**
     * The position setters and the bidding notifications below are empty, so their arguments are
     * discarded.
     */
    @Override
    public void setSlotPosition(int slotPosition) {

    }

    @Override
    public void setElementPosition(int elementPosition) {

    }

    @Override
    public void setComponentPosition(int componentPosition) {

    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public void sendWinNotification(long price) {

    }

    @Override
    public void sendLossNotification(long biddingPrice, int lossReason, String winSlotAdType) {

    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public String getLabelNames() {
        return "";
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    /**
     * The flag is not stored; isCachedData still returns false.
     */
    @Override
    public void setCachedData(boolean cachedData) {
    }

    @Override
    public void release() {
        // Base release runs first; clearing rewardedAd then makes show return early.
        super.release();
        rewardedAd = null;
    }

    @Override
    public void show(Activity context) {
        // Both checks only log and return, so a released ad or a null Activity shows nothing.
        if (rewardedAd == null) {
            Logger2.error(TAG, "show mRewardedInterstitialAd is null");
            return;
        }
        if (context == null) {
            Logger2.error(TAG, "show activity is null");
            return;
        }
        rewardedAd.show(context);
    }

    /**
     * Adds only the interstitial to the base builder's fields; build passes the builder to the
     * constructor, which reads rewardedAd from it.
     */
    public static final class Builder extends ThirdPartExpressDataAd.Builder {
        private InterstitialAd rewardedAd;

        public AdmobInterstitialDataAd.Builder setRewardedAd(InterstitialAd unifiedRewardedInterstitialAd) {
            this.rewardedAd = unifiedRewardedInterstitialAd;
            return this;
        }

        public AdmobInterstitialDataAd build() {
            return new AdmobInterstitialDataAd(this);
        }
    }
}
