package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 名    称：CouponData
 */
@Parcelize
data class CouponData(
    var remainAmountPattern: String? = null,
    var couponNo: String? = null,
    var couponType: Int? = null,
    var couponName: String? = null,
    var couponDesc: String? = null,
    var faceAmountPattern: String? = null,
    var validCondition: String? = null,
    var validTimeDesc: String? = null,
    var couponState: Int? = null,
    var money: String? = null,
    var symbol: String? = null,
    var symbolLeft: Boolean = true,
    var ellipsis: Boolean? = null,
    var button: String? = null,
    var open: Boolean = false,
    var couponTypeName: String? = null,
    var isNew: Boolean = false

) : Parcelable
