/*
 * Suspending extension that returns the request helper's gold coin info unchanged; the result may
 * be null.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo

/**
 * Requests the gold coin info
 */
suspend fun IncentiveBaseRequestHelper.goldCoinTask(): GoldCoinInfo? {
    return this.getGoldCoinsInfo()
}
