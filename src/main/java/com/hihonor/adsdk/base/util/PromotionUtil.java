/*
 * Classifies an ad's promotion purpose as download-type: purposes 0 and 4 count as download, and a
 * null ad counts as not download after a warning is logged.
 */
package com.hihonor.adsdk.base.util;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;

public class PromotionUtil {
    private static final String PROMOTION_TAG = "PromotionUtil";
    public static boolean isDownloadPurpose(int purpose) {
        return purpose == 0
                || purpose == 4;
    }
    public static boolean isDownloadPromotion(@Nullable BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.warn(PROMOTION_TAG, "isDownloadPromotion baseAd is null");
            return false;
        }
        return isDownloadPurpose(baseAd.getPromotionPurpose());
    }
}
