/*
 * Builds the item click detail report in one of two ways. The first takes an item position, click
 * type and subtype with caller extras. The second takes a ReportInfo whose channel and trace id
 * fill item_pos and click_type.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemClickDetailEvent extends BaseHiAnalyticsEvent {
    /**
     * extraParams must be non-null. It is merged before the click fields, so an extra item_pos,
     * click_type or click_sub_type is replaced by the arguments.
     */
    public ItemClickDetailEvent(LinkedHashMap<String, String> extraParams, int itemPos, int clickType, int clickSubType, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.putAll(extraParams);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * reportInfo must be non-null. This form writes no click_sub_type key, and stores both values
     * exactly as the String getters return them.
     */
    public ItemClickDetailEvent(ReportInfo reportInfo, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.put("item_pos", reportInfo.getChannel());
        this.params.put("click_type", reportInfo.getTraceId());
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000009";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 0;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }
}
