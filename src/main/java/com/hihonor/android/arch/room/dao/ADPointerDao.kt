/*
 * Reads ADPointer rows, singly by appPage and slotType through findById, and writes them through
 * insert, which replaces a conflicting row.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.ADPointer

@Dao
interface ADPointerDao {
    @Query("SELECT * FROM ADPointer")
    suspend fun getAll(): List<ADPointer>?

    @Query("SELECT * FROM ADPointer WHERE appPage = :page AND slotType = :type")
    suspend fun findById(page: Int, type: String): ADPointer?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(input: ADPointer)

    /**
     * Returns the count of rows removed by primary key, 0 if none matched.
     */
    @Delete
    suspend fun delete(input: ADPointer): Int?
}
