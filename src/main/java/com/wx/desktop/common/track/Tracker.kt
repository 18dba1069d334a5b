/*
 * Single entry point for tracking. track adds a session id to honor events raised in the bathmos
 * process, then hands each event to the tracker for its subtype; each tracker is built lazily on
 * first use. The build helpers return new mutable maps of shared click, request and view fields,
 * which callers extend before tracking.
 */
package com.wx.desktop.common.track

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.util.ContextUtil

private const val TAG = "Tracker"
private const val SESSION_KEY = "session"

object Tracker {

    private val operationTracker by lazy { OperationTracker() }

    private val honorTracker by lazy { HonorTracker() }

    //bathmos 注入 session id
    private fun injectBathmosSessionIfNeeded(data: TrackData): TrackData {
        // The session is added before any process routing, so it also goes out in the JSON sent
        // over IPC; operation events pass through unchanged.
        return when (data) {
            is TrackData.HonorTrackData -> {
                // Needs an exact process name match; in any other process the session lookup is
                // skipped.
                if (ContextUtil.getApp().myProcessName == "bathmos") {
                    // A failing session lookup is logged, and the event is still tracked without
                    // the session.
                    runCatching {
                        data.data.put(SESSION_KEY, IBathmosApi.get().getSessionId().toString())
                    }.onFailure {
                        ModuleSharedComponents.logger.e(TAG, "injectBathmosSessionIfNeeded error:" + it.message)
                    }
                }
                data
            }

            is TrackData.OperationTrackData -> {
                data
            }
        }
    }

    /**
     * eventResult is "empty" when the caller gives none.
     */
    fun buildClickEventMap(eventResult:String="empty"):MutableMap<String, Any>{
        return mutableMapOf(
            "type" to "click",
            "pageMode" to "nativePage",
            "eventResult" to eventResult
        )
    }

    fun buildRequestTrackMap(eventResult:String="empty"): MutableMap<String, Any> {
        return mutableMapOf(
            "type" to "request",
            "pageMode" to "nativePage",
            "eventResult" to eventResult
        )
    }

    fun buildViewTrackMap(eventResult:String="empty"):MutableMap<String, Any>{
        return mutableMapOf(
            "type" to "view",
            "pageMode" to "nativePage",
            "eventResult" to eventResult
        )
    }

    fun track(data: TrackData) {
        val d = injectBathmosSessionIfNeeded(data)
        // Catches failures raised right away, such as from the IPC request; work launched inside
        // BaseTracker logs its own errors.
        runCatching {
            when (d) {
                is TrackData.HonorTrackData -> honorTracker.track(d)
                is TrackData.OperationTrackData -> operationTracker.track(d)
            }
        }.onFailure {
            ModuleSharedComponents.logger.e(TAG, "track 埋点上报失败 error:" + it.message)
        }
    }
}
