/*
 * Reports a failed resource decryption as OM event "6000034". The map holds the failure time,
 * hitopId, a decryptResult that is always "1", errorCode and errorMsg. It is logged at info level
 * and then sent with the final flag false.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil2

object ResourceDecryptEvent {

    private const val TAG = "ResourceDecryptEvent"

    private const val KEY_TIME = "failedTime"
    private const val KEY_HITOPID = "hitopId"
    private const val KEY_DECRYPT_RESULT = "decryptResult"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"

    /**
     * This is the only decryptResult value the object writes; no success event is reported here.
     */
    private const val VALUE_FAILED = "1"

    fun reportResourceDecryptFailedEvent(
        hitopId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        val reportData = LinkedHashMap<String?, String?>()
        // The clock is read here and again for the log, so the two failedTime values may not
        // match.
        reportData[KEY_TIME] = System.currentTimeMillis().toString()
        reportData[KEY_HITOPID] = hitopId
        reportData[KEY_DECRYPT_RESULT] = VALUE_FAILED
        reportData[KEY_ERRORCODE] = errorCode
        reportData[KEY_ERRORMSG] = errorMsg
        LogUtil2.info(
            TAG, "reportResourceDecryptFailedEvent--> " +
                    "key = " + "6000034" + ", hitopId =  " + hitopId +
                    ", failedTime = " + System.currentTimeMillis() +
                    ", decryptResult = " + VALUE_FAILED +
                    ", errorCode = " + errorCode +
                    ", errorMsg = " + errorMsg
        )
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000034",
            "6000034",
            reportData,
            false
        )
    }
}
