/*
 * Builds an analytics event that carries an ad count, a data count, a sort result and a sort tag.
 * These are added on top of whatever the base constructor puts in from the page-view id and the
 * template event.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public class AdCountSortEvent extends BaseHiAnalyticsEvent {
    /**
     * The dateCount argument is stored under the key data_count. Both counts become decimal
     * strings, so 0 is reported as "0".
     */
    public AdCountSortEvent(int adCount, int dateCount, String sortResult, String sortTag, String pvId, ReportEvent templateEvent) {
        super(pvId, templateEvent);
        this.params.put("ad_count", String.valueOf(adCount));
        this.params.put("data_count", String.valueOf(dateCount));
        this.params.put("sort", sortResult);
        this.params.put("result", sortTag);
    }

    @Override
    public String getEventCode() {
        return "8817000054";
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
