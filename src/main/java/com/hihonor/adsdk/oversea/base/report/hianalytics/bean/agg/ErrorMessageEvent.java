/*
 * Aggregation event with code "8817000023" that adds a click type and a message to the third-party
 * ad params from AggEventBase.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ErrorMessageEvent extends AggEventBase {
    /**
     * clickType goes under click_type as a decimal string. msg is stored as given, even when null.
     */
    public ErrorMessageEvent(@NonNull AggReportAdBean aggReportAdBean, String adUnitId, @NonNull ReportEvent reportEvent,
                             int clickType, String msg) {
        super(aggReportAdBean, adUnitId, reportEvent);
        // Both keys are put after the base params, so the three third-party keys are untouched,
        // and these two are present even for a null bean.
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("msg", msg);
    }

    @Override
    public String getEventCode() {
        return "8817000023";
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
