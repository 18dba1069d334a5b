/*
 * Reports a developer-supplied extra payload as a numeric type plus the JSON text, added on top of
 * the common fields.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class DeveloperExtraEvent extends BaseHiAnalyticsEvent {
    public DeveloperExtraEvent(String adUnitId, int type, String developersExtraJson, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.put("type", String.valueOf(type));
        // Stored as passed, with no parsing or empty check here, so a null payload is kept as a
        // null value.
        this.params.put("developers_extra_json", developersExtraJson);
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000068";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 0;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }
}
