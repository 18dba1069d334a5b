/*
 * Reads the signed-in user's local-less-than-online resource count from templateThemeDao on the IO
 * dispatcher. It feeds that count to the created-resource red points, then stores it in
 * mCyberUpdateNum and _lessCount on the main thread.
 */
package com.hihonor.android.thememanager.logic.mine.model

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.hitop.entity.MenuType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper

/**
 * 刷新本地资源比在线更小的资源数目
 */
internal suspend fun MineModel.refreshLessCount() {
    try {
        val count = withContext(Dispatchers.IO) {
            templateThemeDao.observeLocalLessThanOnlineCount(
                AccountManager.getUserId()
            )
        }
        // The callback's count drives both the Mine tab menu badge and the "APP" badge.
        LocalRedPointHelper.mCreated.setCount(count) { redPointCount ->
            LocalRedPointHelper.redPoint(
                RedPointType.BUTTON_TAB_MENU.concatName(MenuType.MINE.value),
                count = redPointCount
            )
            LocalRedPointHelper.redPoint("APP", count = redPointCount)
        }
        // Shared state is written only on Main.
        withContext(Dispatchers.Main) {
            LogHelper.logCount(
                count, "templateThemeDao: ", "MineModel"
            )
            mCyberUpdateNum = count
            _lessCount.value = count
        }
    } catch (e: Exception) {
        ErrorLogger.logError("Error fetching less count: ", e.message, "MineModel")
        // On any exception the count falls back to 0, set on the caller's dispatcher rather than
        // switched to Main.
        _lessCount.value = 0
    }
}
