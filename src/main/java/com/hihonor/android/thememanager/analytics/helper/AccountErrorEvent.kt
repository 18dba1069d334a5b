/*
 * Reports account and token failures as analytics events. Both methods build an ordered key/value
 * map and send it under the same event id, so they differ only in which fields they fill. Callers
 * pick the type and error code from the public constants.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object AccountErrorEvent {
    private const val KEY_TYPE = "type"
    private const val KEY_ERROR_CODE = "errorCode"
    private const val DOWNLOAD_PAY_LOGIN_TYPE = "4"
    private const val KEY_ERROR_MSG = "errorMsg"
    private const val TAG = "AccountErrorEvent"
    const val LOGIN_SUCCESS_TYPE = "1"
    const val LOGIN_FAIL_TYPE = "2"
    const val HAS_LOGIN_TYPE = "3"
    const val ERROR_NULL_CODE = "-1"
    const val ACCOUNTS_NULL_CODE = "1" //无账号
    const val ACCOUNT_NULL_CODE = "2" //所选无账号
    const val ACCESS_TOKEN_NULL_CODE = "3" //AccessToken为null

    /**
     * The type is always the download/pay login type. A null errorMsg is stored as null.
     */
    fun reportAccountCheckFailedEvent(errorMsg: String?) {
        val data: LinkedHashMap<String, String?> = LinkedHashMap()
        data[KEY_TYPE] = DOWNLOAD_PAY_LOGIN_TYPE
        data[KEY_ERROR_MSG] = errorMsg
        LogUtil.info(TAG, "reportAccountCheckFailedEvent--> key = 900001407type = $DOWNLOAD_PAY_LOGIN_TYPE")
        AnalyticsUtils.getInstance()
            .onOmeEvent("900001407", "900001407", data, false)
    }

    /**
     * If the caller omits errorCode it defaults to an empty string, but an explicit null stays
     * null in the map. The type is expected to be one of the *_TYPE constants.
     */
    fun reportTokenErrorEvent(type: String?, errorCode: String? = "") {
        val data: LinkedHashMap<String, String?> = LinkedHashMap()
        data[KEY_ERROR_CODE] = errorCode
        data[KEY_TYPE] = type
        LogUtil.info(TAG, "type:$type errorCode:$errorCode")
        AnalyticsUtils.getInstance()
            .onOmeEvent("900001407", "900001407", data, false)
    }
}
