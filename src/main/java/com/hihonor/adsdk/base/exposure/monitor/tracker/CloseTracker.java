package com.hihonor.adsdk.base.exposure.monitor.tracker;

import com.hihonor.adsdk.base.exposure.track.event.BaseTrack;

/**
 * Close monitoring of an ad closed by its close button, with no reason.
 */
public class CloseTracker extends BaseTrack {
    public CloseTracker() {
        fillEvent(5, 0, "Click ad close button");
    }

    @Override
    public int getType() {
        return 11;
    }
}
