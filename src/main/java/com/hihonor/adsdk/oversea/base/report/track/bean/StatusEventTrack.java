/*
 * Status tracking bean that adds nothing beyond its event type, 31.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class StatusEventTrack extends BaseTrackBean {

    @Override
    public int getEventType() {
        return 31;
    }
}
