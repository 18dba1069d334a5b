/*
 * Wraps a loaded Yandex AppOpenAd as the SDK's splash ad. The constructor takes the ad from the
 * builder and at once attaches an event listener. That listener turns Yandex show, dismiss and
 * click callbacks into analytics reports and then into calls on the inherited mAdListener. showAd
 * displays the ad on a live activity, and the events that follow reach the media only through that
 * listener. The three reports share one lazily built report bean, and most other SplashExpressAd
 * methods return fixed empty values or do nothing.
 */
package com.hihonor.adsdk.oversea.adapter.yandex.splash;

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
import com.hihonor.adsdk.oversea.common.utils.LifecycleUtils;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexSplashDataAd extends ThirdPartExpressDataAd implements SplashExpressAd {
    private static final String TAG = "YandexSplashDataAd";

    /**
     * Created on the first report and reused afterwards, so every event from this ad carries the
     * same ids and fields.
     */
    private AggReportAdBean mAggReportAdBean;

    /**
     * Null when the builder never received setAppOpenAd. In that case setAdListener and showAd
     * only log, and the ad never shows or reports.
     */
    private final AppOpenAd mAppOpenAd;

    public YandexSplashDataAd(Builder builder) {
        super(builder);
        this.mAppOpenAd = builder.mAppOpenAd;
        // The listener is attached during construction, so any later show of this AppOpenAd
        // reports through this object.
        setAdListener();
    }

    /**
     * The bean keeps the values the getters return at the first report. Its ad count is fixed at
     * 1, and its platform id matches the "51" from getAdnType.
     */
    private AggReportAdBean getmAggReportAdBean() {
        if (mAggReportAdBean != null) {
            return mAggReportAdBean;
        }
        mAggReportAdBean = new AggReportAdBean.Builder()
                .setAdId(getAdId())
                .setAdRequestId(getRequestId())
                .setRenderType(getRenderType())
                .setLevel(getLevel())
                .setAdCount(1)
                .setThirdAdUnitId(getThirdAdUnitId())
                .setAdType(Integer.valueOf(getAdType()))
                .setMediaRequestId(getMediaRequestId())
                .setThirdPlatformId("51")
                .setBrandType("yandex")
                .build();
        return mAggReportAdBean;
    }

    /**
     * Sends a click report: the shared bean is wrapped in a FoldStatusEvent together with the ad
     * unit id and a ReportEvent derived from the same bean.
     */
    private void reportAdClicked() {
        AggReportAdBean currentAdInfo = getmAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(currentAdInfo);
        FoldStatusEvent foldStatusEvent = new FoldStatusEvent(currentAdInfo, getAdUnitId(), reportEvent, 0);
        foldStatusEvent.sendEventWithChannel();
    }

    /**
     * Called from onAdShown, not from onAdImpression, so an impression is counted when Yandex
     * reports the ad as shown.
     */
    private void reportAdImpression() {
        AggReportAdBean currentAdInfo = getmAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(currentAdInfo);
        AggAdEvent aggAdEvent = new AggAdEvent(currentAdInfo, getAdUnitId(), reportEvent);
        aggAdEvent.sendEventWithChannel();
    }

    /**
     * Called from onAdDismissed. It sends an ErrorMessageEvent with a fixed message and adds a
     * closed_action parameter carrying the text "1".
     */
    private void reportAdSkip() {
        AggReportAdBean currentAdInfo = getmAggReportAdBean();
        ReportEvent reportEvent = MainEventFactory.fromAggReport(currentAdInfo);
        int closedAction = 1;
        ErrorMessageEvent errorMessageEvent = new ErrorMessageEvent(currentAdInfo, getAdUnitId(),
                reportEvent, 2, "jumpOverClose and isClick true");
        errorMessageEvent.addParam("closed_action", String.valueOf(closedAction));
        errorMessageEvent.sendEventWithChannel();
    }

    private void setAdListener() {
        if (mAppOpenAd == null) {
            Logger2.warn(TAG, "setAdListener mAppOpenAd is null");
            return;
        }
        mAppOpenAd.setAdEventListener(new AppOpenAdEventListener() {
            @Override
            public void onAdShown() {
                Logger2.info(TAG, "onAdShown");
                // 广告展示
                reportAdImpression();
                // The report is sent before this check, so analytics still record the event when
                // no media listener is set.
                if (mAdListener == null) {
                    Logger2.warn(TAG, "onAdShown mAdListener is null");
                    return;
                }
                mAdListener.onAdImpression();
            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {
                Logger2.warn(TAG, "onAdFailedToShow#code:msg:" + adError.getDescription());
                if (mAdListener == null) {
                    Logger2.warn(TAG, "onAdFailedToShow mAdListener is null");
                    return;
                }
                // A failed show reaches the media as a skip with 0, the same call a dismissal
                // makes, but no report is sent for it.
                mAdListener.onAdSkip(0);
            }

            @Override
            public void onAdDismissed() {
                Logger2.info(TAG, "onAdDismissed");
                // 广告关闭
                reportAdSkip();
                if (mAdListener == null) {
                    Logger2.warn(TAG, "onAdDismissed mAdListener is null");
                    return;
                }
                mAdListener.onAdSkip(0);
            }

            @Override
            public void onAdClicked() {
                Logger2.info(TAG, "onAdClicked");
                // 广告点击
                reportAdClicked();
                if (mAdListener == null) {
                    Logger2.warn(TAG, "onAdClicked mAdListener is null");
                    return;
                }
                mAdListener.onAdClicked();
            }

            // Yandex's separate impression callback only logs, and impression tracking relies on
            // onAdShown.
            @Override
            public void onAdImpression(@Nullable ImpressionData impressionData) {
                Logger2.info(TAG, "onAdImpression");
                // 暂不回传
            }
        });
    }

    /**
     * The same "51" string is used as the third platform id in the report bean.
     */
    @Override
    public String getAdnType() {
        return "51";
    }

    /**
     * Bidding win and loss notices are ignored for this network.
     */
    @Override
    public void sendWinNotification(long biddingPrice) {

    }

    @Override
    public void sendLossNotification(long biddingPrice, int lossReason, String adnId) {

    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    /**
     * No view is rendered here, so display goes through showAd instead.
     */
    @Override
    public View getExpressAdView(@Nullable SplashRenderListener listener) {
        return null;
    }

    @Override
    public void setFloatViewTimeout(long millis) {

    }

    @Override
    public int showFloatView(@NonNull Activity activity, OnVideoPlayListener onVideoPlayListener, OnFloatVideoDismissListener dismissListener) {
        return 0;
    }

    @Override
    public void dismissFloatView(@NonNull Context context) {

    }

    /**
     * Always reports the ad as not cached, and the setter below discards its argument.
     */
    @Override
    public boolean isCachedData() {
        return false;
    }

    @Override
    public void setCachedData(boolean isCachedData) {

    }

    /**
     * This 0 is also the render type written into the report bean.
     */
    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public AdExt getAdExt() {
        return null;
    }

    /**
     * The container view is not used, because Yandex shows the ad on the activity itself. If the
     * activity is not alive or the ad is missing, the method returns after a log and no listener
     * callback follows.
     */
    @Override
    public void showAd(ViewGroup view, Activity activity) {
        if (!LifecycleUtils.isActivityAlive(activity)) {
            Logger2.warn(TAG, "showAd activity is null");
            return;
        }
        if (mAppOpenAd == null) {
            Logger2.warn(TAG, "showAd mAppOpenAd is null");
            return;
        }
        mAppOpenAd.show(activity);
    }

    @Override
    public void setLogoResId(int drawableId) {

    }

    @Override
    public void setLogoView(Bitmap vBitmap) {

    }

    @Override
    public void setSlotPosition(int position) {
    }

    @Override
    public void setComponentPosition(int position) {

    }

    @Override
    public void setElementPosition(int position) {

    }

    @Override
    public void setMediaNameString(String name) {

    }

    @Override
    public void setMediaNameResId(int drawableId) {

    }

    @Override
    public void setMediaCopyrightString(String mediaCopyrightString) {

    }

    @Override
    public void setMediaCopyrightResId(int drawableId) {

    }

    @Override
    public void setLogoArea(View view) {
    }

    @Override
    public void setLogoArea(View view, int logoPosition) {

    }

    @Override
    public AdDislike getAdDislike() {
        return null;
    }

    /**
     * The report bean receives this 3 through Integer.valueOf as its ad type.
     */
    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public String getBriefIntroduction() {
        return "";
    }

    @Override
    public double getShakeAngle() {
        return 0;
    }

    @Override
    public int getImpDuration() {
        return 0;
    }

    @Override
    public double getShakeDuration() {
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
    public int getAdFlagFontSize() {
        return 0;
    }

    @Override
    public int getBrandFontSize() {
        return 0;
    }

    @Override
    public int getSkipFontSize() {
        return 0;
    }

    @Override
    public long getDownloadTimes() {
        return 0;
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
    public ExpandAsset getExpandAsset() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getActionTips() {
        return "";
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public String getTargetTips() {
        return "";
    }

    /**
     * Adds only the AppOpenAd to the inherited builder; the other fields are set through the base
     * builder's setters and read by super(builder).
     */
    public static class Builder extends ThirdPartExpressDataAd.Builder{
        private AppOpenAd mAppOpenAd;

        public Builder() {
        }

        public Builder setAppOpenAd(AppOpenAd appOpenAd) {
            mAppOpenAd = appOpenAd;
            return this;
        }

        /**
         * Each call creates a new wrapper, and its constructor attaches that wrapper's event
         * listener to the ad.
         */
        public YandexSplashDataAd build() {
            return new YandexSplashDataAd(this);
        }
    }
}
