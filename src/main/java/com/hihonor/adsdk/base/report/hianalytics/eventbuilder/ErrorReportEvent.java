/*
 * Report event whose category, report code, channel and priority are fixed constants. It only
 * forwards its event type and ReportParams to BaseReport and adds no parameters of its own.
 */
package com.hihonor.adsdk.base.report.hianalytics.eventbuilder;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class ErrorReportEvent extends BaseReport {

    public ErrorReportEvent(String eventType, @NonNull ReportParams params) {
        super(eventType, params);
    }

    @Override
    public String getCategory() {
        return "900000704";
    }

    @Override
    public String getReportCode() {
        return "8817000070";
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
