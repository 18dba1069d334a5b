/*
 * Records a click on the ad close button as action 5 and code 0, and reports event type 11.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

/**
 * ad close click事件上报
 *
 */
public class AdCloseClickTrack extends BaseEventTrack {

    public AdCloseClickTrack() {
        // An empty extension string means fillTrackParams adds no __EXT__ entry.
        fillTrackParams(5, 0, "Click ad close button", "");
    }

    @Override
    public int getEventType() {
        return 11;
    }
}
