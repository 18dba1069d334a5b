/*
 * Aggregation ad event with code "8817000005". It adds nothing beyond the third-party unit, render
 * type and level that AggEventBase puts in its params.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class AggAdEvent extends AggEventBase {

    public AggAdEvent(@NonNull AggReportAdBean aggReportAdBean, String instanceId, @NonNull ReportEvent reportEvent) {
        super(aggReportAdBean, instanceId, reportEvent);
    }

    @Override
    public String getEventCode() {
        return "8817000005";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
