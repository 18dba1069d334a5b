/*
 * Declares the Retrofit endpoints for fetching a user's coupons and redeeming a coupon on the
 * theme server, each as a suspending POST.
 */
package com.hihonor.android.thememanager.logic.coupon.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.logic.coupon.mate.CouponRedeemRequest
import com.hihonor.android.thememanager.logic.coupon.mate.CouponRequest
import com.hihonor.android.thememanager.logic.coupon.mate.CouponResponse
import com.hihonor.android.thememanager.logic.coupon.mate.RedeemResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface CouponApi {

    @POST("/themeServer/coupon/userCoupon")
    suspend fun getCoupons(@Body data: CouponRequest, @Tag cache: Const.Cache = Const.Cache.NET): CouponResponse

    @POST("/themeServer/coupon/redeemCoupon")
    suspend fun redeemCoupon(@Body data: CouponRedeemRequest, @Tag cache: Const.Cache = Const.Cache.NET): RedeemResponse
}
