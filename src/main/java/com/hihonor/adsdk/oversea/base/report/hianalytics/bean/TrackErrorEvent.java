/*
 * A TrackUrlEvent that, after the parent constructor runs, sets error_code to 0 and track_event to
 * 1. TrackEvent instead sets track_event to 0.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TrackErrorEvent extends TrackUrlEvent {

    public TrackErrorEvent(String eventTag, ReportEvent event, String urlKey, int urlValue, String chainIdKey,
                           int chainIdValue) {
        super(eventTag, event, urlKey, urlValue, chainIdKey, chainIdValue);
        params.put("error_code", String.valueOf(0));
        params.put("track_event", String.valueOf(1));
    }

}
