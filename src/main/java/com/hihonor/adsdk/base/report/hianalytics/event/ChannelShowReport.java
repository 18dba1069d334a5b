/*
 * Builds a channel show report: besides the base slot and report parameters it stores the channel
 * report flag and the show time as strings under one fixed event id.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * channel上报
 */
public class ChannelShowReport extends BaseReport {
    public ChannelShowReport(String slotId, @NonNull ReportParams reportParams, int channelReport, long showTime) {
        super(slotId, reportParams);
        // Numbers are stored as decimal text, so a showTime of 1500 becomes "1500".
        params.put("channel_report", String.valueOf(channelReport));
        params.put("show_time", String.valueOf(showTime));
    }

    @Override
    public String getEventId() {
        return "8817000082";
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
