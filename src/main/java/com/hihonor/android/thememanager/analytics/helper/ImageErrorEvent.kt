/*
 * Reports an image failure under id 900001506. The map holds the current time, errorMsg, resPath
 * and action in that order. The same values are logged first, and any Exception is caught and
 * passed to ErrorLogger.logError rather than thrown. ACTION_TYPE_FLOW and ACTION_TYPE_BANNER are
 * public string values for callers.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import unnamed.AnalyticsUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil

object ImageErrorEvent {
    const val ACTION_TYPE_FLOW = "flow"
    const val ACTION_TYPE_BANNER = "banner"
    private const val TAG = "ImageErrorEvent"
    private const val KEY_ERRORMSG = "errorMsg"
    private const val KEY_ACTION = "action"
    private const val KEY_RES = "resPath"
    private const val KEY_TIME = "failedTime"
    /**
     * res and errorMsg may be null and are stored as null values. action is required.
     */
    fun reportImageErrorEvent(res: String?, action: String, errorMsg: String?) {
        try {
            val reportData = LinkedHashMap<String, String?>()
            // failedTime is set on every call, and it is read apart from the time shown in the log
            // line.
            reportData[KEY_TIME] = System.currentTimeMillis().toString()
            reportData[KEY_ERRORMSG] = errorMsg
            reportData[KEY_RES] = res
            reportData[KEY_ACTION] = action
            LogUtil.info(TAG, "reportImageErrorEvent--> key = 900001506, res =  " + res + ", failedTime = " + System.currentTimeMillis() + ", errorMsg = " + errorMsg + ", action = " + action)
            AnalyticsUtils.getInstance().onOmeEvent(
                "900001506",
                "900001506",
                reportData,
                false
            )
        } catch (exception: Exception) {
            ErrorLogger.logError("reportImageErrorEvent--> Exception = ", exception.message, TAG)
        }
    }
}
