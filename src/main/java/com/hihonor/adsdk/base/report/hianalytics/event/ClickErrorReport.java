/*
 * Builds a click error report by copying caller-supplied fields into the base parameters, then
 * adding the error code, item position, click type and click subtype as strings.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

import java.util.LinkedHashMap;

public class ClickErrorReport extends BaseReport {

    public ClickErrorReport(LinkedHashMap<String, String> fields, int itemPos, int clickType,
            int clickSubType, int errorCode, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        // Caller fields are copied first, so the four values put below replace any caller field
        // that uses the same key.
        this.params.putAll(fields);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    @Override
    public String getEventId() {
        return "8817000037";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getMode() {
        return 0;
    }
}
