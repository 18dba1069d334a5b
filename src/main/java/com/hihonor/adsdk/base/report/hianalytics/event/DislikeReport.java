package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * A close of the ad with a reason: the reason's text goes as msg (the same event as CloseReport).
 */
public class DislikeReport extends BaseReport {
    public DislikeReport(String slotId, @NonNull ReportParams reportParams, String text) {
        super(slotId, reportParams);
        params.put("msg", text);
    }

    @Override
    public String getEventId() {
        return "8817000023";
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
