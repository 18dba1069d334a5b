package com.hihonor.adsdk.oversea.base.widget.base;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ItemClickEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.LinkedHashMap;

/**
 * The click record of an ad element that is not an ad view (the splash float video and its
 * frame): it holds the bound ad and what the touch gave (down and up time, the element's size,
 * whether a click began) and reports the click with them. Twin of the domestic AdButtonBase.
 */
public class ClickEventTracker {
    private static final String TAG = "ClickEventTracker";

    @Nullable
    private BaseAd ad;

    private long downTime;

    private long upTime;

    private int viewWidth;

    private int viewHeight;

    private int clickFlag;

    public void bindAd(BaseAd baseAd) {
        ad = baseAd;
        clickFlag = 0;
    }

    /**
     * Marks the element clicked by a touch; the next report carries the flag.
     */
    public void beginClick() {
        clickFlag = 1;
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

    /**
     * Reports a click on the ad: where the finger went down and up, the click's type and sub type,
     * the pressures and the action type.
     */
    public void reportClick(Point downPoint, Point upPoint, int clickType, float upPressure, float downPressure,
            int clickSubType, int actionType) {
        BaseAd current = ad;
        if (current == null) {
            Logger2.warn(TAG, "reportClick, no ad bound");
            return;
        }
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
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
        fields.put("click_flag", String.valueOf(clickFlag));
        fields.put("view_width", String.valueOf(viewWidth));
        fields.put("view_height", String.valueOf(viewHeight));
        if (upTime >= downTime && downTime > 0) {
            fields.put("press_time", String.valueOf(upTime - downTime));
        }
        new ItemClickEvent(fields, current.getItemPosition(), clickType, current.getAdUnitId(),
                MainEventFactory.fromAd(current), clickSubType).report();
    }
}
