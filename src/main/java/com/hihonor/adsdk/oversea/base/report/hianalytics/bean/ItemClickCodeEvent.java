/*
 * Builds an item-click event with an error code, either from explicit values plus an extra map or
 * from a ReportInfo. ItemErrorCodeEvent writes the same keys as the map form here but under a
 * different event code.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemClickCodeEvent extends BaseHiAnalyticsEvent {
    public ItemClickCodeEvent(LinkedHashMap<String, String> linkedHashMap, int itemPos, int clickType, int clickSubType, int errorCode,
                              String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // The map is merged first, so the explicit error_code, item_pos, click_type and
        // click_sub_type arguments win over same-named entries.
        this.params.putAll(linkedHashMap);
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    public ItemClickCodeEvent(ReportInfo reportInfo, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // This form fills item_pos from getChannel and click_type from getTraceId, passing their
        // strings through unchanged. It sets no click_sub_type key.
        this.params.put("error_code", String.valueOf(reportInfo.getErrorCode()));
        this.params.put("item_pos", reportInfo.getChannel());
        this.params.put("click_type", reportInfo.getTraceId());
    }

    @Override
    public String getEventCode() {
        return "8817000033";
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
