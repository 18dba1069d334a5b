/*
 * Fetches the current gold-coin info from the incentive helper and returns it unchanged, possibly
 * null.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo

internal suspend fun checkShowRemindWatchAdDialogGoldCoinTask(incentiveBaseRequestHelper: IncentiveBaseRequestHelper): GoldCoinInfo? {
    return incentiveBaseRequestHelper.getGoldCoinsInfo()
}
