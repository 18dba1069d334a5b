package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * Which load types the ad cache serves (twin of the overseas SDK's AdTypeChecker).
 */
public class AdTypeChecker {
    /**
     * Load types 2, 3 and 8 keep their ads in the cache.
     */
    public static boolean isCacheSupported(int loadType) {
        return loadType == 3 || loadType == 8 || loadType == 2;
    }

    /**
     * Only load type 3 removes a cached ad once it is used; every such type is also cached.
     */
    public static boolean isSupportRemoveStrategy(int loadType) {
        return loadType == 3;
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
