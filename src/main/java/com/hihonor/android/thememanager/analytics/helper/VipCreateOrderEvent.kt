/*
 * Reports the outcome of a VIP create-order call. Both methods build the same five-key ordered
 * map, log it and send event "6000037". They differ only in createOrderResult, which is "1" for
 * failure and "0" for success. Neither method keeps state between calls.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object VipCreateOrderEvent {
    private const val TAG = "VipCreateOrderEvent"
    private const val VALUE_SUCCESS = "0"
    private const val VALUE_FAILED = "1"

    private const val KEY_TIME = "failedTime"
    private const val KEY_PRODUCTNO = "productNo"
    private const val KEY_CREATE_ORDER_RESULT = "createOrderResult"
    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"

    /**
     * 调用创建订单接口失败后上报
     */
    fun reportVipCreateOrderFailedEvent(
        productNo: String?,
        errorCode: String?,
        errorMsg: String?,
    ) {
        val ext = linkedMapOf<String, String?>()
        // The timestamp is taken here, while the log line reads the clock again, so the logged
        // time can differ slightly from the value sent.
        ext[KEY_TIME] = System.currentTimeMillis().toString()
        ext[KEY_PRODUCTNO] = productNo
        ext[KEY_CREATE_ORDER_RESULT] = VALUE_FAILED
        ext[KEY_ERRORCODE] = errorCode
        ext[KEY_ERRORMSG] = errorMsg

        LogUtil.info(
            TAG,
            "reportVipCreateOrderFailedEvent--> key = 6000037, productNo =  $productNo, failedTime = ${System.currentTimeMillis()}" +
                ", createOrderResult = $VALUE_FAILED, errorCode = $errorCode, errorMsg = $errorMsg",
        )
        // Success and failure share this event id, and only createOrderResult distinguishes them.
        AnalyticsUtils.getInstance()
            .onOmeEvent(
                "6000037",
                "6000037",
                ext,
                false,
            )
    }

    /**
     * 调用创建订单接口成功后上报
     */
    fun reportVipCreateOrderSuccessEvent(
        productNo: String?,
        errorCode: String?,
        errorMsg: String?,
    ) {
        val ext = linkedMapOf<String, String?>()
        // The time is stored under the "failedTime" key on the success path as well.
        ext[KEY_TIME] = System.currentTimeMillis().toString()
        ext[KEY_PRODUCTNO] = productNo
        ext[KEY_CREATE_ORDER_RESULT] = VALUE_SUCCESS
        ext[KEY_ERRORCODE] = errorCode
        // The success report still carries whatever error code and message the caller passes in.
        ext[KEY_ERRORMSG] = errorMsg

        LogUtil.info(
            TAG,
            "reportVipCreateOrderSuccessEvent--> key = 6000037, productNo =  $productNo, failedTime = ${System.currentTimeMillis()}" +
                ", createOrderResult = $VALUE_SUCCESS, errorCode = $errorCode, errorMsg = $errorMsg",
        )
        AnalyticsUtils.getInstance()
            .onOmeEvent(
                "6000037",
                "6000037",
                ext,
                false,
            )
    }
}
