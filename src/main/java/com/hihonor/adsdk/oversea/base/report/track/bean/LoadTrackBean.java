/*
 * Load report that passes the interval and ad id, together with fixed values, to the base class.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class LoadTrackBean extends BaseEventTrack {
    public LoadTrackBean(int interval, String adId) {
        fillTrackParams(1, interval, adId, "");
    }

    @Override
    public int getEventType() {
        return 8;
    }
}
