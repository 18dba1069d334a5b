/*
 * Error report that passes the code and reason, together with fixed values, to the base track
 * parameters.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class ErrorTrackBean extends BaseEventTrack {
    public ErrorTrackBean(int errorCode, String reason) {
        fillTrackParams(7, errorCode, reason, "");
    }

    @Override
    public int getEventType() {
        return 15;
    }
}
