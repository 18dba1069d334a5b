/*
 * Reports the start and end of a VIP redeem as analytics events. Each call builds an ordered
 * string map holding a start/end flag and the current time in milliseconds, logs it, and passes it
 * to AnalyticsUtils under the key 6000032. Both methods use that same key, so the isVipRedeemStart
 * value tells the two events apart: "0" for start and "1" for end.
 */
package com.hihonor.android.thememanager.analytics.helper

import java.util.LinkedHashMap

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object VipRedeemEventHelper {
    private const val KEY_IS_VIP_REDEEM_START = "isVipRedeemStart"
    private const val KEY_VIP_TIME = "vipRedeemTime"
    private const val KEY_VIP_REDEEM_RESULT = "vipRedeemResult"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"
    private const val VALUE_REDEEM_START = "0"
    private const val VALUE_REDEEM_END = "1"
    private const val VALUE_REDEEM_SUCCESS = "0"
    private const val VALUE_REDEEM_FAILED = "1"
    private const val TAG = "VipRedeemEventHelper"

    fun reportVipRedeemStartEvent() {
        val params = LinkedHashMap<String, String>()
        params[KEY_IS_VIP_REDEEM_START] = VALUE_REDEEM_START
        params[KEY_VIP_TIME] = System.currentTimeMillis().toString()

        LogUtil.info(
            TAG,
            "reportVipRedeemStartEvent--> key = 6000032, $KEY_VIP_TIME = ${System.currentTimeMillis()}"
        )
        AnalyticsUtils.getInstance().onOmeEvent("6000032", "6000032", params, false)
    }

    fun reportVipRedeemEndEvent(isSuccess: Boolean, errorCode: String?, errorMsg: String?) {
        // Values are nullable because errorCode and errorMsg are stored as given, including on
        // success.
        val params = LinkedHashMap<String, String?>()
        params[KEY_IS_VIP_REDEEM_START] = VALUE_REDEEM_END
        params[KEY_VIP_TIME] = System.currentTimeMillis().toString()

        // vipRedeemResult is "0" on success and "1" on failure. These strings match the start/end
        // flag values but are stored under a different key.
        if (isSuccess) {
            params[KEY_VIP_REDEEM_RESULT] = VALUE_REDEEM_SUCCESS
            LogUtil.info(
                TAG,
                "reportVipRedeemEndEvent--> key = 6000032, $KEY_VIP_TIME = ${System.currentTimeMillis()}, $KEY_VIP_REDEEM_RESULT = $VALUE_REDEEM_SUCCESS, $KEY_ERRORCODE = $errorCode, $KEY_ERRORMSG = $errorMsg"
            )
        } else {
            params[KEY_VIP_REDEEM_RESULT] = VALUE_REDEEM_FAILED
            LogUtil.info(
                TAG,
                "reportVipRedeemEndEvent--> key = 6000032, $KEY_VIP_TIME = ${System.currentTimeMillis()}, $KEY_VIP_REDEEM_RESULT = $VALUE_REDEEM_FAILED, $KEY_ERRORCODE = $errorCode, $KEY_ERRORMSG = $errorMsg"
            )
        }

        // Both error fields are added after the result, so the map keeps the order flag, time,
        // result, errorCode, errorMsg.
        params[KEY_ERRORCODE] = errorCode
        params[KEY_ERRORMSG] = errorMsg
        AnalyticsUtils.getInstance().onOmeEvent("6000032", "6000032", params, false)
    }
}
