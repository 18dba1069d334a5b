package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.LogFormatter2;

/**
 * 时长上报类
 */
public class DurationTrackBean extends BaseEventTrack {
    public DurationTrackBean(int duration) {
        // The payload wraps the duration as a JSON string, e.g. 1500 gives {"duration":"1500"}.
        fillTrackParams(8, 0, "", LogFormatter2.concatWithInt(duration,
                "{\"duration\":\"", "\"}"));
    }

    @Override
    public int getTrackType() {
        return 23;
    }
}
