package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import unnamed.AdCallbackDispatcher;

public class ErrorEvent extends TrackUrlEvent {
    public ErrorEvent(String adUnitId, ReportEvent reportEvent, String trackUrl, int type, int errorCode, String errorMsg, String trackRecordId, int urlType) {
        // trackRecordId becomes track_record_id and urlType becomes url_type.
        super(adUnitId, reportEvent, trackUrl, type, trackRecordId, urlType);
        AdCallbackDispatcher.putEntry(errorCode, "", this.params, "error_code");
        this.params.put("error_msg", errorMsg);
        // Every ErrorEvent carries track_event "2".
        this.params.put("track_event", String.valueOf(2));
    }
}
