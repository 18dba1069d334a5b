package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportData2;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * An ad's app (or game) start that failed: the session, sequence and deeplink tried (ReportData2),
 * the error code and message, and the level.
 */
public class StartReport extends PlainEventReport {
    public StartReport(String slotId, @NonNull ReportParams reportParams, @NonNull ReportData2 reportData,
            int errorCode, String errorMsg) {
        super(slotId, reportParams);
        params.put("session_id", reportData.getSessionId());
        params.put("item_pos", reportData.getSequence());
        params.put("deeplink_url", reportData.getDeeplinkUrl());
        params.put("error_code", String.valueOf(errorCode));
        params.put("msg", errorMsg);
    }

    public StartReport setLevel(int level) {
        params.put("level", String.valueOf(level));
        return this;
    }
}
