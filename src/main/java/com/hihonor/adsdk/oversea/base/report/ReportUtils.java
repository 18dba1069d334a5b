package com.hihonor.adsdk.oversea.base.report;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.TypeEvent2;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.SecondaryEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Reports of the ad's own pages.
 */
public final class ReportUtils {
    private static final String TAG = "ReportUtils";

    private ReportUtils() {
    }

    /**
     * The opening of an ad's compliance page: type 1 privacy, 2 permissions, 3 source, 4 intro.
     */
    public static void reportStartPage(int type, BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.info(TAG, "reportStartPage, baseAd is null");
            return;
        }
        new TypeEvent2(baseAd.getAdUnitId(), SecondaryEventFactory.fromAd(baseAd), type).sendEventWithChannel();
    }
}
