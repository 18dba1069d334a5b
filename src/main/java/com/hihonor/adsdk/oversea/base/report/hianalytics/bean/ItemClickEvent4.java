/*
 * Builds an item-click analytics event with code "8817000011", either from explicit click ints or
 * from a ReportInfo.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemClickEvent4 extends BaseHiAnalyticsEvent {

    public ItemClickEvent4(LinkedHashMap<String, String> linkedHashMap,
                           int itemPos, int clickType, int clickSubType, int type,
                           String instanceId, @NonNull ReportEvent reportEvent) {
        super(instanceId, reportEvent);
        // The map is merged first, so the four keys written after it win. For example, a map
        // holding item_pos "9" with itemPos 2 ends with item_pos "2".
        this.params.putAll(linkedHashMap);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("type", String.valueOf(type));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    /**
     * This form merges no extra map and takes item_pos and click_type from the ReportInfo getters.
     * It always writes type as "1" and writes no click_sub_type.
     */
    public ItemClickEvent4(ReportInfo reportInfo, String instanceId, @NonNull ReportEvent reportEvent) {
        super(instanceId, reportEvent);
        this.params.put("item_pos", reportInfo.getChannel());
        this.params.put("click_type", reportInfo.getTraceId());
        this.params.put("type", String.valueOf(1));
    }

    @Override
    public String getEventCode() {
        return "88170000" + 11;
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
