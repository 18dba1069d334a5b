/*
 * Hands out a new EmptyAdReport on every create call, so empty-ad reporting can be built through
 * the generic ReportFactory interface.
 */
package com.hihonor.adsdk.oversea.base.report.track.factory;

import com.hihonor.adsdk.oversea.base.report.ReportFactory;
import com.hihonor.adsdk.oversea.base.report.track.report.EmptyAdReport;

/**
 * Creates EmptyAdReport instances
 */
public class EmptyAdReportFactory implements ReportFactory<EmptyAdReport> {
    @Override
    public EmptyAdReport create() {
        return new EmptyAdReport();
    }
}
