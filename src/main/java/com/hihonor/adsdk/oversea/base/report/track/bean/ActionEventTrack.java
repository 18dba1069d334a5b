/*
 * Tracking bean that passes width, height and down time to setEventValues and reports event type
 * 3.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class ActionEventTrack extends BaseTrackBean {
    public ActionEventTrack(int width, int height, int downTime) {
        setEventValues(width, height, downTime);
    }

    @Override
    public int getEventType() {
        return 3;
    }
}
