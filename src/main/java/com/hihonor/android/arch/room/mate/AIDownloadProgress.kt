/*
 * Room entity in table ai_download_progress with one row per productId. The downloadType column
 * defaults to 0, and each of the three maps starts empty.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_download_progress")
data class AIDownloadProgress(
    @PrimaryKey
    val productId: String,
    val downloadType: Int = 0,
    val pendingMap: Map<String, String> = mapOf(),
    val successMap: Map<String, String> = mapOf(),
    val failedMap: Map<String, String> = mapOf()
)
