/*
 * Click report event with a fixed report code, channel 0 and priority 1. The first constructor
 * copies the caller's extra map into the inherited params and then puts click_type and type, so
 * those two are written after any same-named extra entries. The second constructor puts only type.
 */
package com.hihonor.adsdk.base.report.hianalytics.events;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

import java.util.LinkedHashMap;

public class ClickReportEvent extends BaseReport {
    public ClickReportEvent(LinkedHashMap<String, String> extra, int clickType, String type,
        String eventId, @NonNull ReportParams params) {
        super(eventId, params);
        this.params.putAll(extra);
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("type", type);
    }

    public ClickReportEvent(String type, String eventId, @NonNull ReportParams params) {
        super(eventId, params);
        this.params.put("type", type);
    }

    @Override
    public String getReportCode() {
        return "8817000029";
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
