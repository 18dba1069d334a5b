package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ErrorMessageEvent extends AggEventBase {
    /**
     * The int i goes under click_type as a decimal string. msg is stored as given, even when null.
     */
    public ErrorMessageEvent(@NonNull AggReportAdBean aggReportAdBean, String str, @NonNull ReportEvent reportEvent,
                             int i, String msg) {
        super(aggReportAdBean, str, reportEvent);
        this.params.put("click_type", String.valueOf(i));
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
