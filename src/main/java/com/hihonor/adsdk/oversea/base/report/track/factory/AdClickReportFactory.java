/*
 * Hands out a new AdClickReport on every create call, so click reporting can be built through the
 * generic ReportFactory interface.
 */
package com.hihonor.adsdk.oversea.base.report.track.factory;

import com.hihonor.adsdk.oversea.base.report.ReportFactory;
import com.hihonor.adsdk.oversea.base.report.track.report.AdClickReport;

/**
 * Creates AdClickReport instances
 */
public class AdClickReportFactory implements ReportFactory<AdClickReport> {
    @Override
    public AdClickReport create() {
        return new AdClickReport();
    }
}
