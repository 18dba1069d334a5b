/*
 * Builds a click event holding the caller's click type with fixed type "1" and button "3".
 * ButtonTypeClickEvent uses the same event code and type but button "2", so the button value is
 * what separates the two.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ClickTypeButtonEvent extends BaseHiAnalyticsEvent {
    /**
     * clickType is converted to its decimal string, so 4 becomes "4".
     */
    public ClickTypeButtonEvent(int clickType, String pvId, @NonNull ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.put("click_type", String.valueOf(clickType));
        this.params.put("type", String.valueOf(1));
        this.params.put("button", String.valueOf(3));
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
