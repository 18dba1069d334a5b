/*
 * Reports a failed V2 request as OM event "6000036". An ordered map of failure time, hitopId,
 * licenseV2Result fixed at "1", errorCode and errorMsg is logged at info level and sent through
 * AnalyticsUtils with the final flag false. It uses the same licenseV2Result key as the license V2
 * failure event, so only the event id tells the two apart.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil2

object ResourceHuksCheckEvent {

    private const val TAG = "ResourceHuksCheckEvent"

    private const val KEY_TIME = "failedTime"
    private const val KEY_HITOPID = "hitopId"
    private const val KEY_LICENSEV2_RESULT = "licenseV2Result"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"

    private const val VALUE_FAILED = "1"

    fun reportV2RequestFailedEvent(
        hitopId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        val reportData = LinkedHashMap<String?, String?>()
        // Epoch milliseconds stored as text. The log reads the clock a second time, so its
        // failedTime may not match.
        reportData[KEY_TIME] = System.currentTimeMillis().toString()
        reportData[KEY_HITOPID] = hitopId
        reportData[KEY_LICENSEV2_RESULT] = VALUE_FAILED
        reportData[KEY_ERRORCODE] = errorCode
        reportData[KEY_ERRORMSG] = errorMsg
        LogUtil2.info(
            TAG, "reportV2RequestFailedEvent--> " +
                    "key = " + "6000036" + ", hitopId =  " + hitopId +
                    ", failedTime = " + System.currentTimeMillis() +
                    ", licenseV2Result = " + VALUE_FAILED +
                    ", errorCode = " + errorCode +
                    ", errorMsg = " + errorMsg
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000036",
            "6000036",
            reportData,
            false
        )
    }
}
