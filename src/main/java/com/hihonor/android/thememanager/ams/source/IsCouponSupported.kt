/*
 * Reports coupon support as true only when the parameter with prefix 10001100 and key
 * coupon_support has the value "true" in any letter case.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean

fun isCouponSupported(list: List<GetSystemParamRspBean.SystemParam>?): Boolean {
    // Only the first matching coupon parameter decides
    val param = list?.firstOrNull {
        it.keyPrefix == "10001100" && it.key == "coupon_support"
    }
    // A null list, no matching parameter or a null value all give false.
    return param?.value?.lowercase() == "true"
}
