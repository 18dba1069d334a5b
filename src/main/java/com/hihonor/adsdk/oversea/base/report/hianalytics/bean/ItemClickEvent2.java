/*
 * Builds an item click report tagged with button "3". It shares event code, event type and channel
 * type with ButtonClickEvent, so the button value is what tells the two apart in the params.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemClickEvent2 extends BaseHiAnalyticsEvent {
    private final String button = "3";

    /**
     * The order of writes decides precedence: common fields first, then extraParams, then the
     * click fields and button, so the arguments always win over extras. A null extraParams throws
     * from putAll.
     */
    public ItemClickEvent2(LinkedHashMap<String, String> extraParams, int itemPos, int clickType, int clickSubType, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        this.params.putAll(extraParams);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
        this.params.put("button", "3");
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000007";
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
