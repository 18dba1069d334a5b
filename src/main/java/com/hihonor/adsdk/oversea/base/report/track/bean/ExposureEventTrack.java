/*
 * Exposure tracking bean that adds nothing beyond its event type, 29.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class ExposureEventTrack extends BaseTrackBean {

    @Override
    public int getEventType() {
        return 29;
    }
}
