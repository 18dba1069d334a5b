/*
 * Wraps a caller-built parameter map as an analytics event whose code comes from the given
 * ReportEvent.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ExtraDataEvent extends BaseHiAnalyticsEvent {
    private final String eventCode;

    public ExtraDataEvent(LinkedHashMap<String, String> linkedHashMap, String instanceId,
                          @NonNull ReportEvent reportEvent) {
        super(instanceId, reportEvent);
        this.params.putAll(linkedHashMap);
        this.eventCode = reportEvent != null ? reportEvent.getEventCode() : null;
    }

    @Override
    public String getEventCode() {
        // TextUtils.isEmpty is true for both null and "", so a null ReportEvent, or one without a
        // code, yields the fixed fallback "8817000077".
        return TextUtils.isEmpty(eventCode) ? "8817000077" : eventCode;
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
