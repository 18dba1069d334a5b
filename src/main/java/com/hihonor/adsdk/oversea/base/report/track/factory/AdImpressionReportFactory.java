/*
 * Hands out a new AdImpressionReport on every create call, so impression reporting can be built
 * through the generic ReportFactory interface.
 */
package com.hihonor.adsdk.oversea.base.report.track.factory;

import com.hihonor.adsdk.oversea.base.report.ReportFactory;
import com.hihonor.adsdk.oversea.base.report.track.report.AdImpressionReport;

/**
 * Creates AdImpressionReport instances
 */
public class AdImpressionReportFactory implements ReportFactory<AdImpressionReport> {
    @Override
    public AdImpressionReport create() {
        return new AdImpressionReport();
    }
}
