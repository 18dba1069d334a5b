/*
 * Reports a start-app event along one of two paths chosen by the remote config: an interval value
 * of 1002 sends it through an ExposureDataManager built from the same bean, any other value uses
 * the parent report, and a missing config means nothing is reported.
 */
package com.hihonor.adsdk.base.startapp.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.deeplink.StartAppBean;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 上报带延迟的上报类
 *
 */
public class StartAppDelayReporter extends StartAppDpReporter {
    private static final String TAG = "StartAppDelayDpReporter";

    private @NonNull
    final ExposureDataManager exposureDataManager;

    /**
     * 构造.
     *
     * @param startAppBean startAppBean
     */
    public StartAppDelayReporter(StartAppBean startAppBean) {
        super(startAppBean);
        this.exposureDataManager = new ExposureDataManager(startAppBean);
    }

    @Override
    public void report() {
        AdLogger.debug(TAG, "onReport()...");

        if (remoteResult == null) {
            AdLogger.debug(TAG, "onReport()...mRemoteResult is null, return.");
            return;
        }

        if (remoteResult.getIntervalSeconds() == 1002) {
            // The config has to be handed over before the manager's report() runs, since the
            // manager gets no config otherwise.
            exposureDataManager.setRemoteConfig(remoteResult);
            exposureDataManager.report();
        } else {
            super.report();
        }
    }

    @Override
    protected String getLoadUrl() {
        if (startAppBean == null) {
            AdLogger.warn(TAG, "getLoadUrl()...mStartAppBean is null.");
            // Gives an empty string rather than null when no bean was supplied.
            return "";
        } else {
            return startAppBean.getLoadUrl();
        }
    }
}
