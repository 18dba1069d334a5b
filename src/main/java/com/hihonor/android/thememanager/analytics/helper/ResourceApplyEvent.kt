/*
 * Reports a failed font check as OM event "6000035". It builds an ordered map of failure time,
 * serviceId, errorCode and errorMsg, logs it at info level and sends it through AnalyticsUtils
 * with the final flag false.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil2

object ResourceApplyEvent {
    private const val TAG = "ResourceApplyEvent"

    private const val KEY_TIME = "failedTime"
    private const val KEY_SERVICEID = "serviceId"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"

    fun reportFontCheckFailedEvent(
        serviceId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        val reportData = LinkedHashMap<String?, String?>()
        // The timestamp is epoch milliseconds stored as text. The log line below reads the clock
        // again, so the failedTime in the log can differ slightly from the one that is reported.
        reportData[KEY_TIME] = System.currentTimeMillis().toString()
        reportData[KEY_SERVICEID] = serviceId
        reportData[KEY_ERRORCODE] = errorCode
        reportData[KEY_ERRORMSG] = errorMsg
        LogUtil2.info(
            TAG, "reportFontCheckFailedEvent--> " +
                    "key = " + "6000035" + ", serviceId =  " + serviceId +
                    ", failedTime = " + System.currentTimeMillis() +
                    ", errorCode = " + errorCode +
                    ", errorMsg = " + errorMsg
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000035",
            "6000035",
            reportData,
            false
        )
    }
}
