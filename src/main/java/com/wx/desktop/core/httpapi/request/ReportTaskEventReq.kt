/*
 * Carries a task event report and flattens it into a string map.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

import java.util.HashMap

@Keep
data class ReportTaskEventReq(
    val eventType: Int,
    val scene: String,
    val extra: String? = null
) {
    override fun toString(): String {
        return "ReportTaskEventReq(eventType=$eventType, scene=$scene, extra=$extra)"
    }
    fun toHashMap(): HashMap<String, String> {
        val map = hashMapOf(
            "eventType" to eventType.toString(),
            "scene" to scene
        )
        // When extra is null, the key is left out rather than sent as "null", so the map has two
        // or three entries.
        extra?.let {
            map["extra"] = it
        }
        return map
    }
}
