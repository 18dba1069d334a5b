/*
 * Logs the call, then suspends while the incentive common manager queries incentive resources.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.incentive.IncentiveCommonManager

import unnamed.LogUtil

suspend fun loadIncentiveData() {
    LogUtil.info("HwThemeManagerModel", "loadIncentiveData")
    IncentiveCommonManager.queryIncentiveRes()
}
