/*
 * Models a tracking event as an action name plus string parameters and sends it to Tracker as
 * HonorTrackData. Shared parameters and the user-type and report-now flags have defaults that
 * implementers may override.
 */
package com.wx.desktop.bathmos.utils.tarck

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData

/**
 * 所有跟踪事件的抽象
 */
interface ITrackEvent {

    /**
     * 事件的 action
     */
    val action: String

    /**
     *  具体事件的参数
     */

    val params: Map<String, String>

    /**
     * 共用的参数
     */
    val commonParams: Map<String, String>
        get() = mapOf(
            "page_id" to "350"
        )

    /**
     * 是否上传时添加用户类型，默认不添加
     */
    val addUserType: Boolean
        get() = false

    /**
     * 是否立即上传，默认否
     */
    val isReportNow: Boolean
        get() = false

    /**
     * 上报事件，把当前事件的参数和公共参数合并后上报
     */
    fun track(withCommonParams: Boolean = true) {
        val data = TrackData.HonorTrackData(
            action = action,
            data = linkedMapOf<String, String>().apply {
                // Common parameters go in first so that event parameters with the same key
                // overwrite them, and the linked map keeps insertion order.
                if (withCommonParams) {
                    putAll(commonParams)
                }
                putAll(params)
            },
            addUserType = addUserType,
            isReportNow = isReportNow
        )
        Tracker.track(data)
        // The log line is written only after Tracker.track returns, so it records just the action
        // and never the parameters.
        ModuleSharedComponents.logger.i("Tracker", "Event: $action")
    }
}
