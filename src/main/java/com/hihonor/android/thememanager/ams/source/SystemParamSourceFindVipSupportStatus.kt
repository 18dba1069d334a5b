/*
 * Returns the status field, not the value, of the first vip_support entry under prefix 10001000. A
 * null list, null items or no match give null.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean

fun findVipSupportStatus(
    list: List<GetSystemParamRspBean.SystemParam?>?
): String? {
    val param = list?.find {
        it?.keyPrefix == "10001000" && it.key == "vip_support"
    }
    return param?.status
}
