/*
 * Analytics event with code 8817000024, event type 0 and channel type 1. Its only extra parameter
 * is the caller's string.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class MessageEvent extends BaseHiAnalyticsEvent {
    @Override
    public String getEventCode() {
        return "8817000024";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    public MessageEvent(String eventTag, @NonNull ReportEvent eventInfo, String suc) {
        super(eventTag, eventInfo);
        // suc is stored under msg unchanged, with no conversion or check.
        params.put("msg", suc);
    }
}
