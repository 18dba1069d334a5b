/*
 * Builds a click tracking event by putting the touch-down and touch-up coordinates, the click type
 * and a timestamp into the inherited macroParams map, ready for a later track call.
 */
package com.hihonor.adsdk.base.exposure.monitor.tracker;

import com.hihonor.adsdk.base.exposure.track.event.BaseTrack;

/**
 * Click monitoring: where the touch went down and up, and the click type.
 */
public class ClickTracker extends BaseTrack {
    /**
     * String.valueOf prints each float in Java's form, so 12f becomes "12.0"; __TIME__ is fixed
     * here at construction, not when the event is sent.
     */
    public ClickTracker(float downX, float downY, float upX, float upY, int clickType) {
        macroParams.put("__DOWN_X__", String.valueOf(downX));
        macroParams.put("__DOWN_Y__", String.valueOf(downY));
        macroParams.put("__UP_X__", String.valueOf(upX));
        macroParams.put("__UP_Y__", String.valueOf(upY));
        macroParams.put("__CLICK_TYPE__", String.valueOf(clickType));
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 6;
    }
}
