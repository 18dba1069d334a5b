/*
 * Adds the given type under the key "type" to the inherited params and reports with a fixed report
 * code, channel 0 and priority 1. It matches TypedReportEvent except for the report code.
 */
package com.hihonor.adsdk.base.report.hianalytics.events;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class SecondaryTypedReportEvent extends BaseReport {
    public SecondaryTypedReportEvent(String type, String eventId, @NonNull ReportParams params) {
        super(eventId, params);
        this.params.put("type", type);
    }

    @Override
    public String getReportCode() {
        return "8817000057";
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
