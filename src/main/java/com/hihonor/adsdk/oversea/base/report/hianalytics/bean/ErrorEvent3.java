/*
 * Reports an error code and message without ad context. The common fields come from
 * MainEventFactory's default event, and the ad unit id is empty.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;

public class ErrorEvent3 extends BaseHiAnalyticsEvent {
    public ErrorEvent3(String errorCode, String msg) {
        // Takes no ReportEvent from the caller. adunit_id is "" whenever the built default event
        // is non-null, and event type 1 is reported.
        super("", MainEventFactory.buildDefaultEvent());
        this.params.put("error_code", errorCode);
        this.params.put("msg", msg);
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000063";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 1;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }
}
