/*
 * Carries a payment-result query and flattens it into a string map of four entries.
 */
package com.wx.desktop.core.httpapi.request.honorpay

import java.util.HashMap

data class PayResultQueryReq(
        val bizOrderNo: String = "",
        val iapOrder: String = "",
        val eventCode: Int,
        val eventMsg: String = ""
) {
        fun toHashMap(): HashMap<String, String> {
                return hashMapOf<String, String>().apply {
                        put("bizOrderNo", bizOrderNo)
                        // The iapOrder value goes under the key tradeOrderID, not under its own
                        // property name.
                        put("tradeOrderID", iapOrder)
                        put("eventCode", eventCode.toString())
                        put("eventMsg", eventMsg)
                }
        }
}
