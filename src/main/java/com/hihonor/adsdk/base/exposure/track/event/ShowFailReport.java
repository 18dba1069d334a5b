package com.hihonor.adsdk.base.exposure.track.event;

/**
 * Tracking of an ad that could not be shown: the error code and message.
 */
public class ShowFailReport extends BaseTrack {
    public ShowFailReport(int code, String msg) {
        fillEvent(7, code, msg);
    }

    @Override
    public int getType() {
        return 15;
    }
}
