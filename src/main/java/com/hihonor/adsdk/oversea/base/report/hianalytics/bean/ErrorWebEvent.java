/*
 * Reports a web page error: the error code plus the shared page fields from an EventInfo, sent
 * with event type 1.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.EventInfo;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class ErrorWebEvent extends AbstractItemEvent {
    public ErrorWebEvent(int errorCode, EventInfo eventInfo, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        // Written before addPageInfo. The page fields use other keys, so the code is not replaced.
        this.params.put("error_code", String.valueOf(errorCode));
        addPageInfo(eventInfo);
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public String getEventCode() {
        return "8817000032";
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getEventType() {
        return 1;
    }

    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public int getChannelType() {
        return 1;
    }

    /**
     * Called from the base constructor, so p, s and id are never added for this event. Returning a
     * constant keeps it independent of subclass state.
     */
    @Override // com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent
    public boolean shouldAddPlatformInfo() {
        return false;
    }
}
