/*
 * Carries one purchase record, with its order id, order type, and effective and expiry times as
 * strings, and is parcelable.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipPurchaseHistory(
    var orderId: String,
    var orderType: String,
    var effectiveTime: String,
    var expireTime: String,
) : Parcelable
