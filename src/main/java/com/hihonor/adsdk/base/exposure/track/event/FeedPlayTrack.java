package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Tracking of a feed video started by the user, sent to the ad's own urls of that event.
 */
public class FeedPlayTrack extends BaseTrack {
    public FeedPlayTrack() {
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 18;
    }
}
