/*
 * Declares Room queries that read, replace and delete AD rows, nearly all filtered by appPage and
 * slotType. Lookups narrow further by date, by group and index, or by every identifying column,
 * and insert replaces any row it conflicts with.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.AD

/**
 * In findByNow, rows with date 0 never match: with time 1000, rows dated 500 and 1000 are
 * returned, but rows dated 0 or 1500 are not. group and index sit in backticks because both are
 * SQL keywords.
 */
@Dao
interface ADDao {
    @Query("SELECT * FROM AD")
    suspend fun getAll(): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND slotType = :type")
    suspend fun findByPageAndType(page: Int, type: String): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND slotType = :type AND date != 0 AND date <= :time")
    suspend fun findByNow(page: Int, type: String, time: Long): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND date = :time")
    suspend fun findByDate(page: Int, time: Long): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND slotType = :type AND `group` = :group AND `index` != :index")
    suspend fun findNextByGroup(page: Int, type: String, group: Int, index: Int): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND slotType = :type AND `group` != :group")
    suspend fun findOtherGroup(page: Int, type: String, group: Int): List<AD>?

    @Query("SELECT * FROM AD WHERE appPage = :page AND slotType = :type AND slotId = :slotId AND targetId = :targetId AND resType = :resType AND targetType = :targetType AND targetUrl = :targetUrl")
    suspend fun findById(
            page: Int,
            type: String,
            slotId: String,
            targetId: String,
            resType: String,
            targetType: String,
            targetUrl: String
    ): AD?

    @Query("DELETE FROM AD WHERE appPage = :page AND slotType = :type")
    suspend fun deleteByPageAndType(page: Int, type: String): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(input: AD)

    /**
     * Removes the row that matches the entity's primary key and returns how many rows went, 0 if
     * none matched.
     */
    @Delete
    suspend fun delete(input: AD): Int?
}
