/*
 * Implements the interstitial express ad, whose show step reports a plain event, hands the ad and
 * video listeners to InterstitialActivity, stamps PlayTrace's start time and then launches the
 * activity with this ad. The video listener is kept only in this object. It must be set before
 * show, and release clears it.
 */
package com.hihonor.adsdk.interstitial;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.event.PlainEventReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.PlayTrace;

public class InterstitialExpressAdImpl extends BaseExpressAdImpl implements InterstitialExpressAd {
    private OnVideoPlayListener mOnVideoPlayListener;

    public InterstitialExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo adInfo) {
        super(baseAdView, adInfo);
    }

    /**
     * The event carries the ad-info parameters plus the fixed type "3" and stage "0".
     */
    private void reportEvent(String adUnitId) {
        ReportParams adInfoEvent = PrimaryEventFactory.adInfoEvent(this.adInfo);
        new PlainEventReport(adUnitId, adInfoEvent).addParam("type", "3").addParam("stage", "0").report();
    }

    @Override
    public void release() {
        super.release();
        // Dropping the listener after super.release means any later show passes null to the
        // activity.
        this.mOnVideoPlayListener = null;
    }

    @Override
    public void setVideoListener(OnVideoPlayListener onVideoPlayListener) {
        this.mOnVideoPlayListener = onVideoPlayListener;
    }

    @Override
    public void show(Activity activity) {
        String adUnitId;
        BaseAdInfo baseAdInfo = this.adInfo;
        // With no ad info the unit id is empty, and the event is still reported.
        if (baseAdInfo == null) {
            adUnitId = "";
        } else {
            adUnitId = baseAdInfo.getAdUnitId();
        }
        reportEvent(adUnitId);
        // Both listeners are handed over before start, so they are already in place when the
        // activity is launched.
        InterstitialActivity.setAdListener(getAdListener());
        InterstitialActivity.setVideoPlayListener(this.mOnVideoPlayListener);
        // elapsedRealtime is monotonic and includes deep sleep, so the timing is not affected by
        // wall-clock changes.
        PlayTrace.startRealtime = SystemClock.elapsedRealtime();
        InterstitialActivity.start(activity, this);
    }
}
