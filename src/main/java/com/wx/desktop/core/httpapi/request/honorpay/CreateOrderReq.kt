/*
 * Holds the fields of an order-creation request and flattens them into a string map, turning each
 * numeric field into text with toString so that every value is a string.
 */
package com.wx.desktop.core.httpapi.request.honorpay

import java.util.HashMap

data class CreateOrderReq(
        val itemType: Int,
        val itemId: String = "",
        val saleType: Int,
        val price: Long,
        val actId: String? = "",
        val orderScene: Int,
) {
        fun toHashMap(): HashMap<String, String> {
                return hashMapOf<String, String>().apply {
                        put("itemType", itemType.toString())
                        put("itemId", itemId)
                        put("saleType", saleType.toString())
                        // A null actId becomes the text "null" rather than being left out.
                        put("actId", actId.toString())
                        put("orderScene", orderScene.toString())
                        put("price", price.toString())
                }
        }
}
