/*
 * Builds an error report from one of four inputs: caller fields plus a numeric code, a numeric
 * code alone, a textual code, or an error info object. Each constructor ends with error_code and
 * msg set. isEnabled is overridden to return false.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

import java.util.LinkedHashMap;

public class ErrorReport extends BaseReport {

    public ErrorReport(LinkedHashMap<String, String> fields, int errorCode, String errorMsg,
            String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        // Fields go in first, so the error_code and msg put next replace any caller keys with the
        // same names.
        this.params.putAll(fields);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("msg", errorMsg);
    }

    public ErrorReport(String slotId, @NonNull ReportParams reportParams, int errorCode, String errorMsg) {
        super(slotId, reportParams);
        params.put("error_code", String.valueOf(errorCode));
        params.put("msg", errorMsg);
    }

    public ErrorReport(String slotId, @NonNull ReportParams reportParams, String errorCode, String errorMsg) {
        super(slotId, reportParams);
        // The text code is stored unchanged, unlike the int overloads, which convert it with
        // String.valueOf.
        params.put("error_code", errorCode);
        params.put("msg", errorMsg);
    }

    public ErrorReport(ErrorInfo2 errorInfo, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        // The code and the message come directly from the info object's getters.
        params.put("error_code", errorInfo.getErrorCode());
        params.put("msg", errorInfo.getErrorMsg());
    }

    @Override
    public String getEventId() {
        return "8817000032";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
