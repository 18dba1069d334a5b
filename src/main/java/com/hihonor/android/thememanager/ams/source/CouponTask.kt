/*
 * Fetches coupon-support system parameters from the source with the CACHE_ELSE_NET cache policy.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import kotlinx.coroutines.withTimeoutOrNull

suspend fun couponTask(source: SystemParamSource, limitTime: Boolean): List<GetSystemParamRspBean.SystemParam>? {
    return if (limitTime) {
        // A fetch running past 2000 ms is cancelled and yields null.
        withTimeoutOrNull(2000L) {
            source.remoteCouponSupport(Const.Cache.CACHE_ELSE_NET)
        }
    } else {
        source.remoteCouponSupport(Const.Cache.CACHE_ELSE_NET)
    }
}
