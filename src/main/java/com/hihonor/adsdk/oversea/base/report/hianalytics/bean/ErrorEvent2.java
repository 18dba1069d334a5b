/*
 * Reports an error as an analytics event with event code 8817000059, event type 1 and channel type
 * 0. It carries three parameters: a numeric type, an error code and a message. Of the events in
 * this package, it is the only one that returns false from shouldAddPlatformInfo.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ErrorEvent2 extends BaseHiAnalyticsEvent {

    @Override
    public String getEventCode() {
        return "8817000059";
    }

    @Override
    public boolean shouldAddPlatformInfo() {
        return false;
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    public ErrorEvent2(String eventTag, @NonNull ReportEvent eventInfo, int type, int errorCode, String errorMsg) {
        super(eventTag, eventInfo);
        // The type and the error code are turned into strings with String.valueOf, while errorMsg
        // is stored exactly as passed.
        params.put("type", String.valueOf(type));
        params.put("error_code", String.valueOf(errorCode));
        params.put("error_msg", errorMsg);
    }
}
