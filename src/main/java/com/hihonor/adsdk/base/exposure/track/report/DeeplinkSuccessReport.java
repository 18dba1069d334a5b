package com.hihonor.adsdk.base.exposure.track.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.exposure.track.event.BaseTrack;

import java.util.List;

/**
 * Tracking of an ad's deeplink that opened its app (sent to the ad's dpSuccess urls): the click type
 * and sub type that led to it, code 0.
 */
public class DeeplinkSuccessReport extends BaseTrack {
    public DeeplinkSuccessReport(int clickType, int clickSubType) {
        fillEvent(clickType, 0, "success");
        macroParams.put("__CLICK_SUB_TYPE__", String.valueOf(clickSubType));
    }

    @Override
    public int getType() {
        // Nothing in the SDK gives the deeplink result its own type; it goes as the status event.
        return 3;
    }

    public void report(@NonNull BaseAd baseAd, List<String> urls) {
        track(baseAd, urls);
    }
}
