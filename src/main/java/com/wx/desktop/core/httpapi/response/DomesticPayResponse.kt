/*
 * Holds the product and partner order details returned for a domestic payment.
 */
package com.wx.desktop.core.httpapi.response

data class DomesticPayResponse(
        val productID: Int,
        val partnerId: String,
        val partnerOrder: String,
        val  productName:String,
        val  productDesc:String,
        val orderString: String
)
