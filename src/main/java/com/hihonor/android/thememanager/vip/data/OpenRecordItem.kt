package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One VIP opening record of OpenRecordData.items: the meal bought, its period, price, order and pay
 * time. The time stamps, where present, are shown in place of the date strings.
 */
@Parcelize
data class OpenRecordItem(
    var orderId: String? = null,
    var productNo: String? = null,
    var productName: String? = null,
    var productType: Int? = null,
    var symbol: String? = null,
    var actualPayAmount: String? = null,
    var effectiveTime: String? = null,
    var effectiveTimeStamp: Long? = null,
    var expireTime: String? = null,
    var expireTimeStamp: Long? = null,
    var payTime: String? = null,
    var payTimeStamp: Long? = null
) : Parcelable
