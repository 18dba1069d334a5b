/*
 * Classifies ads by their promotion purpose code: 0 and 4 count as download purposes, only 0
 * counts as a direct download, and a null ad is logged and treated as neither.
 */
package com.hihonor.adsdk.oversea.base.utils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class PromotionUtil {
    private static final String TAG = "PromotionUtil";

    public static boolean isDownloadPurpose(int i) {
        return i == 0
                || i == 4;
    }

    public static boolean isDirectDownloadAd(@Nullable BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.warn(TAG, "isDownloadPromotion baseAd is null");
            return false;
        }
        return baseAd.getPromotionPurpose() == 0;
    }

    public static boolean isDownloadPromotion(@Nullable BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.warn(TAG, "isDownloadPromotion baseAd is null");
            return false;
        }
        return isDownloadPurpose(baseAd.getPromotionPurpose());
    }
}
