/*
 * Aggregation error event with code "8817000021". Its error_code param is always "0", whatever the
 * bean or ReportEvent hold.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ErrorCodeEvent extends AggEventBase {
    public ErrorCodeEvent(@NonNull AggReportAdBean aggReportAdBean, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(aggReportAdBean, adUnitId, reportEvent);
        // Written after the base constructor, so it is present even when the bean is null and no
        // third-party keys were added.
        this.params.put("error_code", String.valueOf(0));
    }

    @Override
    public String getEventCode() {
        return "8817000021";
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
