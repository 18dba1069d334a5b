/*
 * Reports a finished rewarded ad to the server so that coins can be granted, then passes the
 * server's reply to the H5 page as JSON through _notifyH5EarnRewardInfo.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.theme.goldcoins.bean.GetRewardsRequest
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.vip.data.DeviceInfo
import java.util.UUID
import unnamed.GoldCoinAdOverseaData
import unnamed.LogUtil2
import unnamed.MobileInfo

/**
 * 调服务端，通知触发触发金币发放
 */
internal suspend fun GoldCoinAdH5Vm.requestGoogleAdRewardCoins(rewardedAd: GoldCoinAdOverseaData) {
    val response = GoldCoinAdSource.getRewards(
        GetRewardsRequest(
            3,
            IncentiveCommonManager.getOaid(),
            UUID.randomUUID().toString(),
            rewardedAd.adUnitId,
            sContext.packageName,
            ThemeHelper.getApplicationInfoName(sContext),
            deviceInfo = DeviceInfo().toNormalJsonString(),
            apkVersion = MobileInfo.getVersionName()
        )
    )

    val rewardsInfo = response.body()
    // A missing body or a null Gson result becomes an empty string, so the H5 side still gets an
    // emission when there is no body.
    val responseJson = rewardsInfo?.run { GsonUtils.toJson(this) ?: "" } ?: ""
    LogUtil2.debug("GoldCoinAdH5Vm", "getGoogleAdRewardCoins responseJson: $responseJson")
    _notifyH5EarnRewardInfo.emit(responseJson)
}
