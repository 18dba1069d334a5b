/*
 * Builds a click-error event holding item position, error code, message, click type and click
 * subtype. The values come either from explicit arguments over a caller map or from a ReportInfo.
 * Both paths report with the event code, type and channel given by the overrides.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ItemErrorClickEvent extends BaseHiAnalyticsEvent {
    public ItemErrorClickEvent(LinkedHashMap<String, String> linkedHashMap, int itemPos, int errorCode,
                               String msg, int clickType, int clickSubType, String pvId,
                               @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // The map is applied first, so all five explicit keys written after it take precedence
        // over matching entries.
        this.params.putAll(linkedHashMap);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("error_code", String.valueOf(errorCode));
        this.params.put("msg", msg);
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
    }

    public ItemErrorClickEvent(ReportInfo reportInfo, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        // This form maps getChannel to item_pos, getShakeMode to msg and getTraceId to click_type.
        // It converts only the error code and writes no click_sub_type.
        this.params.put("item_pos", reportInfo.getChannel());
        this.params.put("error_code", String.valueOf(reportInfo.getErrorCode()));
        this.params.put("msg", reportInfo.getShakeMode());
        this.params.put("click_type", reportInfo.getTraceId());
    }

    @Override
    public String getEventCode() {
        return "8817000010";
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
