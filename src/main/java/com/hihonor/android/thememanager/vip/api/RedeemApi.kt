/*
 * Declares a suspending Retrofit call that posts a redeem request and returns the parsed redeem
 * response, or null.
 */
package com.hihonor.android.thememanager.vip.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.vip.data.RedeemRequestData
import com.hihonor.android.thememanager.vip.data.RedeemResponseData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface RedeemApi {
    /**
     * The Tag argument attaches the Const.Cache value to the outgoing request, where interceptors
     * can read it.
     */
    @POST("theme-core-api/themeVipCore/vipOrder/redeemVipUser")
    suspend fun redeemVipUser(
        @Body data: RedeemRequestData,
        @Tag cache: Const.Cache
    ): RedeemResponseData?
}
