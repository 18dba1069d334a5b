/*
 * Room entity for one byte range of a download and the temp file holding it, tied to its download
 * by downloadId.
 */
package com.misadex.download.data.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "download_chunk_data")
data class DownloadChunkData(
    @ColumnInfo(name = "download_id")
    val downloadId: String,

    @ColumnInfo(name = "start_pos")
    val startPos: Long,

    @ColumnInfo(name = "end_pos")
    val endPos: Long,

    @ColumnInfo(name = "temp_path")
    val tempPath: String,
) {
    /**
     * Zero makes Room generate the key on insert; equals and hashCode ignore it because it is
     * declared outside the constructor.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0
}
