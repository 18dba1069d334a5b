/*
 * Room entity storing one download's source url, target path, expected md5 and options, one row
 * per download keyed by its string id.
 */
package com.misadex.download.data.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "download_data")
data class DownloadData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "url")
    val url: String,

    @ColumnInfo(name = "save_path")
    val savePath: String,

    @ColumnInfo(name = "md5")
    val md5: String,

    @ColumnInfo(name = "status")
    @Volatile
    var status: Int,

    @ColumnInfo(name = "chunk_count")
    val chunkCount: Int,

    @ColumnInfo(name = "retry_count")
    val retryCount: Int,

    @ColumnInfo(name = "only_wifi")
    val onlyWifi: Boolean,

    @ColumnInfo(name = "progress_callback_interval")
    val progressCallbackInterval: Double,

    @ColumnInfo(name = "speed_calculation_interval")
    val speedCalculationInterval: Long,

    @ColumnInfo(name = "extra_biz_info")
    val extrasBizInfo: String = ""
)
