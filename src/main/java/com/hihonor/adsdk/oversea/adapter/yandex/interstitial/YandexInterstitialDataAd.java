/*
 * Wraps a loaded Yandex InterstitialAd as the SDK's interstitial express ad, so callers can show
 * it and receive callbacks. The constructor takes the ad from the builder and registers an event
 * listener on it at once. That listener turns Yandex dismiss, click and impression events into
 * analytics reports, then into mAdListener callbacks. All three reports share one AggReportAdBean,
 * built lazily from this ad's identifiers and then cached. release detaches the listener and drops
 * the ad, after which show only logs. The remaining interface getters and setters return fixed
 * empty, zero, false or null values, or do nothing.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.hihonor.adsdk.oversea.common.utils.LifecycleUtils;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public class YandexInterstitialDataAd extends ThirdPartExpressDataAd implements InterstitialExpressAd {
    private static final String TAG = "YandexInterstitialDataAd";
    /**
     * Built on the first report and reused by every later one; null until then.
     */
    private AggReportAdBean mAggReportAdBean;
    private InterstitialAd mInterstitialAd;

    /**
     * Adds the Yandex ad to the fields collected by the base builder.
     */
    public static final class Builder extends ThirdPartExpressDataAd.Builder {
        private InterstitialAd mInterstitialAd;

        public Builder setInterstitialAd(InterstitialAd interstitialAd) {
            this.mInterstitialAd = interstitialAd;
            return this;
        }

        public YandexInterstitialDataAd build() {
            return new YandexInterstitialDataAd(this);
        }
    }

    public YandexInterstitialDataAd(Builder builder) {
        super(builder);
        this.mInterstitialAd = builder.mInterstitialAd;
        // Registering here means events are wired before any show; a null ad only logs, so that
        // instance sends no reports or callbacks.
        setAdListener();
    }

    @Override
    public void setCachedData(boolean isCachedData) {
    }

    @Override
    public int getAdType() {
        // Fixed type code, also copied into the report bean by getAggReportAdBean.
        return 5;
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public String getAdnType() {
        // Same platform id that getAggReportAdBean passes to setThirdPlatformId.
        return "51";
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    @Override
    public ExpandAsset getExpandAsset() {
        return null;
    }

    @Override
    public void sendLossNotification(long secondPrice, int lossType, String adnId) {
    }

    @Override
    public void sendWinNotification(long secondPrice) {
    }

    @Override
    public void setSlotPosition(int slotPosition) {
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
    public String getLabelNames() {
        return "";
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
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public void setComponentPosition(int componentPosition) {
    }

    @Override
    public void setElementPosition(int elementPosition) {
    }

    @Override
    public void show(Activity activity) {
        // A missing or finished activity stops here after logging, with no callback to the caller.
        if (!LifecycleUtils.isActivityAlive(activity)) {
            Logger2.error(TAG, "show activity is not enable");
            return;
        }
        // Reading the field once means the null check and the show call use the same reference,
        // even if release clears the field in between.
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd == null) {
            Logger2.error(TAG, "show mInterstitialAd is null");
            return;
        }
        interstitialAd.show(activity);
    }

    @Override
    public void release() {
        // Base cleanup runs first. A second release skips the block because the field is already
        // null.
        super.release();
        if (this.mInterstitialAd != null) {
            // Clearing the listener stops the Yandex ad from calling back into this released
            // object.
            this.mInterstitialAd.setAdEventListener(null);
            this.mInterstitialAd = null;
        }
    }

    private void setAdListener() {
        if (this.mInterstitialAd == null) {
            Logger2.error(TAG, "setAdListener mInterstitialAd is null");
            return;
        }
        // onAdShown and onAdFailedToShow only log; dismiss, click and impression also report and
        // notify.
        this.mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {

            @Override // com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
            public void onAdShown() {
                Logger2.debug(YandexInterstitialDataAd.TAG, "The ad was shown.");
            }

            @Override // com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
            public void onAdFailedToShow(@NonNull AdError adError) {
                Logger2.debug(YandexInterstitialDataAd.TAG, "The ad failed to show" + (adError != null ? "msg:" + adError.getDescription() : ".adRequestError=null"));
            }

            @Override // com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
            public void onAdDismissed() {
                Logger2.debug(YandexInterstitialDataAd.TAG, "The ad was dismissed.");
                // The close report is sent before mAdListener is checked, so it is recorded even
                // when no app listener is set; click and impression follow the same order.
                YandexInterstitialDataAd.this.reportAdCloseClicked();
                if (YandexInterstitialDataAd.this.mAdListener == null) {
                    Logger2.error(YandexInterstitialDataAd.TAG, "setAdListener mAdListener is null");
                    return;
                }
                YandexInterstitialDataAd.this.mAdListener.onAdClosed();
            }

            @Override // com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
            public void onAdClicked() {
                Logger2.debug(YandexInterstitialDataAd.TAG, "The ad was clicked.");
                YandexInterstitialDataAd.this.reportAdClicked();
                if (YandexInterstitialDataAd.this.mAdListener == null) {
                    Logger2.error(YandexInterstitialDataAd.TAG, "setAdListener mAdListener is null");
                    return;
                }
                YandexInterstitialDataAd.this.mAdListener.onAdClicked();
            }

            @Override // com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
            public void onAdImpression(@Nullable ImpressionData impressionData) {
                Logger2.debug(YandexInterstitialDataAd.TAG, "The ad recorded an impression.");
                YandexInterstitialDataAd.this.reportAdImpression();
                if (YandexInterstitialDataAd.this.mAdListener == null) {
                    Logger2.error(YandexInterstitialDataAd.TAG, "setAdListener mAdListener is null");
                    return;
                }
                YandexInterstitialDataAd.this.mAdListener.onAdImpression();
            }
        });
    }

    /**
     * Values are read from the getters on first use only, so later changes to ad id, request id or
     * level do not reach any report.
     */
    private AggReportAdBean getAggReportAdBean() {
        AggReportAdBean aggReportAdBean = this.mAggReportAdBean;
        if (aggReportAdBean != null) {
            return aggReportAdBean;
        }
        AggReportAdBean build = new AggReportAdBean.Builder()
                .setAdId(getAdId())
                .setAdRequestId(getRequestId())
                .setRenderType(getRenderType())
                .setLevel(getLevel())
                .setAdCount(1)
                .setThirdAdUnitId(getThirdAdUnitId())
                .setAdType(getAdType())
                .setMediaRequestId(getMediaRequestId())
                .setBrandType("yandex")
                .setThirdPlatformId("51").build();
        this.mAggReportAdBean = build;
        return build;
    }

    private void reportAdClicked() {
        AggReportAdBean aggReportAdBean = getAggReportAdBean();
        ReportEvent fromAggReport = MainEventFactory.fromAggReport(aggReportAdBean);
        // A click is sent as a FoldStatusEvent with a final argument of 0. Like the other reports,
        // it pairs the shared bean with a ReportEvent made from it.
        new FoldStatusEvent(aggReportAdBean, getAdUnitId(), fromAggReport, 0).sendEventWithChannel();
    }

    private void reportAdCloseClicked() {
        AggReportAdBean aggReportAdBean = getAggReportAdBean();
        ReportEvent fromAggReport = MainEventFactory.fromAggReport(aggReportAdBean);
        // A dismiss is sent as an ErrorMessageEvent with code 1 and the text "Close and isClick
        // true".
        new ErrorMessageEvent(aggReportAdBean, getAdUnitId(), fromAggReport, 1, "Close" + " and " + "isClick" + " true")
                .sendEventWithChannel();
    }

    private void reportAdImpression() {
        AggReportAdBean aggReportAdBean = getAggReportAdBean();
        ReportEvent fromAggReport = MainEventFactory.fromAggReport(aggReportAdBean);
        // An impression is sent as a plain AggAdEvent built from the shared bean.
        new AggAdEvent(aggReportAdBean, getAdUnitId(), fromAggReport).sendEventWithChannel();
    }
}
