package com.hihonor.adsdk.base.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.PlainEventReport;
import com.hihonor.adsdk.base.report.hianalytics.event.ShowEffectReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * An ad that renders itself: the ad of one BaseAdInfo with the view the media places. The view is
 * either the BaseAdView the ad was built with, bound to this ad, or one a subclass builds into
 * expressAdView. Once released (expressAdState 1) no view is handed out any more.
 */
public class BaseExpressAdImpl extends BaseAdImpl implements BaseExpressAd {
    private static final String TAG = "BaseExpressAdImpl";

    @Nullable
    protected BaseAdView mBaseAdView;

    /**
     * The view a subclass built for this ad, handed out by getExpressAdView.
     */
    @Nullable
    protected View expressAdView;

    /**
     * 0 while the ad may be shown, 1 once released.
     */
    protected int expressAdState;

    private int slotPosition = -1;

    @SuppressWarnings("unchecked")
    public BaseExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo adInfo) {
        super(adInfo);
        this.mBaseAdView = baseAdView;
        if (baseAdView != null) {
            baseAdView.bindAd(this);
        }
    }

    @Override
    public View getExpressAdView() {
        if (expressAdState != 0) {
            AdLogger.debug(TAG, "getExpressAdView, ad released");
            return null;
        }
        if (expressAdView == null) {
            expressAdView = mBaseAdView;
        }
        return expressAdView;
    }

    public int getSlotPosition() {
        return slotPosition;
    }

    public void setSlotPosition(int slotPosition) {
        this.slotPosition = slotPosition;
    }

    /**
     * The page started to render this ad.
     */
    public void reportBeginRender() {
        new PlainEventReport(getAdUnitId(), PrimaryEventFactory.adInfoEvent(adInfo))
            .addParam("render_stage", "0").report();
    }

    /**
     * The page rendered this ad.
     */
    public void reportRenderSuccess() {
        new PlainEventReport(getAdUnitId(), PrimaryEventFactory.adInfoEvent(adInfo))
            .addParam("render_stage", "1").report();
    }

    /**
     * The ad was seen: the share of it on screen (percent) and for how long (ms).
     */
    public void reportShowEffect(int area, long time) {
        new ShowEffectReport(getAdUnitId(), PrimaryEventFactory.adInfoEvent(adInfo), 0, area, time,
            area, time).report();
    }

    @Override
    public void release() {
        expressAdState = 1;
        expressAdView = null;
        if (mBaseAdView != null) {
            mBaseAdView.release();
            mBaseAdView = null;
        }
    }
}
