/*
 * State tracking bean that adds nothing beyond its event type, 28.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class StateEventTrack extends BaseTrackBean {

    @Override
    public int getEventType() {
        return 28;
    }
}
