package com.hihonor.adsdk.base.track.report.event;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.track.event.AppInfoClickEvent;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Tracks a click on one of the ad's app-info entries (type 1 privacy, 2 permissions, 3 source,
 * 4 intro): the app-info click event, sent to the ad's common track urls.
 */
public class AdReportManager {
    private static final String TAG = "AdReportManager";

    private final int type;

    public AdReportManager(int type) {
        this.type = type;
    }

    /**
     * isBuAds: the ad's BU flag (AdUtils.getBuAdsFlag), logged with the event.
     */
    public void report(BaseAd baseAd, int isBuAds) {
        if (baseAd == null) {
            AdLogger.info(TAG, "report, baseAd is null");
            return;
        }
        AdLogger.info(TAG, "report type " + type + ", isBuAds " + isBuAds);
        new AppInfoClickEvent(type).sendTrack(baseAd.getAdId(), baseAd.getAdUnitId(), baseAd.getRequestId(),
                AdUtils.getTrackingUrls(baseAd));
    }
}
