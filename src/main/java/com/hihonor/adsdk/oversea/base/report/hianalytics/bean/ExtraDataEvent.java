package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

/**
 * Every parameter comes from the caller's map. Send mode 1 and flag 0 are the reverse of the other
 * events here.
 */
public class ExtraDataEvent extends BaseHiAnalyticsEvent {
    public ExtraDataEvent(LinkedHashMap<String, String> linkedHashMap, String instanceId,
                          @NonNull ReportEvent reportEvent) {
        super(instanceId, reportEvent);
        this.params.putAll(linkedHashMap);
    }

    @Override
    public String getEventCode() {
        return "8817000077";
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
