/*
 * Builds an error event carrying a type, an error code and an error message, reported under its
 * own event code with fixed type and channel values.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import unnamed.AdCallbackDispatcher;

public class ErrorTypeEvent extends BaseHiAnalyticsEvent {

    public ErrorTypeEvent(String pvId, @NonNull ReportEvent templateEvent, String type, int errorCode, String errorMsg) {
        super(pvId, templateEvent);
        this.params.put("type", type);
        // The code is not put into params directly. Instead errorCode, an empty string, the params
        // map and the key name are passed to AdCallbackDispatcher.putEntry, which decides what is
        // stored.
        AdCallbackDispatcher.putEntry(errorCode, "", this.params, "error_code");
        this.params.put("error_msg", errorMsg);
    }

    @Override
    public String getEventCode() {
        return "8817000014";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }
}
