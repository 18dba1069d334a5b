package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TrackUrlEvent extends BaseHiAnalyticsEvent {
    /**
     * Values go into params as strings; both ints are stored in decimal, so type 3 becomes "3".
     * The fifth argument becomes track_record_id.
     */
    public TrackUrlEvent(String adUnitId, ReportEvent reportEvent, String trackUrl, int type, String trackRecordId, int urlType) {
        super(adUnitId, reportEvent);
        this.params.put("trackurl", trackUrl);
        // Uses the same "type" key as TypeEvent.
        this.params.put("type", String.valueOf(type));
        this.params.put("track_record_id", trackRecordId);
        this.params.put("url_type", String.valueOf(urlType));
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
