package com.hihonor.adsdk.oversea.base.repository;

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
}
