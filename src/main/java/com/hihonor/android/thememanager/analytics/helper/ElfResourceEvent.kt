/*
 * Builds ordered key-value maps for sprite download, sprite apply, sprite error and payment
 * outcomes, writes the same facts to LogUtil, then hands each map to AnalyticsUtils.onOmeEvent
 * under a fixed event id. The methods share no state: each one starts from a fresh LinkedHashMap,
 * so keys reach the report in the order they were put. Download and apply share one id and are
 * told apart only by the eventType value, "1" or "2". Each method catches any Exception and passes
 * its message to ErrorLogger.logError, so callers never receive one.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import unnamed.AnalyticsUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil

object ElfResourceEvent {
    private const val TAG = "ElfResourceEvent"

    /**
     * Public keys can be used by callers to fill the extra map passed to reportElfErrorEvent; the
     * private keys below are written only by this object.
     */
    const val KEY_ELF_HOME_ENTRANCE = "elfHomeEntrance"

    const val KEY_PAY_ORDER = "order"
    const val KEY_PRODUCT_ID = "productId"

    const val KEY_RESULT = "result"
    const val KEY_SPRITEID = "spriteId"
    const val KEY_ERRORCODE = "errorCode"
    const val KEY_ERRORMSG = "errorMsg"

    const val ACTION_GET_SPRITE_INFO_FAILED = "spriteDownloadInfo"

    const val KEY_ELF_GET_LOGIN_INFO = "elfGetLoginInfo"
    private const val KEY_ACTION = "action"
    private const val KEY_OPERATIONSOURCE = "operationSource"
    private const val KEY_EVENTTYPE = "eventType"
    private const val KEY_TIME = "failedTime"
    private const val KEY_RES_LEVEL = "resLevel"
    /**
     * Example: spriteId 7, failed, resLevel 2 gives {failedTime=now, spriteId=7,
     * operationSource=..., eventType=1, resLevel=2, result=1}. A null operationSource is stored as
     * a null value, not left out.
     */
    fun reportElfDownloadEvent(spriteId: Int, isSuccess: Boolean, operationSource: String?, resLevel: Int) {
        try {
            val reportData = LinkedHashMap<String, String?>()
            if (!isSuccess) {
                // Only failures carry failedTime, and it comes first in the map. This time is read
                // separately from the one in the log line below, so the two can differ slightly.
                reportData[KEY_TIME] = System.currentTimeMillis().toString()
            }
            reportData[KEY_SPRITEID] = spriteId.toString()
            reportData[KEY_OPERATIONSOURCE] = operationSource
            reportData[KEY_EVENTTYPE] = "1"
            reportData[KEY_RES_LEVEL] = resLevel.toString()
            // The result is "0" for success and "1" for failure, the same encoding the apply and
            // pay reports use.
            if (isSuccess) {
                reportData[KEY_RESULT] = "0"
            } else {
                reportData[KEY_RESULT] = "1"
            }
            LogUtil.info(
                TAG, "reportElfDownloadEvent--> key = 900001502, spriteId =  "
                    + spriteId + ", actionTime = " + System.currentTimeMillis() + ", operationSource = "
                    + operationSource + ", isSuccess = " + isSuccess + ",resLevel = " + resLevel
            )
            AnalyticsUtils.getInstance()
                .onOmeEvent("900001502", "900001502", reportData, false)
        } catch (exception: Exception) {
            ErrorLogger.logError("reportElfDownloadEvent--> Exception = ", exception.message, TAG)
        }
    }

    /**
     * Unlike the download report, errorCode and errorMsg are sent even on success, and there is no
     * operationSource.
     */
    fun reportElfApplyEvent(spriteId: Int, isSuccess: Boolean, errorCode: Int, errorMsg: String?, resLevel: Int) {
        try {
            val reportData = LinkedHashMap<String, String?>()
            if (!isSuccess) {
                reportData[KEY_TIME] = System.currentTimeMillis().toString()
            }
            reportData[KEY_SPRITEID] = spriteId.toString()
            reportData[KEY_ERRORCODE] = errorCode.toString()
            reportData[KEY_ERRORMSG] = errorMsg
            // eventType "2" is the only field that marks this as an apply rather than a download
            // under the shared id.
            reportData[KEY_EVENTTYPE] = "2"
            reportData[KEY_RES_LEVEL] = resLevel.toString()
            if (isSuccess) {
                reportData[KEY_RESULT] = "0"
            } else {
                reportData[KEY_RESULT] = "1"
            }
            LogUtil.info(
                TAG, "reportElfApplyEvent--> key = 900001502, spriteId =  "
                    + spriteId + ",resLevel = " + resLevel + ", actionTime = "
                    + System.currentTimeMillis() + ", errorCode = " + errorCode + ", isSuccess = " + isSuccess
                    + ", errorMsg = " + errorMsg
            )
            AnalyticsUtils.getInstance()
                .onOmeEvent("900001502", "900001502", reportData, false)
        } catch (exception: Exception) {
            ErrorLogger.logError("reportElfApplyEvent--> Exception = ", exception.message, TAG)
        }
    }

    /**
     * failedTime and action are put first, and the caller's data follows via putAll. If data also
     * holds "failedTime" or "action", its value replaces ours but keeps the earlier position,
     * because LinkedHashMap keeps insertion order on replace.
     */
    fun reportElfErrorEvent(actin: String?, data: LinkedHashMap<String, String>) {
        try {
            val reportData = LinkedHashMap<String, String?>()
            reportData[KEY_TIME] = System.currentTimeMillis().toString()
            reportData[KEY_ACTION] = actin
            reportData.putAll(data)
            LogUtil.info(
                TAG, "reportElfErrorEvent--> key = 900001504, failedTime = "
                    + System.currentTimeMillis() + ", actin = " + actin + ", reportData = " + reportData
            )
            AnalyticsUtils.getInstance()
                .onOmeEvent("900001504", "900001504", reportData, false)
        } catch (exception: Exception) {
            ErrorLogger.logError("reportElfErrorEvent--> Exception = ", exception.message, TAG)
        }
    }

    /**
     * Sent under its own id, with no eventType or resLevel. productId may be null and is stored as
     * a null value.
     */
    fun reportPayEvent(productId: String?, order: String, isSuccess: Boolean, errorCode: Int, errorMsg: String) {
        try {
            val reportData = LinkedHashMap<String, String?>()
            if (!isSuccess) {
                reportData[KEY_TIME] = System.currentTimeMillis().toString()
            }
            reportData[KEY_PRODUCT_ID] = productId
            reportData[KEY_PAY_ORDER] = order
            reportData[KEY_ERRORCODE] = errorCode.toString()
            reportData[KEY_ERRORMSG] = errorMsg
            if (isSuccess) {
                reportData[KEY_RESULT] = "0"
            } else {
                reportData[KEY_RESULT] = "1"
            }
            LogUtil.info(
                TAG, "reportPayEvent--> key = 900001505, productId =  "
                    + productId + ", actionTime = " + System.currentTimeMillis() + ", errorCode = "
                    + errorCode + ", isSuccess = " + isSuccess + ", errorMsg = " + errorMsg
            )
            AnalyticsUtils.getInstance()
                .onOmeEvent("900001505", "900001505", reportData, false)
        } catch (exception: Exception) {
            ErrorLogger.logError("reportElfApplyEvent--> Exception = ", exception.message, TAG)
        }
    }
}
