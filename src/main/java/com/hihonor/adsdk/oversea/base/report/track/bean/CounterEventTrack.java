/*
 * Counter event that passes count, count type and count number to setEventValues and reports event
 * type 4.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

public class CounterEventTrack extends BaseTrackBean {
    public CounterEventTrack(int count, int countType, int countNum) {
        setEventValues(count, countType, countNum);
    }

    @Override
    public int getEventType() {
        return 4;
    }
}
