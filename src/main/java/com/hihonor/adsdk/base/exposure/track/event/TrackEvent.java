package com.hihonor.adsdk.base.exposure.track.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.List;

/**
 * A tracking event of an ad action with its result (e.g. a reservation: event 0 success, 1022
 * failure): the event id is its type, the result code and message go in __CODE__ and __MSG__.
 */
public class TrackEvent extends BaseTrack {
    private final int eventId;

    public TrackEvent(int eventId, String eventName, String resultCode, String resultMessage) {
        this.eventId = eventId;
        macroParams.put("__ACTION__", eventName == null ? "" : eventName);
        macroParams.put("__CODE__", resultCode == null ? "" : resultCode);
        macroParams.put("__MSG__", resultMessage == null ? "" : resultMessage);
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return eventId;
    }

    public void send(@NonNull BaseAd baseAd, List<String> urls) {
        track(baseAd, urls);
    }
}
