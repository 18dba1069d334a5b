/*
 * Wraps one loaded AppOpenAd as a SplashExpressAd. The constructor stores the ad from the builder
 * and at once registers a FullScreenContentCallback, which reports clicks, impressions and
 * dismissals as analytics events and forwards them to mAdListener when it is set. showAd presents
 * the ad full screen over the given Activity. The SDK renders it, so getExpressAdView returns
 * null, and most view, font, logo, shake, bidding and metadata members are no-ops returning 0,
 * false, "" or null. The report bean is built lazily once and shared by all three report methods.
 * Instances come from AdmobSplashAdBuilder.buildAd.
 */
package com.hihonor.adsdk.oversea.adapter.admob.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.adapter.ThirdPartExpressDataAd;
import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashRenderListener;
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
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobSplashExpressAd extends ThirdPartExpressDataAd implements SplashExpressAd {
    private static final String TAG = "AdmobSplashDataAd";
    private final AppOpenAd appOpenAd;
    /**
     * Created on the first report and then reused for every later event of this ad.
     */
    private AggReportAdBean aggReportBean;

    public AdmobSplashExpressAd(AdmobSplashAdBuilder builder) {
        super(builder);
        appOpenAd = builder.appOpenAd;

        setAdListener();
    }

    /**
     * Builds the bean from this ad's getters the first time and caches it, so values such as the
     * request id are captured at that first report. getAdType and getRenderType feed their fixed
     * values in here.
     */
    private AggReportAdBean getmAggReportAdBean() {
        if (aggReportBean != null) {
           return aggReportBean;
        }
        aggReportBean = new AggReportAdBean.Builder()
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
        return aggReportBean;
    }

    /**
     * Turns the shared bean into a main event and sends it wrapped in a FoldStatusEvent.
     */
    private void reportAdClicked() {
        AggReportAdBean reportAdBean = getmAggReportAdBean();
        ReportEvent mainEvent = MainEventFactory.fromAggReport(reportAdBean);
        new FoldStatusEvent(reportAdBean, this.getAdUnitId(), mainEvent, 0).sendEventWithChannel();
    }

    private void reportAdImpression() {
        AggReportAdBean reportAdBean = getmAggReportAdBean();
        ReportEvent mainEvent = MainEventFactory.fromAggReport(reportAdBean);
        new AggAdEvent(reportAdBean, this.getAdUnitId(), mainEvent).sendEventWithChannel();
    }

    /**
     * A dismissal is sent as an ErrorMessageEvent with a fixed code and message. The extra
     * parameter closed_action is set to "1".
     */
    private void reportAdSkip() {
        AggReportAdBean reportAdBean = getmAggReportAdBean();
        ReportEvent mainEvent = MainEventFactory.fromAggReport(reportAdBean);
        new ErrorMessageEvent(reportAdBean, this.getAdUnitId(),
                mainEvent, 2, "jumpOverClose and isClick true")
                .addParam("closed_action", String.valueOf(1))
                .sendEventWithChannel();
    }

    /**
     * Called from the constructor, but each callback reads mAdListener only when it fires. A
     * listener assigned after construction therefore still gets the events.
     */
    private void setAdListener() {

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                Logger2.info(TAG, "onAdClicked");
                reportAdClicked();
                // The analytics report is sent before this check, so the event is recorded even
                // when no listener is set.
                if (mAdListener == null) {
                    Logger2.warn(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }

            // Closing the full-screen ad is reported as a skip and passed to the listener as
            // onAdSkip(0).
            @Override
            public void onAdDismissedFullScreenContent() {
                Logger2.info(TAG, "onAdDismissedFullScreenContent");
                reportAdSkip();
                if (mAdListener == null) {
                    Logger2.warn(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdSkip(0);
            }

            // A show failure sends no analytics event. The listener still gets onAdSkip(0), the
            // same end signal as a normal dismissal.
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Logger2.info(TAG, "onAdFailedToShowFullScreenContent#code:" + adError.getCode()
                        + ",msg:" + adError.getMessage());
                if (mAdListener == null) {
                    Logger2.warn(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdSkip(0);
            }

            @Override
            public void onAdImpression() {
                Logger2.info(TAG, "onAdImpression");
                reportAdImpression();
                if (mAdListener == null) {
                    Logger2.warn(TAG, "setAdListener mAdListener is null");
                    return;
                }
                mAdListener.onAdImpression();
            }

            // Only logged. The impression callback, not this one, drives reporting.
            @Override
            public void onAdShowedFullScreenContent() {
                Logger2.info(TAG, "onAdShowedFullScreenContent");
            }
        });
    }

    /**
     * Fixed value that is also written into the report bean as the ad type.
     */
    @Override
    public int getAdType() {
        return 3;
    }

    /**
     * Fixed value that is also written into the report bean as the render type.
     */
    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    /**
     * No view is returned because the ad is shown full screen by showAd rather than placed in a
     * layout.
     */
    @Override
    public View getExpressAdView(@Nullable SplashRenderListener splashRenderListener) {
        return null;
    }

    @Override
    public void setElementPosition(int elementPosition) {
    }

    @Override
    public void setSlotPosition(int slotPosition) {
    }

    @Override
    public void setComponentPosition(int componentPosition) {
    }

    @Override
    public int getAdFlagFontSize() {
        return 0;
    }

    @Override
    public int getSkipFontSize() {
        return 0;
    }

    @Override
    public int getBrandFontSize() {
        return 0;
    }

    @Override
    public int getImpDuration() {
        return 0;
    }

    @Override
    public boolean isAppAd() {
        return false;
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
    public long getDownloadTimes() {
        return 0;
    }

    @Override
    public double getShakeDuration() {
        return 0;
    }

    @Override
    public double getShakeAngle() {
        return 0;
    }

    @Override
    public double getShakeAcc() {
        return 0;
    }

    @Override
    public SellingPoint getSellingPoint() {
        return null;
    }

    @Override
    public void setLogoView(Bitmap logoBitmap) {
    }

    @Override
    public void setLogoResId(int logoResId) {
    }

    @Override
    public void setMediaNameString(String mediaName) {
    }

    @Override
    public void setMediaNameResId(int mediaNameResId) {
    }

    @Override
    public void setMediaCopyrightString(String mediaCopyrightString) {
    }

    @Override
    public void setMediaCopyrightResId(int mediaCopyrightResId) {
    }

    @Override
    public void setLogoArea(View container, int logoResId) {
    }

    @Override
    public void setLogoArea(View container) {
    }

    /**
     * Shows nothing and returns 0.
     */
    @Override
    public int showFloatView(@NonNull Activity activity, OnVideoPlayListener onVideoPlayListener, OnFloatVideoDismissListener onFloatVideoDismissListener) {
        return 0;
    }

    @Override
    public void dismissFloatView(@NonNull Context context) {
    }

    @Override
    public void setFloatViewTimeout(long timeout) {
    }

    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void setCachedData(boolean isCachedData) {
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    /**
     * Win and loss notices are ignored for this ad.
     */
    @Override
    public void sendWinNotification(long secondPrice) {
    }

    @Override
    public void sendLossNotification(long secondPrice, int lossType, String adnId) {
    }

    @Override
    public String getTargetTips() {
        return "";
    }

    @Override
    public String getActionTips() {
        return "";
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    @Override
    public String getMediaExt() {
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
    public AdDislike getAdDislike() {
        return null;
    }

    /**
     * adContainer is not used, because the SDK draws over the Activity. When either check fails,
     * the method only logs and returns, so no listener callback follows.
     */
    @Override
    public void showAd(ViewGroup adContainer,  Activity act) {
        if (act == null) {
            Logger2.warn(TAG, "showAd activity is null");
            return;
        }

        if (appOpenAd == null) {
            Logger2.warn(TAG, "showAd mAppOpenAd is null");
            return;
        }

        appOpenAd.show(act);
    }

    /**
     * The setters inherited from Builder do not return this subtype, so the adapter casts the
     * chain back before calling buildAd. setAppOpenAd must be called for the constructor to get a
     * non-null ad.
     */
    public static class AdmobSplashAdBuilder extends Builder {
        private AppOpenAd appOpenAd;

        public AdmobSplashAdBuilder setAppOpenAd(AppOpenAd appOpenAd) {
            this.appOpenAd = appOpenAd;
            return this;
        }

        public AdmobSplashExpressAd buildAd() {
            return new AdmobSplashExpressAd(this);
        }
    }
}
