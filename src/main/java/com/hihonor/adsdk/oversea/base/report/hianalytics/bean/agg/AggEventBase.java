/*
 * Base for aggregation events that copies third-party ad details from an AggReportAdBean into the
 * event params.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean.agg;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.BaseHiAnalyticsEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;

public abstract class AggEventBase extends BaseHiAnalyticsEvent {
    public AggEventBase(@NonNull AggReportAdBean aggReportAdBean, String adUnitId, @NonNull ReportEvent reportEvent) {
        super(adUnitId, reportEvent);
        // A null bean skips all three keys instead of failing, leaving only what the parent
        // constructor adds. The level key stays upper-case as written.
        if (aggReportAdBean != null) {
            this.params.put("third_ad_unit_id", aggReportAdBean.getThirdAdUnitId());
            this.params.put("render_type", String.valueOf(aggReportAdBean.getRenderType()));
            this.params.put("THIRD_AD_LEVEL", String.valueOf(aggReportAdBean.getLevel()));
        }
    }
}
