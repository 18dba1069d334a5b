/*
 * Reports a caught exception's class name and message, plus a free-form msg. These are added on
 * top of the common fields from the caller's ReportEvent and sent with event type 1.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ExceptionEvent extends BaseHiAnalyticsEvent {
    public ExceptionEvent(String adUnitId, @NonNull ReportEvent reportEvent, String exceptionClassName, String exceptionMessage, String msg) {
        super(adUnitId, reportEvent);
        // All three strings are stored as given, without empty checks, so null arguments become
        // null map values rather than missing keys.
        this.params.put("exception_class_name", exceptionClassName);
        this.params.put("exception_message", exceptionMessage);
        this.params.put("msg", msg);
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000064";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 1;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }
}
