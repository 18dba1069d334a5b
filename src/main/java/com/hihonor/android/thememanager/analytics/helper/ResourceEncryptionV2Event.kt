/*
 * Reports a failed theme license V2 step as OM event "6000033". It uses the same map layout as the
 * other failure events: failure time, hitopId, licenseV2Result fixed at "1", errorCode and
 * errorMsg. The map is logged at info level and then sent with the final flag false. Two public
 * string constants sit alongside the private map keys for callers to use.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil2

object ResourceEncryptionV2Event {

    private const val TAG = "ResourceEncryptionV2Event"

    private const val KEY_TIME = "failedTime"
    private const val KEY_HITOPID = "hitopId"
    private const val KEY_LICENSEV2_RESULT = "licenseV2Result"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"

    private const val VALUE_FAILED = "1"

    const val ERROR_CODE_V2_SECRET_FAILED = "secretKeyError"

    /**
     * v2授权加密密钥为空
     */
    const val VALUE_SECRET_KEY_NULL = "secretKeyNull"

    /**
     * No argument is checked or filtered: a null hitopId, errorCode or errorMsg is sent as a null
     * value in the map.
     */
    fun reportThemeLicenseV2FailedEvent(
        hitopId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        val reportData = LinkedHashMap<String?, String?>()
        // Epoch milliseconds stored as text. The log line reads the clock a second time, so its
        // value may differ by a few milliseconds.
        reportData[KEY_TIME] = System.currentTimeMillis().toString()
        reportData[KEY_HITOPID] = hitopId
        reportData[KEY_LICENSEV2_RESULT] = VALUE_FAILED
        reportData[KEY_ERRORCODE] = errorCode
        reportData[KEY_ERRORMSG] = errorMsg
        LogUtil2.info(
            TAG, "reportThemeLicenseV2FailedEvent--> " +
                    "key = " + "6000033" + ", hitopId =  " + hitopId +
                    ", failedTime = " + System.currentTimeMillis() +
                    ", licenseV2Result = " + VALUE_FAILED +
                    ", errorCode = " + errorCode +
                    ", errorMsg = " + errorMsg
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000033",
            "6000033",
            reportData,
            false
        )
    }
}
