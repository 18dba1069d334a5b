/*
 * Builds a click event with the caller's click type, fixed type "1" and button "2". It uses the
 * same event code as ClickTypeButtonEvent, which differs only by button "3".
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ButtonTypeClickEvent extends BaseHiAnalyticsEvent {
    public ButtonTypeClickEvent(int clickType, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.put("click_type", String.valueOf(clickType));
        // String.valueOf on these int literals yields "2" and "1", the same values quoted strings
        // would give.
        this.params.put("button", String.valueOf(2));
        this.params.put("type", String.valueOf(1));
    }

    @Override
    public String getEventCode() {
        return "8817000030";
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
