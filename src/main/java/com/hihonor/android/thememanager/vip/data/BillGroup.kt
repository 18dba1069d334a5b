/*
 * Groups VIP resource items under one date header, with VIP status, currency symbol and total
 * saved amount.
 */
package com.hihonor.android.thememanager.vip.data

data class BillGroup(
    val vipStartTime: String?,
    val vipStatus: Int?,
    val currency: String?,
    val symbol: String = "￥",
    val totalSavedAmount: String = "0.00",
    val linkUrl: String? = null,
    val linkType: Int?,
    val dateHeader: String,
    var bills: MutableList<VipResourceItem>
)
