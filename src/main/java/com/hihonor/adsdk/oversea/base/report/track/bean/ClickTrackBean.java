/*
 * Click report that passes the press coordinates and time to the base class's track parameters.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class ClickTrackBean extends BaseTrackBean {
    public ClickTrackBean(int downX, int downY, int downTime) {
        fillTrackParams(downX, downY, downTime);
    }

    @Override
    public int getEventType() {
        return 6;
    }
}
