/*
 * Room access to download records keyed by their string id; every call suspends, so it must run
 * from a coroutine.
 */
package com.misadex.download.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.misadex.download.data.entity.DownloadData

@Dao
interface DownloadDataDao {
    @Query("""SELECT * FROM download_data""")
    suspend fun queryAll(): List<DownloadData>

    /**
     * Returns null when no row has this id.
     */
    @Query("""SELECT * FROM download_data WHERE id = :downloadId""")
    suspend fun queryByDownloadId(downloadId: String): DownloadData?

    @Update
    suspend fun update(downloadData: DownloadData): Int

    /**
     * No conflict strategy is set, so inserting an id that already exists fails instead of
     * replacing the row.
     */
    @Insert
    suspend fun insert(downloadData: DownloadData): Long

    @Query("""DELETE FROM download_data WHERE id = :downloadId""")
    suspend fun deleteByDownloadId(downloadId: String): Int
}
