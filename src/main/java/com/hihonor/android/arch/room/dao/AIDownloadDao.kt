/*
 * Tracks download progress rows in ai_download_progress by productId, letting callers read a row
 * once, observe it, replace it or delete it.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.AIDownloadProgress
import kotlinx.coroutines.flow.Flow

@Dao
interface AIDownloadDao {
    /**
     * LIMIT 1 makes each lookup return at most one row. observeTask emits again whenever Room sees
     * the table change, and emits null while no row exists.
     */
    @Query("SELECT * FROM ai_download_progress WHERE productId = :id LIMIT 1")
    suspend fun getTask(id: String): AIDownloadProgress?

    @Query("SELECT * FROM ai_download_progress WHERE productId = :id LIMIT 1")
    fun observeTask(id: String): Flow<AIDownloadProgress?>

    /**
     * This is not a suspend function, so it blocks the calling thread.
     */
    @Query("SELECT * FROM ai_download_progress WHERE productId = :id LIMIT 1")
    fun getTaskAsync(id: String): AIDownloadProgress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(task: AIDownloadProgress)

    /**
     * Returns the number of rows deleted, 0 when the id is absent.
     */
    @Query("DELETE FROM ai_download_progress WHERE productId = :id")
    suspend fun delete(id: String): Int
}
