package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import unnamed.AdCallbackDispatcher;

public class ErrorEvent extends TrackUrlEvent {
    public ErrorEvent(String str, ReportEvent reportEvent, String str2, int i, int i2, String str3, String str4, int i3) {
        // The fifth argument becomes track_record_id and the last becomes url_type.
        super(str, reportEvent, str2, i, str4, i3);
        AdCallbackDispatcher.putEntry(i2, "", this.params, "error_code");
        this.params.put("error_msg", str3);
        // Every ErrorEvent carries track_event "2".
        this.params.put("track_event", String.valueOf(2));
    }
}
