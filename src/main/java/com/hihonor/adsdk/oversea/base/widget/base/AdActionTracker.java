package com.hihonor.adsdk.oversea.base.widget.base;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.AdShowSuccessEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * The touch and show record of a full-screen ad page: the click part of ClickEventTracker, with the
 * touch held until the click is reported, and the page's exposure, reported once when the watched
 * view is shown, the page is in front and enough of the view is on screen.
 */
public class AdActionTracker extends ClickEventTracker {
    private static final String TAG = "AdActionTracker";

    private BaseAd boundAd;

    private Point downPoint;

    private Point upPoint;

    private int clickType;

    private float upPressure;

    private float downPressure;

    private int clickSubType;

    private int actionType;

    private View exposureView;

    /** Share of the watched view, in percent, that must be on screen. */
    private int minVisiblePercent;

    private boolean shown;

    private boolean paused;

    private boolean exposureReported;

    @Override
    public void bindAd(BaseAd baseAd) {
        super.bindAd(baseAd);
        boundAd = baseAd;
        exposureReported = false;
    }

    public void setTouchDownTime(long downTime) {
        setDownTime(downTime);
    }

    public void setTouchUpTime(long upTime) {
        setUpTime(upTime);
    }

    /**
     * Holds the touch of the next click report.
     */
    public void setClickInfo(Point downPoint, Point upPoint, int clickType, float upPressure, float downPressure,
            int clickSubType, int actionType) {
        this.downPoint = downPoint;
        this.upPoint = upPoint;
        this.clickType = clickType;
        this.upPressure = upPressure;
        this.downPressure = downPressure;
        this.clickSubType = clickSubType;
        this.actionType = actionType;
    }

    public void reportClick() {
        reportClick(downPoint, upPoint, clickType, upPressure, downPressure, clickSubType, actionType);
    }

    /**
     * Watches view for the exposure: it counts once minVisiblePercent of it is on screen.
     */
    public void startExposureCheck(View view, int minVisiblePercent) {
        this.exposureView = view;
        this.minVisiblePercent = minVisiblePercent;
        checkExposure();
    }

    /**
     * The ad is being shown (its video started).
     */
    public void onShow() {
        shown = true;
        checkExposure();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        checkExposure();
    }

    private void checkExposure() {
        final View view = exposureView;
        if (exposureReported || !shown || paused || view == null) {
            return;
        }
        // Posted, so the view's layout of this frame is done when its visible part is measured.
        view.post(() -> {
            if (exposureReported || paused || !isVisibleEnough(view)) {
                return;
            }
            exposureReported = true;
            BaseAd ad = boundAd;
            if (ad == null) {
                Logger2.warn(TAG, "checkExposure, no ad bound");
                return;
            }
            new AdShowSuccessEvent(ad, ad.getAdUnitId(), MainEventFactory.fromAd(ad)).report();
        });
    }

    private boolean isVisibleEnough(View view) {
        int area = view.getWidth() * view.getHeight();
        if (!view.isShown() || area <= 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        long visibleArea = (long) visible.width() * visible.height();
        return visibleArea * 100L >= (long) area * minVisiblePercent;
    }
}
