package com.hihonor.adsdk.base.exposure.track.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.exposure.track.event.BaseTrack;

import java.util.List;

/**
 * Tracking of an ad's app (or game) that could not be started (sent to the ad's dpFail urls): the
 * error code and message, and the click type and sub type that led to it.
 */
public class StartFailReport extends BaseTrack {
    public StartFailReport(int code, String msg, int clickType, int clickSubType) {
        fillEvent(clickType, code, msg);
        macroParams.put("__CLICK_SUB_TYPE__", String.valueOf(clickSubType));
    }

    @Override
    public int getType() {
        // The twin of DeeplinkSuccessReport: the status event.
        return 3;
    }

    public void report(@NonNull BaseAd baseAd, List<String> urls) {
        track(baseAd, urls);
    }
}
