/*
 * Builds an item-click track event with the same keys as ItemClickEvent3 but a different event
 * code, and with event type 0 and channel 1. It likewise accepts explicit values with a map, or a
 * ReportInfo.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemClickTrackEvent extends BaseHiAnalyticsEvent {
    public ItemClickTrackEvent(LinkedHashMap<String, String> linkedHashMap, int itemPos, int clickType, int clickSubType, String piId,
                               @NonNull ReportEvent templateEvent) {
        super(piId, templateEvent);
        // The three explicit keys written after the map override its entries. For example, a map
        // item_pos of "2" becomes "5" when itemPos is 5.
        this.params.putAll(linkedHashMap);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type",String.valueOf(clickType));
        this.params.put("click_sub_type",String.valueOf(clickSubType));
    }

    public ItemClickTrackEvent(ReportInfo reportInfo, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // getChannel and getTraceId supply item_pos and click_type as they are, and no
        // click_sub_type is written in this form.
        this.params.put("item_pos", reportInfo.getChannel());
        this.params.put("click_type", reportInfo.getTraceId());
    }

    @Override
    public String getEventCode() {
        return "8817000008";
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
