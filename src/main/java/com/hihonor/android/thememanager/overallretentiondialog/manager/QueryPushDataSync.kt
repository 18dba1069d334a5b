/*
 * Reads the stored push data under a mutex, reports that it was received, waits, then marks it as
 * coming from the launcher and passes it on for preparation.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.RecycleFrom
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

private suspend fun queryPushDataSync(delayQuery: Long) {
    ArrivedPushManager.queryPushDataMutex.withLock {
        // A null result ends the locked block, so nothing is reported or prepared.
        var pushData = ArrivedPushManager.queryPushData() ?: return@withLock
        var traceId = pushData.traceId ?: ArrivedPushManager.generateTraceId
        val pushType = pushData.pushType.name
        var triggerFrom = pushData.triggerFrom ?: ArrivedPushManager.triggerFromDesktopOrApp
        OverallRetentionUtil.reportReceiveData(traceId, pushType, triggerFrom, "6")
        // The mutex stays held through this wait, so a second call waits until this one has
        // finished preparing.
        delay(delayQuery)
        pushData.apply {
            recycleFrom = RecycleFrom.LAUNCHER
            // The report above used the stored trace id when there was one, but the prepared data
            // always takes the manager's current trace id and trigger source.
            this.traceId = ArrivedPushManager.generateTraceId
            this.triggerFrom = ArrivedPushManager.triggerFromDesktopOrApp
            ArrivedPushManager.doPushDataPrepare(this)
        }
    }
}
