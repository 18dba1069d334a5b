/*
 * Reports a single numeric type on top of the common fields.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class TypeEvent2 extends BaseHiAnalyticsEvent {
    public TypeEvent2(String adUnitId, ReportEvent reportEvent, int type) {
        super(adUnitId, reportEvent);
        this.params.put("type", String.valueOf(type));
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000060";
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
