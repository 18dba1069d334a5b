/*
 * Carries one pay request; saleType, price and orderScene have no defaults, so every caller must
 * pass them.
 */
package com.wx.desktop.api.roleinfo

import androidx.annotation.Keep

@Keep
data class FeibaoPayReq(
    val requestPayPkg: String = "com.hihonor.android.thememanager",
    val itemType: Int = 0,
    val itemId: String = "",
    val actType: Int = 0,
    val actId: String = "",
    val saleType: Int,
    val price: Long,
    val orderScene: Int,
)
