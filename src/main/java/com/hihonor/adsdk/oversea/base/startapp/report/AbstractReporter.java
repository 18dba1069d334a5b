/*
 * Base class for start-app reporters. The StartAppBean comes in through the constructor, and the
 * remote config and report time are set later through setters. Subclasses read these fields inside
 * report().
 */
package com.hihonor.adsdk.oversea.base.startapp.report;

import com.hihonor.adsdk.oversea.base.startapp.StartAppBean;
import com.hihonor.adsdk.oversea.base.startapp.remote.RemoteConfig;

/**
 * StartApp report
 */
public abstract class AbstractReporter {
    /**
     * Stays null until setRemoteResult is called, so subclasses must handle a report() call made
     * before it.
     */
    protected RemoteConfig remoteResult;
    protected long reportTime;
    protected StartAppBean startAppInfo;

    public void setRemoteResult(RemoteConfig remoteResult) {
        this.remoteResult = remoteResult;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public AbstractReporter(StartAppBean startAppBean) {
        this.startAppInfo = startAppBean;
    }

    public abstract void report();
}
