package com.hihonor.iap.framework.utils.logger;

/**
 * Logging entry of the IAP SDK: each level goes to LogUtils with the caller's tag.
 */
public final class IapLogUtils {
    private IapLogUtils() {
    }

    public static void printlnDebug(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void printlnInfo(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void printlnWarn(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    public static void printlnError(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
