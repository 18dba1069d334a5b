package com.hihonor.adsdk.base.init;

import com.hihonor.adsdk.base.report.hianalytics.event.PlainEventReport;
import com.hihonor.adsdk.base.report.hianalytics.factory.PrimaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;

/**
 * What the media and the JS bridge ask of the SDK after init (HnAds.get().getAdManager()).
 */
public class HnAdManager {
    private static final String TAG = "HnAdManager";

    /**
     * Reports a request that returned no ad, with the fields the overseas SDK's empty-event report
     * carries (errorCode, errorMsg, requestId, adUnitId); the extra entries go in last.
     */
    public void reportEmptyAdImp(String errorCode, String errorMsg, String requestId, String adUnitId,
        Map<String, Object> extMap) {
        PlainEventReport report = new PlainEventReport(adUnitId, PrimaryEventFactory.emptyEvent());
        report.addParam("errorCode", errorCode);
        report.addParam("errorMsg", errorMsg);
        report.addParam("requestId", requestId);
        report.addParam("adUnitId", adUnitId);
        if (extMap != null) {
            for (Map.Entry<String, Object> entry : extMap.entrySet()) {
                report.addParam(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AdLogger.info(TAG, "reportEmptyAdImp code " + errorCode);
        report.report();
    }

    /** Hears the number of cached ads of a query. */
    public interface QueryAdCountListener {
        void onGetAdCount(int count);
    }
}
