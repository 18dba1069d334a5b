package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Tracking of a feed video played to its end: the second it ended at.
 */
public class FeedOverTrack extends BaseTrack {
    public FeedOverTrack(long currentSecond) {
        macroParams.put("__PLAY_TIME__", String.valueOf(currentSecond));
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 21;
    }
}
