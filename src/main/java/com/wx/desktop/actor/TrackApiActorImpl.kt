/*
 * Decodes tracking events sent over IPC and hands them to Tracker. handleAction logs the redacted
 * payload, then action 1 parses it as HonorTrackData and action 2 as OperationTrackData. Each
 * parser returns a code 0 JSON on success. It returns an error JSON with code 10004 when the
 * payload is null or when parsing or tracking throws, and unknown actions throw.
 */
package com.wx.desktop.actor

import com.misadex.androidutils.GsonUtil
import com.misadex.ipspace.ipc.BaseActor
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.ipc.api.TrackApiActor

import unnamed.LogFormatter

private const val TAG = "TrackApiActor"

class TrackApiActorImpl : BaseActor(),TrackApiActor {

    /**
     *将事件到荣耀设备
     */
    private fun operationTrackToHonor(jsonData: String?): String {
        try {
            // apply returns the non-null receiver, so the run branch runs only when jsonData is
            // null, not when tracking returns nothing.
            jsonData?.apply {
                val trackData = GsonUtil.gsonWithNumberPolicy.fromJson(this, TrackData.OperationTrackData::class.java)
                ModuleSharedComponents.logger.d(TAG,"operationTrackToHonor trackData=$trackData")
                Tracker.track(trackData)
            }?:run {
                return createErrResultJson(10004,"operationTrackToHonor IPC request jsonData is null")
            }
        } catch (e: Exception) {
            return createErrResultJson(10004,"operationTrackToHonor IPC request jsonData parse error ,${e.message}")
        }
        return "{\"code\":0}"
    }

    /**
     *将事件到荣耀设备
     */
    private fun trackToHonor(jsonData: String?): String {
        try {
            jsonData?.apply {
                // This parses the captured jsonData rather than this, but both are the same
                // string.
                val trackData = GsonUtil.gsonWithNumberPolicy.fromJson(jsonData, TrackData.HonorTrackData::class.java)
                ModuleSharedComponents.logger.d(TAG,"trackToHonor trackData=$trackData")
                Tracker.track(trackData)
            }?:run {
                return createErrResultJson(10004,"trackToHonor IPC request jsonData is null")
            }
        } catch (e: Exception) {
            return createErrResultJson(10004,"trackToHonor IPC request jsonData parse error ,${e.message}")
        }
        return "{\"code\":0}"
    }

    override fun handleAction(action: Int, jsonData: String): String {
        ModuleSharedComponents.logger.i(TAG, "handleAction  action:" + action + "   jsonData:" + LogFormatter.redactToken(jsonData))

        return when (action) {
            1 -> {
                trackToHonor(jsonData)
            }

            2 -> {
                operationTrackToHonor(jsonData)
            }

            else -> {
                throw UnsupportedOperationException("unknown action:$action")
            }
        }
    }
}
