/*
 * Fetches the current gold coin info from the backend by handing the call to
 * IncentiveCommonManager; the result may be null.
 */
package com.hihonor.android.thememanager.theme.goldcoins

import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo

/**
 * 调后台查询金币接口
 */
internal suspend fun GoldCoinAdH5Vm.queryGoldCoinInfo(): GoldCoinInfo? {
    return IncentiveCommonManager.queryGoldCoinsSuspend()
}
