/*
 * Reports an error code as an analytics event with event code 8817000028, event type 1 and channel
 * type 0. After the base constructor runs, the constructor hands the error code, an empty string,
 * the inherited params map and the key "error_code" to AdCallbackDispatcher.putEntry.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import unnamed.AdCallbackDispatcher;

public class ErrorCodeEvent extends BaseHiAnalyticsEvent {

    @Override
    public String getEventCode() {
        return "8817000028";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    public ErrorCodeEvent(int errorCode, String eventTag, @NonNull ReportEvent eventInfo) {
        super(eventTag, eventInfo);
        AdCallbackDispatcher.putEntry(errorCode, "", params, "error_code");
    }
}
