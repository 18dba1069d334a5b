/*
 * Parses a JS track request and sends it to Tracker: dataJson becomes a string map, and
 * trackConfigJson chooses the platform. A bad dataJson still tracks with an empty map, but a bad
 * config or an unknown platform only logs an error.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import org.json.JSONObject

/**
 * 原 [PdJsNative.track] 启动的协程体。
 *
 * - [action]        埋点事件 key
 * - [dataJson]      埋点业务数据，JSON 对象字符串，取其各 key 的 value，解析失败退化为空 map
 * - [trackConfigJson] 埋点配置，JSON 字符串，读取 "trackPlatform"（"honor" / "operation"）、"addUserType"、"isReportNow"
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun trackWork(action: String, dataJson: String, trackConfigJson: String) {
    ModuleSharedComponents.logger.d("PdJsNative", "track: action=$action, data=$dataJson, trackConfigJson=$trackConfigJson")
    val data: Map<String, String> = try {
        val json = JSONObject(dataJson)
        // optString turns each top-level value into text, so {"a":1,"b":{"c":2}} maps a to "1" and
        // b to the nested object's JSON string.
        json.keys().asSequence().associateWith { json.optString(it, "") }
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("PdJsNative", "track: parse dataJson error, ${e.message}")
        LinkedHashMap()
    }
    val config: JSONObject = try {
        JSONObject(trackConfigJson)
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e("PdJsNative", "track: parse trackConfigJson error, ${e.message}")
        return
    }
    // optString returns an empty string when trackPlatform is missing, so that case falls into the
    // else branch.
    when (val platform = config.optString("trackPlatform")) {
        "honor" -> {
            // Both flags default to false when absent; optBoolean also accepts the strings "true"
            // and "false".
            val addUserType = config.optBoolean("addUserType", false)
            val isReportNow = config.optBoolean("isReportNow", false)
            Tracker.track(TrackData.HonorTrackData(action, data, addUserType, isReportNow))
        }
        "operation" -> {
            Tracker.track(TrackData.OperationTrackData(action, data))
        }
        else -> {
            ModuleSharedComponents.logger.e("PdJsNative", "track: unsupported trackPlatform: $platform")
        }
    }
}
