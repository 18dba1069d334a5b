/*
 * Reports a duration as action 9 with code 0, an empty message and an ext built from the duration
 * value.
 */
package com.hihonor.adsdk.base.track.event;

import unnamed.MultiFunctionAdapter;

public class DurationEvent extends BaseEventReport {

    public DurationEvent(int duration) {
        fillEvent(9, 0, "", MultiFunctionAdapter.surround(duration, "{\"duration\":\"", "\"}"));
    }

    @Override
    public int getType() {
        return 24;
    }
}
