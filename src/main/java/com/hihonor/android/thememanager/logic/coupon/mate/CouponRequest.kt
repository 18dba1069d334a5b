/*
 * Parcelable parameters for a paged coupon query, defaulting to coupon state "1", page 1 and 20
 * items per page.
 */
package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponRequest(var couponState: String? = "1", var country: String? = null, var language: String? = null,
        var pageNum: Int = 1, var pageSize: Int = 20, var sign: String? = null) : Parcelable
