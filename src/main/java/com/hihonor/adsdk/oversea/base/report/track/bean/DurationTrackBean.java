/*
 * Duration report: the duration is combined with two JSON fragments into the text handed to the
 * base class along with fixed arguments.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.MultiFunctionAdapter;

/**
 * 时长上报类
 */
public class DurationTrackBean extends BaseEventTrack {
    public DurationTrackBean(int duration) {
        fillTrackParams(8, 0, "", MultiFunctionAdapter.concatWithInt(duration,
                "{\"duration\":\"", "\"}"));
    }

    @Override
    public int getEventType() {
        return 23;
    }
}
