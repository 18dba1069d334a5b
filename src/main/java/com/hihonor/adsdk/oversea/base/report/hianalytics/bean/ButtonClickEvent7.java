/*
 * Builds a page button-click event with button code "7" from a caller map plus item position,
 * click type and click subtype. The event code is shared with the other button-click classes.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

import java.util.LinkedHashMap;

public class ButtonClickEvent7 extends BaseHiAnalyticsEvent {
    private final String buttonCode = "7";

    public ButtonClickEvent7(LinkedHashMap<String, String> onRealTime, int itemPos, int clickType, int clickSubType, String pvId, @NonNull ReportEvent builder) {
        // The map goes in first, so the four fixed keys written after it replace any matching
        // entries. For example, an incoming button "1" becomes "7".
        super(pvId, builder);
        this.params.putAll(onRealTime);
        this.params.put("item_pos", String.valueOf(itemPos));
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("click_sub_type", String.valueOf(clickSubType));
        this.params.put("button", buttonCode);
    }

    @Override
    public String getEventCode() {
        return "8817000007";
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
