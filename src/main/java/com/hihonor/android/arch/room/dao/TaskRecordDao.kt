/*
 * Reads and writes TaskRecord rows by user and by type, including counts over one user or over
 * every other user. All methods suspend, and insert replaces a conflicting row.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.TaskRecord

@Dao
interface TaskRecordDao {
    /**
     * countByExcludeIDAndType counts other users' records: with rows (a,1), (b,1) and (c,2),
     * excluding a for type 1 gives 1.
     */
    @Query("SELECT * FROM TaskRecord")
    suspend fun getAll(): List<TaskRecord>?

    @Query("SELECT * FROM TaskRecord WHERE user = :user")
    suspend fun findById(user: String): List<TaskRecord>?

    @Query("SELECT COUNT(*) FROM TaskRecord WHERE user = :user")
    suspend fun countById(user: String): Int?

    @Query("SELECT COUNT(*) FROM TaskRecord WHERE user != :excludeID AND type = :type")
    suspend fun countByExcludeIDAndType(excludeID: String, type: Int): Int?

    @Query("SELECT * FROM TaskRecord WHERE user = :user AND type = :type")
    suspend fun findByIdAndType(user: String, type: Int): TaskRecord?

    @Query("SELECT * FROM TaskRecord WHERE type = :type")
    suspend fun findByType(type: Int): List<TaskRecord>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(input: TaskRecord)

    /**
     * Returns how many rows were removed by primary key.
     */
    @Delete
    suspend fun delete(input: TaskRecord): Int?
}
