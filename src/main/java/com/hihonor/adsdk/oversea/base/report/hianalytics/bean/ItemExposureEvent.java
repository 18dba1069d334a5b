/*
 * Reports an item exposure: the common fields plus the page fields copied from an EventInfo, sent
 * under its own event code with event type 0 and channel type 1. Platform info is included because
 * shouldAddPlatformInfo is not overridden.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.EventInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ItemExposureEvent extends AbstractItemEvent {
    public ItemExposureEvent(EventInfo eventInfo, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        addPageInfo(eventInfo);
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000045";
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
