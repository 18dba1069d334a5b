/*
 * Logs the new count and stores it in _lessCount so observers see it.
 */
package com.hihonor.android.thememanager

import unnamed.LogHelper

suspend fun HwThemeManagerModel.onResumeLessCount(count: Int) {
    LogHelper.logWithCount(count, "templateThemeDao: ", "HwThemeManagerModel")
    _lessCount.value = count
}
