package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * An ad that could not be shown: sent as an error event with its code and message.
 */
public class ImpressionFailReport extends ErrorReport {
    public ImpressionFailReport(int errorCode, String msg, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams, errorCode, msg);
    }
}
