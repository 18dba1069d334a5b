/*
 * Classifies integer codes with static predicates, each an equality test against its own fixed
 * value set; any code outside a set yields false.
 */
package com.hihonor.adsdk.oversea.base.utils;

/**
 * 错误码判断类
 */
public class ErrorCodeChecks {

    /**
     * No value appears in two of these sets, so a code satisfies at most one predicate.
     */
    public static boolean isAbnormalStatusCode(int statusCode) {
        return statusCode == 10003 || statusCode == -3 || statusCode == 10004 || statusCode == 10006;
    }

    public static boolean isNetworkErrorCode(int errorCode) {
        return errorCode == -1 || errorCode == 2007 || errorCode == 2006;
    }

    public static boolean isErrorCodeGroupC(int errorCode) {
        return errorCode == 2012 || errorCode == 2100;
    }

    public static boolean isErrorCodeGroupD(int errorCode) {
        return errorCode == 2011 || errorCode == 2004 || errorCode == 2005;
    }

    public static boolean isErrorCodeGroupE(int statusCode) {
        return statusCode == 2 || statusCode == 3;
    }
}
