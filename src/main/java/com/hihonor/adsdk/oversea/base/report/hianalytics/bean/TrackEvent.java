/*
 * A TrackUrlEvent that passes all of its arguments to the parent constructor and then sets
 * track_event to 0. TrackErrorEvent sets the same key to 1.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TrackEvent extends TrackUrlEvent {

    public TrackEvent(String eventTag, ReportEvent event, String urlKey, int urlValue, String chainIdKey,
                      int chainIdValue) {
        super(eventTag, event, urlKey, urlValue, chainIdKey, chainIdValue);
        params.put("track_event", String.valueOf(0));
    }

}
