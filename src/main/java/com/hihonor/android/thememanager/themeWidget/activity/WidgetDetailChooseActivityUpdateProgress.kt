/*
 * Completes a successful update on the widget detail screen. The item's flags change first. For
 * theme items, a fresh widget info string is then computed from itemInfo off the main thread. Only
 * after that are the card area, the current state and the action menu refreshed from the updated
 * itemData.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

/**
 * Marks the item as downloaded, refreshes its widget info and updates the widget card area and menu.
 */
internal suspend fun WidgetDetailChooseActivity.finishUpdateProgress(
    itemData: ItemInfo,
    itemInfo: ItemInfo
) {
    LogUtil2.info("WidgetDetailChooseActivity_TAG", "updateProgress success, begin")
    itemData.apply {
        setDownloaded()
        clearUpdateable()
        if (this is ThemeInfo) {
            // updateWidgetInfoStr runs on Dispatchers.IO, and withContext suspends until it
            // returns. setWidgetInfoStr and the UI refresh below therefore resume on the caller's
            // dispatcher with the new value already in hand.
            val widgetInfoStr = withContext(Dispatchers.IO) {
                updateWidgetInfoStr(itemInfo)
            }
            setWidgetInfoStr(widgetInfoStr)
        }
    }
    updateWidgetCardArea(itemData as ThemeInfo)
    changeCurrentStatus(mDownloadCompletedState)
    updateActionMenu()
    LogUtil2.info("WidgetDetailChooseActivity_TAG", "updateProgress success, end")
}
