package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.report.hianalytics.event.ChannelShowReport;
import com.hihonor.adsdk.base.report.hianalytics.event.ItemClickReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.report.hianalytics.factory.ReportParamsMapper;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.LinkedHashMap;

/**
 * The click and exposure logic of an ad element that is not a BaseAdView (a button, a float video,
 * a template action, a web page's button): it holds the bound ad and what the touch gave (down and
 * up time, the element's size, whether it was clicked), reports the ad's exposure and clicks, and
 * turns a click into the ad's action (its deeplink, else its landing page), telling the ad's
 * listener. Subclasses say which ads they handle and when a download counts as done.
 */
public class AdButtonBase {
    private static final String TAG = "AdButtonBase";

    @Nullable
    protected BaseAd mAd;

    private long downTime;
    private long upTime;
    private int viewWidth;
    private int viewHeight;
    private int clickFlag;

    public void setBaseAd(BaseAd baseAd) {
        bindAd(baseAd);
    }

    public void setAd(BaseAd baseAd) {
        bindAd(baseAd);
    }

    public void bindAd(BaseAd baseAd) {
        mAd = baseAd;
        clickFlag = 0;
    }

    @Nullable
    public BaseAd getAd() {
        return mAd;
    }

    /**
     * Whether this element handles the ad's download itself; every ad by default. No download
     * manager runs here, so a click always runs the ad's action.
     */
    protected boolean isSupportedAd(BaseAd baseAd) {
        return baseAd != null;
    }

    /**
     * Whether the ad's app download is done for the given state; never by default.
     */
    protected boolean isDownloadCompleted(BaseAd baseAd, int state) {
        return false;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setWidth(int width) {
        setViewWidth(width);
    }

    public void setHeight(int height) {
        setViewHeight(height);
    }

    /**
     * Marks the element clicked by a touch.
     */
    public void markClick() {
        clickFlag = 1;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    /**
     * Reports the ad's exposure: the share of the view on screen (percent); no show time is
     * measured here.
     */
    public void reportImpression(@Nullable View view, int showPercent) {
        BaseAd ad = mAd;
        if (ad == null) {
            AdLogger.warn(TAG, "reportImpression, no ad bound");
            return;
        }
        new ChannelShowReport(ad.getAdUnitId(), PrimaryEventFactory.adEvent(ad), 0, 0L)
            .addParam("show_percent", String.valueOf(showPercent)).report();
    }

    /**
     * Reports a click on the ad: where the finger went down and up, the click's type and sub type,
     * the pressures, the action type and the share of the view on screen.
     */
    public void reportClick(Point downPoint, Point upPoint, int clickType, float upPressure, float downPressure,
        int clickSubType, int actionType, int showPercent) {
        BaseAd ad = mAd;
        if (ad == null) {
            AdLogger.warn(TAG, "reportClick, no ad bound");
            return;
        }
        LinkedHashMap<String, String> fields = ReportParamsMapper.toAdParams(ad);
        if (downPoint != null) {
            fields.put("down_x", String.valueOf(downPoint.x));
            fields.put("down_y", String.valueOf(downPoint.y));
        }
        if (upPoint != null) {
            fields.put("up_x", String.valueOf(upPoint.x));
            fields.put("up_y", String.valueOf(upPoint.y));
        }
        fields.put("down_pressure", String.valueOf(downPressure));
        fields.put("up_pressure", String.valueOf(upPressure));
        fields.put("action_type", String.valueOf(actionType));
        fields.put("show_percent", String.valueOf(showPercent));
        fields.put("click_flag", String.valueOf(clickFlag));
        fields.put("view_width", String.valueOf(viewWidth));
        fields.put("view_height", String.valueOf(viewHeight));
        if (upTime >= downTime && downTime > 0) {
            fields.put("press_time", String.valueOf(upTime - downTime));
        }
        new ItemClickReport(fields, ad.getItemPosition(), clickType, clickSubType, ad.getAdUnitId(),
            PrimaryEventFactory.adEvent(ad)).report();
    }

    /**
     * Same as reportClick, for callers that only record the click.
     */
    public void recordClick(Point downPoint, Point upPoint, int clickType, float upPressure, float downPressure,
        int clickSubType, int actionType, int showPercent) {
        reportClick(downPoint, upPoint, clickType, upPressure, downPressure, clickSubType, actionType, showPercent);
    }

    /**
     * A click with no touch behind it (from a web page or a template): reports it and runs the
     * ad's action.
     */
    public void performClick() {
        handleClick(0);
    }

    /**
     * Reports a click of the given type and runs the ad's action: the listener hears of it, then
     * the deeplink opens, or the landing page when there is no deeplink or nothing handles it.
     */
    public void handleClick(int reportType) {
        BaseAd ad = mAd;
        if (ad == null) {
            AdLogger.warn(TAG, "handleClick, no ad bound");
            return;
        }
        reportClick(new Point(), new Point(), reportType, 0f, 0f, 0, 0, 100);
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.warn(TAG, "handleClick, sdk not initialized");
            return;
        }
        if (!BaseAdView.open(context, ad.getDeeplinkUrl())) {
            BaseAdView.open(context, ad.getLandingPageUrl());
        }
    }
}
