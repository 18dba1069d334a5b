/*
 * Builds a sort-result event entirely from a ReportInfo, mapping four of its getters onto
 * sort_type, sort_result, ad_count and code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class SortResultEvent extends BaseHiAnalyticsEvent{
    public SortResultEvent(ReportInfo reportInfo, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.put("sort_type", reportInfo.getAdSlotId());
        this.params.put("sort_result", reportInfo.getReportTag());
        // ad_count comes from getClickType() and is turned into a string by concatenation, so 3
        // becomes "3". The other three values are copied as returned.
        this.params.put("ad_count", reportInfo.getClickType() + "");
        this.params.put("code", reportInfo.getCallEndResult());
    }

    @Override
    public String getEventCode() {
        return "8817000048";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getChannelType() {
        return 1;
    }
}
