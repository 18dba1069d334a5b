/*
 * Decides whether the installed player core library can serve a requested API version. Both public
 * checks first look up the core player class by name and return false if it is absent. They then
 * use the core's own version class, either comparing a numeric encoding of its reported version
 * with the request or delegating to its isApiSupport. When that version class is missing, the core
 * is treated as version 1.0.0.
 */
package com.hihonor.mcs.media.player;

import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.LogHelper;

/**
 * API version compatibility detection
 * <p>
 * Provides version number comparison for checking backward compatibility
 */
class ApiVersionCheck {
    private static final String TAG = "player.ApiVersionCheck";
    /**
     * Weights for packing a version into one int: minor is capped at 99, so minor*1000 stays below
     * one major step, and structure is capped at 999, so it stays below one minor step; numeric
     * order then matches version order.
     */
    private static final int MAJOR_TIMES = 100000;
    private static final int MINOR_TIMES = 1000;
    private static final int MAJOR_MIN_RANGE = 1;
    private static final int MAJOR_MAX_RANGE = 99;
    private static final int MINOR_MIN_RANGE = 0;
    private static final int MINOR_MAX_RANGE = 99;
    private static final int STRUCTURE_MIN_RANGE = 0;
    private static final int STRUCTURE_MAX_RANGE = 999;
    private static final int VERSION_PART_COUNT = 3;

    private ApiVersionCheck() {
        // Private constructor to prevent instantiation
    }

    /**
     * Marking the version of an API
     */
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @interface ApiVersion {
        /**
         * The initial version for this class/method
         */
        String value() default "1.0.0";

        /**
         * Whether deprecated
         */
        boolean deprecated() default false;

        /**
         * Description information
         */
        String description() default "";
    }

    /**
     * Determine whether the api version is correct.
     */
    public static boolean checkApiVersion() {
        // With the lowest version as the requirement, this succeeds whenever the core player class
        // is present and the core's reported version, if any, converts.
        return checkApiVersion("1.0.0");
    }

    /**
     * Determine whether the api version is correct.
     */
    @Deprecated
    public static boolean checkApiVersion(String requireVersion) {
        if (!isValidVersionFormat(requireVersion)) {
            LogHelper.log("Invalid version format: ", requireVersion, TAG);
            return false;
        }
        int requireVersionNumber = convertVersionToNumber(requireVersion);
        // Zero is the failure result of the conversion; a valid version never encodes to zero
        // because the major part is at least 1.
        if (requireVersionNumber == 0) {
            Log.e(TAG, "versionNumber convert error");
            return false;
        }
        try {
            Class.forName("com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "library not load");
            return false;
        }
        try {
            // Loading the class by name first turns an absent class into the
            // ClassNotFoundException handled below, before the direct static call is reached.
            Class.forName("com.hihonor.mcs.media.avfoundation.common.ApiVersionCheck");
            String supportedApiVersion =
                com.hihonor.mcs.media.avfoundation.common.ApiVersionCheck.getApiVersion();
            int supportedApiVersionNumber = convertVersionToNumber(supportedApiVersion);
            if (supportedApiVersionNumber == 0) {
                Log.e(TAG, "supportedApiVersionNumber convert error");
                return false;
            }
            // Example: the core reports 1.2.0 (102000) and the request is 1.1.5 (101005), so the
            // result is true.
            boolean result = supportedApiVersionNumber >= requireVersionNumber;
            Log.i(TAG, "version check result: " + result + "; supportedApiVersion " + supportedApiVersion);
            return result;
        } catch (ClassNotFoundException e) {
            // maybe no playerCore is installed, old core version is 1.0.0
            Log.e(TAG, "version check class not find");
            // The fallback encodes to 100000 and every valid request encodes to at least that, so
            // only a request for exactly 1.0.0 passes here.
            return convertVersionToNumber("1.0.0") >= requireVersionNumber;
        }
    }

    /**
     * checkApiSupport
     *
     * @param requireVersion require version
     * @return boolean
     */
    public static boolean checkApiSupport(String requireVersion) {
        try {
            Class.forName("com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "library not load");
            return false;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.mcs.media.avfoundation.common.ApiVersionCheck");
            // The reflective probe sends a core without isApiSupport into the
            // NoSuchMethodException branch and its numeric fallback; the direct call alone would
            // fail with a linkage error, which the Exception catch does not cover.
            clazz.getDeclaredMethod("isApiSupport", String.class);
            return com.hihonor.mcs.media.avfoundation.common.ApiVersionCheck.isApiSupport(requireVersion);
        } catch (ClassNotFoundException e) {
            // maybe no playerCore(1.0.0) is installed, old core version is 1.0.0
            Log.e(TAG, "version check class not find");
            // Without the core's version class, only an exact string match with 1.0.0 counts as
            // supported.
            return "1.0.0".compareTo(requireVersion) == 0;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isApiSupport method is not exist");
            return checkApiVersion(requireVersion);
        } catch (Exception e) {
            Log.e(TAG, "check api version error");
            return false;
        }
    }

    /**
     * check version value
     */
    private static boolean checkVersionValue(int majorNumber, int minorNumber, int structureNumber) {
        return majorNumber >= MAJOR_MIN_RANGE && majorNumber <= MAJOR_MAX_RANGE
            && minorNumber >= MINOR_MIN_RANGE && minorNumber <= MINOR_MAX_RANGE
            && structureNumber >= STRUCTURE_MIN_RANGE && structureNumber <= STRUCTURE_MAX_RANGE;
    }

    /**
     * The version number is converted into an integer for comparison
     */
    private static int convertVersionToNumber(String version) {
        if (version == null) {
            Log.e(TAG, "version is null");
            return 0;
        }
        String[] parts = version.split("\\.");
        if (parts.length != VERSION_PART_COUNT) {
            Log.e(TAG, "version format is not correct");
            return 0;
        } else {
            try {
                // Parts that pass the digit check but overflow an int, such as a major of
                // 99999999999, throw here and also convert to 0.
                int majorNumber = Integer.parseInt(parts[0]);
                int minorNumber = Integer.parseInt(parts[1]);
                int structureNumber = Integer.parseInt(parts[2]);
                if (!checkVersionValue(majorNumber, minorNumber, structureNumber)) {
                    Log.e(TAG, "version format value is not correct");
                    return 0;
                }
                // Example: 1.2.3 becomes 100000 + 2000 + 3 = 102003; the largest allowed,
                // 99.99.999, gives 9999999.
                return (majorNumber * MAJOR_TIMES) + (minorNumber * MINOR_TIMES) + structureNumber;
            } catch (NumberFormatException e) {
                Log.e(TAG, "version convert error");
                return 0;
            }
        }
    }

    /**
     * Version format verification
     */
    private static boolean isValidVersionFormat(String version) {
        // Only three dot-separated groups of digits pass, so 1.2, 1.0.0-beta and null are
        // rejected; ranges are checked later.
        return version != null && version.matches("\\d+\\.\\d+\\.\\d+");
    }

}
