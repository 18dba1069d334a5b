/*
 * Tracking events as an action name plus a string-to-string map, in two forms: Honor events
 * carrying two report flags, and operation events. The companion builders accept loosely typed
 * values and turn each one into a string. The secondary constructors copy a read-only map into a
 * LinkedHashMap, so callers keep their key order.
 */
package com.wx.desktop.common.track.bean

import android.os.Bundle
import androidx.annotation.Keep

@Keep
sealed interface TrackData {
    val action: String
    val data: LinkedHashMap<String, String>

    companion object {
        // The Honor flags come from the Bundle; Bundle.getBoolean gives false for a missing key,
        // so an empty Bundle yields both flags false.
        fun toHonorData(action: String, data: Map<String, Any?>, extra: Bundle): HonorTrackData {
            val map = LinkedHashMap<String, String>()
            for (key in data.keys) {
                // Insertion follows data.keys iteration, so the source map's order is kept. A null
                // value becomes "", and any other value uses toString, e.g. 3 becomes "3".
                map[key] = data[key]?.toString().orEmpty()
            }
            return HonorTrackData(
                action,
                map,
                extra.getBoolean("addUserType"),
                extra.getBoolean("isReportNow")
            )
        }

        // Converts values the same way as toHonorData but carries no flags.
        fun buildOpReport(action: String, data: Map<String, Any?>): OperationTrackData {
            val map = LinkedHashMap<String, String>()
            for (key in data.keys) {
                map[key] = data[key]?.toString().orEmpty()
            }
            return OperationTrackData(action, map)
        }
    }

    data class HonorTrackData(
        override val action: String,
        override val data: LinkedHashMap<String, String>,
        val addUserType: Boolean = false,
        val isReportNow: Boolean = false
    ) : TrackData {
        /** Callers that build their values as a read-only map: a copy keeps their key order. */
        constructor(
            action: String,
            data: Map<String, String>,
            addUserType: Boolean = false,
            isReportNow: Boolean = false
        ) : this(action, LinkedHashMap(data), addUserType, isReportNow)
    }

    data class OperationTrackData(
        override val action: String,
        override val data: LinkedHashMap<String, String>
    ) : TrackData {
        /** Callers that build their values as a read-only map: a copy keeps their key order. */
        constructor(action: String, data: Map<String, String>) : this(action, LinkedHashMap(data))
    }
}
