package com.hihonor.adsdk.base.report.hianalytics.event.validate;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseReport;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

/**
 * The stage events of a call to the ads server (here: the validity check of cached ads): start,
 * success and fail share one event code and differ in the "stage" parameter (twin of the overseas
 * SDK's InvokeStageEvent).
 */
public class ValidateReport extends BaseReport {
    private static final int STAGE_START = 0;

    private static final int STAGE_SUCCESS = 1;

    private static final int STAGE_FAIL = 2;

    public ValidateReport(String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
    }

    private static ValidateReport of(ReportParams reportParams, String slotId, int stage, int urlType) {
        ValidateReport report = new ValidateReport(slotId, reportParams);
        report.addParam("stage", String.valueOf(stage));
        report.addParam("url_type", String.valueOf(urlType));
        return report;
    }

    public static ValidateReport start(@NonNull ReportParams reportParams, String slotId, int urlType) {
        return of(reportParams, slotId, STAGE_START, urlType);
    }

    public static ValidateReport success(@NonNull ReportParams reportParams, String slotId, int urlType) {
        return of(reportParams, slotId, STAGE_SUCCESS, urlType);
    }

    /**
     * Only the fail event carries error_code and error_msg.
     */
    public static ValidateReport fail(@NonNull ReportParams reportParams, String slotId, int urlType,
            String errorCode, String errorMsg) {
        ValidateReport report = of(reportParams, slotId, STAGE_FAIL, urlType);
        report.addParam("error_code", errorCode);
        report.addParam("error_msg", errorMsg);
        return report;
    }

    @Override
    public String getEventId() {
        return "8817000075";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 1;
    }
}
