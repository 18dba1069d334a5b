/*
 * Room entity for one ad placement. Its identity is the seven-column composite key. Date, group,
 * index, preview, titles and the three defaulted settings are mutable columns that can change
 * without creating a new row.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity

/**
 * A row matches an existing row only when all seven values are equal, so changing any one of them,
 * such as targetUrl, produces a separate row.
 */
@Entity(
    primaryKeys = [
        "appPage",
        "slotType",
        "slotId",
        "targetId",
        "resType",
        "targetType",
        "targetUrl"
    ]
)
data class AD(
    val appPage: Int,
    val slotType: String, val slotId: String,
    val targetId: String, val resType: String,
    val targetType: String, val targetUrl: String,
    var date: Long,
    var group: Int,
    var index: Int,
    var preview: String,
    var listTitle: String?,
    var slotTitle: String?,
    var enable: Boolean = true,
    var frequency: Int = -1,
    var duration: Int = 5
)
