/*
 * Room access to chunk rows grouped by download id, so all chunks of one download are read,
 * inserted or deleted together.
 */
package com.misadex.download.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.misadex.download.data.entity.DownloadChunkData

@Dao
interface DownloadChunkDataDao {
    @Query("""SELECT * FROM download_chunk_data WHERE download_id = :downloadId""")
    suspend fun queryByDownloadId(downloadId: String): List<DownloadChunkData>

    /**
     * Returns the generated row ids, one per argument, in argument order.
     */
    @Insert
    suspend fun insert(vararg chunkDownloaderData: DownloadChunkData): List<Long>

    @Query("""DELETE FROM download_chunk_data WHERE download_id = :downloadId""")
    suspend fun deleteByDownloadId(downloadId: String): Int
}
