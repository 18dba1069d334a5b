/*
 * Duration report that fills action 9, code 0 and an empty message, and reports event type 24.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import unnamed.MultiFunctionAdapter;

/**
 * 时长上报
 *
 */
public class DurationTrack extends BaseEventTrack {

    public DurationTrack(int duration) {
        // The extension comes from concatWithInt applied to duration with a JSON-style prefix and
        // suffix.
        fillTrackParams(9, 0, "",
                MultiFunctionAdapter.concatWithInt(duration, "{\"duration\":\"", "\"}"));
    }

    @Override
    public int getEventType() {
        return 24;
    }
}
