/*
 * Suspends while collecting the model's coupon counts, handing each to CouponCountCollector.
 */
package com.hihonor.android.thememanager

internal suspend fun HwThemeManagerActivity.collectCouponCount() {
    model.couponCount.collect(CouponCountCollector)
}
