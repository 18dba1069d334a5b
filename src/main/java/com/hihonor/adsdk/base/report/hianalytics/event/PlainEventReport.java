/*
 * Builds a report that carries only the base slot and report parameters and adds no keys of its
 * own, under a fixed event id.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class PlainEventReport extends BaseReport {

    public PlainEventReport(String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
    }

    @Override
    public String getEventId() {
        return "8817000087";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }
}
