package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Tracking of a feed video that started playing by itself, sent to the ad's own urls of that event.
 */
public class FeedAutoPlayTrack extends BaseTrack {
    public FeedAutoPlayTrack() {
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 19;
    }
}
