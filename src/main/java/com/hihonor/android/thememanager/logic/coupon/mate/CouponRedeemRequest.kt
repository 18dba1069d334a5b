package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 名    称：CouponRedeemRequest
 */
@Parcelize
data class CouponRedeemRequest(
    var area: String? = null,
    var language: String? = null,
    var redeemCode: String? = null,
    var deviceInfo: DeviceInfo? = null,
    var sign: String? = null
) : Parcelable
