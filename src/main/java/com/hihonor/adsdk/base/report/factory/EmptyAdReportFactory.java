/*
 * Supplies empty-ad reporters through the Provider2 interface, building a new EmptyAdReport object
 * on every get call.
 */
package com.hihonor.adsdk.base.report.factory;

import com.hihonor.adsdk.base.exposure.Provider2;
import com.hihonor.adsdk.base.report.impl.EmptyAdReport;

public class EmptyAdReportFactory implements Provider2<EmptyAdReport> {
    /**
     * 实现获取上报器实例的方法
     *
     * @return 具体的上报器实例
     */
    @Override
    public EmptyAdReport get() {
        return new EmptyAdReport();
    }
}
