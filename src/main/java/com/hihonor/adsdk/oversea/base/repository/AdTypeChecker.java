package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.api.BaseAd;

/**
 * Used to determine whether the advertisement type is a specific type
 */
public class AdTypeChecker {
    /**
     * Checks whether the ad type is 3, 8 or 2
     */
    public static boolean isSupportedType(int adType) {
        // Type 3 is both supported and restricted.
        return adType == 3 ||
                adType == 8 ||
                adType == 2;
    }

    /**
     * Checks whether the ad type is 3
     */
    public static boolean isRestrictedType(int adType) {
        // Every restricted type is also a supported one.
        return adType == 3;
    }

    /**
     * Sub types 9 and 38 are the image ads (as the splash's isImageAd reads them); a null ad is none.
     */
    public static boolean isImageAd(BaseAd baseAd) {
        if (baseAd == null) {
            return false;
        }
        int subType = baseAd.getSubType();
        return subType == 9 || subType == 38;
    }

    /**
     * Template type 5 is the picture-text template (as the banner adapter reads it).
     */
    public static boolean isPictureTextStyle(BaseAd baseAd) {
        return baseAd != null && baseAd.getAdSpecTemplateType() == 5;
    }
}
