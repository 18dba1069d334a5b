package com.hihonor.adsdk.base.exposure;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.DataSource2;
import com.hihonor.adsdk.base.report.hianalytics.factory.SecondaryEventFactory;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Reports the opening of an ad's app-info page, before the page is started.
 */
public final class StartPageReporter {
    private static final String TAG = "StartPageReporter";

    private StartPageReporter() {
    }

    /**
     * type: 1 privacy, 2 permissions, 3 source or home page, 4 intro. A null ad is not reported.
     */
    public static void report(int type, BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.info(TAG, "report, baseAd is null");
            return;
        }
        new DataSource2(type, baseAd.getAdUnitId(), SecondaryEventFactory.adEvent(baseAd)).report();
    }
}
