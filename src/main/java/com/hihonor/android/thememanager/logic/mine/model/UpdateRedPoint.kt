/*
 * Reads the total theme update count into mThemeUpdateRedPointNum and feeds it to the download red
 * points of the Mine tab and the app. It then logs the count and emits a signal on
 * _updateLocalAdapterFlow.
 */
package com.hihonor.android.thememanager.logic.mine.model

import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.hitop.entity.MenuType

import unnamed.LogHelper
import unnamed.ThemeConfigDao

internal suspend fun MineModel.updateRedPoint() {
    mThemeUpdateRedPointNum = ThemeConfigDao.queryAllUpdateNum()
    LocalRedPointHelper.mDownload.setCount(mThemeUpdateRedPointNum) { redPointCount ->
        LocalRedPointHelper.redPoint(
            RedPointType.BUTTON_TAB_MENU.concatName(MenuType.MINE.value),
            count = redPointCount
        )
        LocalRedPointHelper.redPoint("APP", count = redPointCount)
    }
    LogHelper.logCount(
        mThemeUpdateRedPointNum, "updateRedPoint mThemeUpdateRedPointNum=", "MineModel"
    )
    // A negative count skips the emit, while zero still emits.
    if (mThemeUpdateRedPointNum >= 0) {
        _updateLocalAdapterFlow.emit("")
    }
}
