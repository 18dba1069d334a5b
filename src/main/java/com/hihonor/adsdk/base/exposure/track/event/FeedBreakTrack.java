package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Tracking of a feed video paused before its end: the second and the percent it stopped at.
 */
public class FeedBreakTrack extends BaseTrack {
    public FeedBreakTrack(long currentSecond, int currentPercent) {
        macroParams.put("__PLAY_TIME__", String.valueOf(currentSecond));
        macroParams.put("__PLAY_PERCENT__", String.valueOf(currentPercent));
        macroParams.put("__TIME__", System.currentTimeMillis() + "");
    }

    @Override
    public int getType() {
        return 20;
    }
}
