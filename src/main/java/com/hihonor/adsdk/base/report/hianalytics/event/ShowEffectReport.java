/*
 * Builds a show effect report on top of the base slot parameters, recording as strings the channel
 * report flag, the shown area and time, and the effective shown area and time.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class ShowEffectReport extends BaseReport {

    public ShowEffectReport(String slotId, @NonNull ReportParams reportParams, int channelReport, int showArea, long showTime,
                            int showEffectArea, long showEffectTime) {
        super(slotId, reportParams);
        params.put("channel_report", String.valueOf(channelReport));
        params.put("show_area", String.valueOf(showArea));
        params.put("show_time", String.valueOf(showTime));
        // The effect area and time are stored under their own keys, so they reach the report
        // alongside the plain show area and time.
        params.put("show_effect_area", String.valueOf(showEffectArea));
        params.put("show_effect_time", String.valueOf(showEffectTime));
    }

    @Override
    public String getEventId() {
        return "8817000083";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getMode() {
        return 1;
    }
}
