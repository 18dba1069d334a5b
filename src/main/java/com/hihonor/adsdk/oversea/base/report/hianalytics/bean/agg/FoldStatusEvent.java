package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.ReportParamsFactory;

public class FoldStatusEvent extends AggEventBase {
    /**
     * The base constructor adds the ad unit, render type and level first. fold_status then takes
     * the fold flag from ReportParamsFactory.
     */
    public FoldStatusEvent(@NonNull AggReportAdBean aggReportAdBean, String adUnitId,
                           @NonNull ReportEvent reportEvent, int clickType) {
        super(aggReportAdBean, adUnitId, reportEvent);
        this.params.put("fold_status", ReportParamsFactory.getFoldFlag());
        // The click type is stored as its decimal string, for example 3 becomes "3".
        this.params.put("click_type", String.valueOf(clickType));
    }

    @Override
    public String getEventCode() {
        return "8817000006";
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
