/*
 * Runs one push check only while the app is in the foreground or PlatformApi.isBathmosVisible() is
 * true. Under queryPushDataMutex it asks queryPushData for an item, reports it, waits delayQuery
 * milliseconds, marks it as recycled from APP and passes it to doPushDataPrepare.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.overallretentiondialog.data.RecycleFrom
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil2

private suspend fun ArrivedPushManager.checkArrivedThemeWork(delayQuery: Long) {
    try {
        val isActive = ThemeManagerApp.getApp().isAppInForeground || PlatformApi.isBathmosVisible()
        if (!isActive) {
            return
        }
        // 互斥锁
        queryPushDataMutex.withLock {
            val pushData = queryPushData()
            if (pushData != null) {
                val traceId = pushData.traceId ?: generateTraceId
                // 上报结果
                OverallRetentionUtil.reportReceiveData(traceId, pushData.pushType.name,
                    pushData.triggerFrom ?: triggerFromDesktopOrApp, "15")
                delay(delayQuery)
                pushData.recycleFrom = RecycleFrom.APP
                doPushDataPrepare(pushData)
            }
        }
    } finally {
        LogUtil2.warn("ArrivedPushManager", "queryWork finish fromInner")
        // This runs on every exit, including the inactive early return and any exception, so
        // pushDataQueryIng is always reset to false.
        pushDataQueryIng.set(false)
    }
}
