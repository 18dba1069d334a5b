/*
 * Builds an error event with item position, click type, click subtype and an error code, merged
 * over a caller map. It writes the same keys as the map constructor of ItemClickCodeEvent but
 * reports a different event code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemErrorCodeEvent extends BaseHiAnalyticsEvent {
    public ItemErrorCodeEvent(LinkedHashMap<String, String> linkedHashMap, int itemPos, int clickType,
                              int clickSubType, int errorCode, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // The map goes in first, so the four explicit values replace any same-named entries it
        // holds. For example, an error_code "0" in the map becomes the errorCode argument.
        this.params.putAll(linkedHashMap);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    @Override
    public String getEventCode() {
        return "8817000037";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 0;
    }

}
