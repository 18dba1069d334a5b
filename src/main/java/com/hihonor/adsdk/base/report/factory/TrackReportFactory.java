/*
 * Supplies track reporters through the Provider2 interface, building a new TrackReport object on
 * every get call.
 */
package com.hihonor.adsdk.base.report.factory;

import com.hihonor.adsdk.base.exposure.Provider2;
import com.hihonor.adsdk.base.exposure.report.impl.TrackReport;

public class TrackReportFactory implements Provider2<TrackReport> {
    /**
     * 实现获取上报器实例的方法
     *
     * @return 具体的上报器实例
     */
    @Override
    public TrackReport get() {
        return new TrackReport();
    }
}
