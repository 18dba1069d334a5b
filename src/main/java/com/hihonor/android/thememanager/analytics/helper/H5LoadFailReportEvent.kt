/*
 * Reports an H5 page load failure under id 6000055 as an ordered map of errorCode, resultMsg and
 * failingUrl, after logging the three values. All parameters are non-null, and there is no
 * try/catch, so any exception from logging or reporting reaches the caller.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import unnamed.AnalyticsUtils
import unnamed.LogUtil

/**
 * 内部页面H5链接加载出错,报错上报
 */
object H5LoadFailReportEvent {
    private const val TAG = "H5LoadFailEvent"
    private const val KEY_CODE = "errorCode"
    private const val KEY_MSG = "resultMsg"
    private const val KEY_URL = "failingUrl"

    /**
     * 加载失败埋点上报
     * @param code  错误码
     * @param msg   错误信息
     * @param failUrl   失败链接地址
     */
    fun reportFailedEvent(code: String, msg: String, failUrl: String) {
        // The map holds non-null values because all three inputs are non-null.
        val interactionMap: LinkedHashMap<String, String> = LinkedHashMap()
        interactionMap[KEY_CODE] = code
        interactionMap[KEY_MSG] = msg
        interactionMap[KEY_URL] = failUrl
        LogUtil.info(TAG, "code  = $code, msg = $msg, failUrl = $failUrl")
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000055",
            "6000055",
            interactionMap,
            false
        )
    }
}
