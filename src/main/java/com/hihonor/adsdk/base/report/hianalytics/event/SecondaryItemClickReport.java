/*
 * Builds a secondary click report: caller fields are copied, item position, click type and click
 * subtype are added as strings, and the button key is fixed to "7".
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

import java.util.LinkedHashMap;

public class SecondaryItemClickReport extends BaseReport {

    /**
     * Fixed to "7". ItemClickReport uses the same event id with "1", so this button value is what
     * separates the two reports.
     */
    private final String category;

    public SecondaryItemClickReport(LinkedHashMap<String, String> fields, int itemPos, int clickType,
            int clickSubType, String slotId, @NonNull ReportParams reportParams) {
        super(slotId, reportParams);
        category = "7";

        this.params.putAll(fields);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
        this.params.put("button", category);
    }

    @Override
    public String getEventId() {
        return "8817000007";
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
