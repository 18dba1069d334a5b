/*
 * Holds one VIP order's identifiers, product, currency and next charge time. Every field is
 * nullable or defaulted, so an empty instance is valid.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable writing and reading for all the constructor properties.
 */
@Parcelize
data class VipOrderData(

    //订单标识
    var orderId: String? = null,
    var userId: String? = null,
    var productId: String? = null,
    var productType: Int? = null,
    var currency: String? = null,
    var nextChargeTime: String? = null,
    //是否为升级
    var isUpgrade: Boolean = false
) : Parcelable
