/*
 * Marks a list of coupons as read through one batch call to CouponRedPointHelper.
 */
package com.hihonor.android.thememanager.logic.mine.model

import com.hihonor.android.thememanager.logic.coupon.helper.CouponRedPointHelper
import com.hihonor.android.thememanager.logic.coupon.mate.CouponData

internal suspend fun MineModel.markCouponsAsRead(couponList: List<CouponData>) {
    // Null coupon numbers map to empty strings, so there is one entry per coupon.
    CouponRedPointHelper.markAsReadBatch(couponList.map { it.couponNo ?: "" }.toList())
}
