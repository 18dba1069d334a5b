package com.hihonor.adsdk.oversea.base.report;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which ads were shown in this process (twin of the domestic SDK's ExposureEffectManager): an ad is
 * known by its exposure id, the request id, ad unit id and ad id joined.
 */
public final class AdReportHelper {
    private static final String TAG = "AdReportHelper";

    /**
     * Exposure ids of the ads shown; kept only as long as the process.
     */
    private static final Map<String, Boolean> EXPOSED_ADS = new ConcurrentHashMap<>();

    private AdReportHelper() {
    }

    public static String createExposureId(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.error(TAG, "createExposureId, baseAd is null.");
            return "";
        }
        return baseAd.getRequestId() + baseAd.getAdUnitId() + baseAd.getAdId();
    }

    public static void markExposed(String exposureId) {
        if (TextUtils.isEmpty(exposureId)) {
            Logger2.error(TAG, "markExposed, exposure id is empty.");
            return;
        }
        EXPOSED_ADS.put(exposureId, Boolean.TRUE);
    }

    public static boolean isExposed(String exposureId) {
        if (TextUtils.isEmpty(exposureId)) {
            Logger2.error(TAG, "isExposed, exposure id is empty.");
            return false;
        }
        return Boolean.TRUE.equals(EXPOSED_ADS.get(exposureId));
    }
}
