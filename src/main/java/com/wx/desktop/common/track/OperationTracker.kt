/*
 * Checks operation events and reports them through ThemeAbilityManager.reportElfErrorEvent after
 * adding a host version entry; its IPC action id is 2.
 */
package com.wx.desktop.common.track

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.common.track.bean.TrackData

internal class OperationTracker : BaseTracker() {

    override fun checkTrackData(trackData: TrackData): Boolean {
        if (TextUtils.isEmpty(trackData.action) || trackData.data.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "no 'action' or 'data' in track json param")
            return false
        }
        return true
    }

    override suspend fun realTrack(trackData: TrackData) {
        // Writes into the caller's data map, so the ciyuanVersion key stays in that map after
        // reporting, and any existing value under that key is overwritten.
        val operationTrackData = trackData as TrackData.OperationTrackData
        //host参数
        operationTrackData.data["ciyuanVersion"] = "200800000"
        // 上报运营统计数据
        ThemeAbilityManager.reportElfErrorEvent(operationTrackData.action, operationTrackData.data)
        ModuleSharedComponents.logger.d(TAG, "logTrack event posted: action=${operationTrackData.action}")
    }

    override fun getIpcActionId(): Int = 2
}
