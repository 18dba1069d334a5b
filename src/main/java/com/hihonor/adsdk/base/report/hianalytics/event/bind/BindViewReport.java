package com.hihonor.adsdk.base.report.hianalytics.event.bind;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * The result of binding an ad to its view in a web page: code 0 when bound, else the error code,
 * with its message.
 */
public class BindViewReport extends ErrorReport {
    public BindViewReport(int code, String msg, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams, code, msg);
    }
}
