/*
 * Room entity keyed by appPage and slotType, so each such pair stores at most one target.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity

@Entity(primaryKeys = ["appPage", "slotType"])
data class ADPointer(
    val appPage: Int, val slotType: String,
    val slotId: String, val targetId: String,
    val resType: String, val targetType: String,
    val targetUrl: String
)
