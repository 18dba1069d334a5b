/*
 * Checks honor events and reports them through ThemeAbilityManager.reportSpriteEvent, passing
 * their user-type and report-now flags; its IPC action id is 1.
 */
package com.wx.desktop.common.track

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.common.track.bean.TrackData

internal class HonorTracker : BaseTracker() {

    override fun checkTrackData(trackData: TrackData): Boolean {
        // Rejects a null or empty action and an empty data map, so BaseTracker never calls
        // realTrack for such events.
        if (TextUtils.isEmpty(trackData.action) || trackData.data.isEmpty()) {
            ModuleSharedComponents.logger.e(TAG, "no 'action' or 'data' in track json param")
            return false
        }
        return true
    }

    override suspend fun realTrack(trackData: TrackData) {
        // Data of any other type makes this cast throw; BaseTracker catches and logs the error.
        val honorTrackData = trackData as TrackData.HonorTrackData
        // 上报荣耀统计数据
        ThemeAbilityManager.reportSpriteEvent(honorTrackData.action, honorTrackData.data, honorTrackData.addUserType, honorTrackData.isReportNow)
        ModuleSharedComponents.logger.d(TAG, "logTrack event posted: action=${honorTrackData.action}")
    }

    override fun getIpcActionId(): Int = 1
}
