/*
 * Sends payment analytics events through Tracker. Both functions remove double quotes from the
 * error message, put order ids, result, error code, product id, payload and source into a string
 * map, and pass it to Tracker.track as an operation event. They differ only in the event name. The
 * negative constants are error codes kept with them and are not read by either function.
 */
package com.wx.desktop.support.actor.api

import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData

object PayTracker {

    const val TECH_TRACK_PAY_SDK_10501_CODE = -111
    const val TECH_TRACK_DUPLICATE_ORDER_CODE = -110
    const val TECH_TRACK_PAY_SESSION_EXCEPTION_CODE = -112

    /**
     * 荣耀账号checkEnv失败
     */
    const val TECH_TRACK_HONOR_ACCOUNT_CHECKENV_FAILED_CODE = -113

    /**
     * pay的操作埋点
     */
    fun trackPayResult(
        result: Int,
        errorCode: Int,
        errorMessage: String,
        bizOrderNo: String,
        iapOrder: String,
        fromBiz: Int,
        productId: String = "",
        developerPayload: String = ""
    ) {
        // Double quotes are removed from the message before it goes into the map, so `pay
        // "failed"` is sent as `pay failed`.
        val msg = errorMessage.replace("\"", "")
        val params = mapOf(
            "bizOrderNo" to bizOrderNo,
            "iapOrder" to iapOrder,
            "result" to result.toString(),
            "errorCode" to errorCode.toString(),
            "errorMsg" to msg,
            "errorCode" to errorCode.toString(),
            "productId" to productId,
            "developerPayLoad" to developerPayload,
            "fromBiz" to fromBiz.toString()
        )

        // Operation results are reported under the event name "elf_pay_operate_error".
        val trackData = TrackData.OperationTrackData("elf_pay_operate_error", params)
        Tracker.track(trackData)
    }

    /**
     * pay的技术异常埋点
     */
    fun trackTechError(
        result: Int,
        errorCode: Int,
        errorMessage: String,
        bizOrderNo: String,
        iapOrder: String,
        fromBiz: Int,
        productId: String = "",
        developerPayload: String = ""
    ) {
        val msg = errorMessage.replace("\"", "")
        val params = mapOf(
            "bizOrderNo" to bizOrderNo,
            "iapOrder" to iapOrder,
            "result" to result.toString(),
            "errorCode" to errorCode.toString(),
            "errorMsg" to msg,
            "productId" to productId,
            "developerPayLoad" to developerPayload,
            "fromBiz" to fromBiz.toString()
        )

        // The parameters match trackPayResult, but the event name is "elf_pay_tech_error", so
        // technical failures are counted apart from operation results.
        val trackData = TrackData.OperationTrackData("elf_pay_tech_error", params)
        Tracker.track(trackData)
    }
}
