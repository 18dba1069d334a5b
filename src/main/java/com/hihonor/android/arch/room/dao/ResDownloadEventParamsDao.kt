/*
 * Saves, looks up and removes ResDownloadEventParams rows, reading them back one at a time by
 * resourceServiceId.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.ResDownloadEventParams

@Dao
interface ResDownloadEventParamsDao {
    /**
     * Replaces any existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParams(params: ResDownloadEventParams)

    /**
     * Matches the row by primary key and returns how many rows were removed.
     */
    @Delete
    suspend fun deleteParams(params: ResDownloadEventParams): Int?

    @Query("SELECT * FROM ResDownloadEventParams WHERE resourceServiceId = :resourceServiceId")
    suspend fun queryParams(resourceServiceId: String): ResDownloadEventParams?
}
