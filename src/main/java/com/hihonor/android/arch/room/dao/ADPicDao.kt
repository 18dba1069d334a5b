/*
 * Declares suspending Room queries over the ADPic table, keyed by url: callers can count, fetch or
 * delete the entries for one url, or count and clear the whole table.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.ADPic

@Dao
interface ADPicDao {
  @Query("SELECT * FROM ADPic")
  suspend fun getAll(): List<ADPic>?

  @Query("SELECT COUNT(*) FROM ADPic")
  suspend fun getAllCount(): Int?

  @Query("SELECT * FROM ADPic WHERE url = :input")
  suspend fun findByUrl(input: String): ADPic?

  @Query("DELETE FROM ADPic")
  suspend fun deleteAll(): Int?

  @Query("SELECT COUNT(*) FROM ADPic WHERE url = :input")
  suspend fun countByUrl(input: String): Int?

  @Query("DELETE FROM ADPic WHERE url = :input")
  suspend fun deleteByUrl(input: String): Int?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(input: ADPic)

  /**
   * Deletes by the entity's primary key and, unlike deleteByUrl and deleteAll, reports no row
   * count.
   */
  @Delete
  suspend fun delete(input: ADPic)
}
