package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TrackUrlEvent extends BaseHiAnalyticsEvent {
    /**
     * Values go into params as strings; both ints are stored in decimal, so type 3 becomes "3".
     * The fourth argument becomes track_record_id.
     */
    public TrackUrlEvent(String str, ReportEvent reportEvent, String str2, int i, String str3, int i2) {
        super(str, reportEvent);
        this.params.put("trackurl", str2);
        // Uses the same "type" key as TypeEvent.
        this.params.put("type", String.valueOf(i));
        this.params.put("track_record_id", str3);
        this.params.put("url_type", String.valueOf(i2));
    }

    @Override
    public String getDefaultId() {
        return "900000702";
    }

    @Override
    public String getEventCode() {
        return "8817000013";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
