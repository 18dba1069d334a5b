package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TypeEvent extends BaseHiAnalyticsEvent {

    public TypeEvent(int type, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        // The int is stored as its decimal string, for example 5 becomes "5".
        this.params.put("type", String.valueOf(type));
    }

    @Override
    public String getEventCode() {
        return "8817000052";
    }

    /**
     * Returns 0 here, while TrackUrlEvent returns 1.
     */
    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
