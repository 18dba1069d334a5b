/*
 * Receives AdMob's lifecycle callbacks for one native ad, forwards clicks and impressions to the
 * platform listener given through setListener, and reports impression, open and click analytics
 * events. The data ad is reached through a weak reference that is set after loading. Until it is
 * set, or after it has been collected, reports are skipped with a log line, while listener
 * forwarding still happens. Each report rebuilds an AggReportAdBean from the data ad's current
 * values. Load failure and the loaded, closed and opened-without-data-ad cases only log here.
 */
package com.hihonor.adsdk.oversea.adapter.admob.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggAdEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.AggReportAdBean;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.ErrorCodeEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg.FoldStatusEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.lang.ref.WeakReference;

import com.google.android.gms.ads.LoadAdError;

public class AdmobNativeAdListener extends com.google.android.gms.ads.AdListener {

    private static final String LOG_TAG = "AdmobNativeAdListener";

    /**
     * Null until setNativeDataAd runs; it is weak so this listener does not keep the data ad
     * alive.
     */
    private WeakReference<AdmobNativeDataAd> adDataRef;
    /**
     * Optional; forwarding is skipped while it is null.
     */
    private AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setNativeDataAd(AdmobNativeDataAd admobNativeDataAd) {
        // Replaces any earlier reference, so only the most recently set data ad is reported.
        adDataRef = new WeakReference<>(admobNativeDataAd);
    }

    @Override
    public void onAdClicked() {
        Logger2.info(LOG_TAG, "onAdClicked");
        if (listener != null) {
            listener.onAdClicked();
        }
        reportAdClicked(0);
    }

    @Override
    public void onAdClosed() {
        Logger2.info(LOG_TAG, "onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger2.info(LOG_TAG, "onAdFailedToLoad");
    }

    @Override
    public void onAdImpression() {
        Logger2.info(LOG_TAG, "onAdImpression");
        // The listener is notified before the data-ad lookup, so it fires even when the report is
        // skipped.
        if (listener != null) {
            listener.onAdImpression();
        }
        // 上报
        AdmobNativeDataAd admobNativeDataAd = getNativeDataAd();
        if (admobNativeDataAd == null) {
            Logger2.info(LOG_TAG, "onAdImpression admobNativeDataAd is null");
            return;
        }
        AggReportAdBean aggReportAdBean = buildReportBean(admobNativeDataAd);
        ReportEvent reportEvent = MainEventFactory.fromAggReport(aggReportAdBean);
        new AggAdEvent(aggReportAdBean, getAdUnitId(), reportEvent).report();
    }

    @Override
    public void onAdLoaded() {
        Logger2.info(LOG_TAG, "onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        Logger2.info(LOG_TAG, "onAdOpened");
        AdmobNativeDataAd admobNativeDataAd = getNativeDataAd();
        if (admobNativeDataAd == null) {
            Logger2.info(LOG_TAG, "onAdOpened admobNativeDataAd is null");
            return;
        }
        AggReportAdBean aggReportAdBean = buildReportBean(admobNativeDataAd);
        ReportEvent reportEvent = MainEventFactory.fromAggReport(aggReportAdBean);
        new ErrorCodeEvent(aggReportAdBean, getAdUnitId(), reportEvent).report();
    }

    @Override
    public void onAdSwipeGestureClicked() {
        Logger2.info(LOG_TAG, "onAdSwipeGestureClicked");
        // A swipe gesture reaches the platform listener as an ordinary click; only the reported
        // click area of 4 tells the two apart.
        if (listener != null) {
            listener.onAdClicked();
        }
        reportAdClicked(4);
    }

    private void reportAdClicked(int clickArea) {
        // Shared by both click paths; it reports nothing once the data ad is unreachable.
        AdmobNativeDataAd admobNativeDataAd = getNativeDataAd();
        if (admobNativeDataAd == null) {
            Logger2.info(LOG_TAG, "reportAdClicked admobNativeDataAd is null");
            return;
        }
        AggReportAdBean aggReportAdBean = buildReportBean(admobNativeDataAd);
        ReportEvent reportEvent = MainEventFactory.fromAggReport(aggReportAdBean);
        new FoldStatusEvent(aggReportAdBean, getAdUnitId(), reportEvent, clickArea).report();
    }

    @Nullable
    private AdmobNativeDataAd getNativeDataAd() {
        if (adDataRef == null) {
            Logger2.error(LOG_TAG, "getAdmobNativeDataAd admobNativeDataAdRef is null");
            return null;
        }
        return adDataRef.get();
    }

    private AggReportAdBean buildReportBean(@NonNull AdmobNativeDataAd admobNativeDataAd) {
        // Ad count is always 1, and the brand type and third platform id are fixed strings, so
        // every event from this listener carries those same values.
        return new AggReportAdBean.Builder()
            .setAdId(admobNativeDataAd.getAdId()) // 广告ID
            .setAdRequestId(admobNativeDataAd.getRequestId()) // 请求id
            .setRenderType(admobNativeDataAd.getRenderType()) // 渲染样式
            .setLevel(admobNativeDataAd.getLevel()) // 广告 level
            .setAdCount(1)
            .setThirdAdUnitId(admobNativeDataAd.getThirdAdUnitId()) // 广告位ID
            .setAdType(admobNativeDataAd.getAdType()) // 广告类型
            .setMediaRequestId(admobNativeDataAd.getMediaRequestId()) // 广告请求
            .setBrandType("admob") // 三方平台
            .setThirdPlatformId("50")
            .build();
    }

    private String getAdUnitId() {
        // Looks the data ad up again and returns an empty string if it is gone, so the event still
        // gets a non-null id.
        ThirdPartExpressDataAd expressDataAd = getNativeDataAd();
        if (expressDataAd == null) {
            Logger2.error(LOG_TAG, "getAdUnitId, admobNativeDataAd is null");
            return "";
        }
        return expressDataAd.getAdUnitId();
    }
}
