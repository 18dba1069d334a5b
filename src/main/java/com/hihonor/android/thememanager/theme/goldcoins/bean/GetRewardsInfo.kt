/*
 * Reward response with its data; each failure check requires codeStr "400" together with one
 * specific errorInfo errCode.
 */
package com.hihonor.android.thememanager.theme.goldcoins.bean

import androidx.annotation.Keep

@Keep
data class GetRewardsInfo(
    var data: GetRewardsData?
) : BaseInfo() {
    fun failedByTasksLimit(): Boolean {
        return "400" == codeStr && "E00020012" == errorInfo?.errCode
    }

    fun failedByRechargeUnknown():Boolean {
        return "400" == codeStr && "E00020017" == errorInfo?.errCode
    }

}
