/*
 * Holds the SDK version number as a constant.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

public class VersionCodes {
    /**
     * SDK 版本号
     */
    public static final long SDK_VERSION = 9057;
}
