package com.hihonor.adsdk.base.exposure.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.track.event.BaseEvent;

import java.util.List;

/**
 * A tracking event of an ad that is sent to tracking urls the caller picks (the ad's common,
 * click, close or video urls), with the ad's ids.
 */
public abstract class BaseTrack extends BaseEvent {
    /**
     * Action, code and message of the event, stamped with the time.
     */
    protected void fillEvent(int action, int code, String msg) {
        macroParams.put("__ACTION__", String.valueOf(action));
        macroParams.put("__CODE__", String.valueOf(code));
        macroParams.put("__MSG__", msg == null ? "" : msg);
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    public void track(@NonNull BaseAd baseAd, List<String> urls) {
        sendTrack(baseAd.getAdId(), baseAd.getAdUnitId(), baseAd.getRequestId(), urls);
    }
}
