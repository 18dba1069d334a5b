/*
 * Stores TemplateTheme rows scoped by templateResType and found by template id, task id or product
 * id. The Sync methods and observeLocalLessThanOnlineCount run on the calling thread, while the
 * rest suspend. Writes replace conflicting rows.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.TemplateTheme

/**
 * queryOnlineCount and observeLocalLessThanOnlineCount share one query. It counts a user's rows
 * whose productPicLocalCount is below productPicOnlineCount, so 2 of 5 pictures local counts and 5
 * of 5 does not. A null userId matches nothing, since SQL equality with NULL is never true.
 */
@Dao
interface TemplateThemeDao {

    /**
     * Blocks the calling thread, while insert below makes the same write from a coroutine.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(input: TemplateTheme)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(input: TemplateTheme)

    /**
     * Single-row lookups return null when nothing matches. The querySyncByProductId overload
     * without tempResType matches a productId across all types.
     */
    @Query("SELECT * FROM TemplateTheme WHERE templateResType = :tempResType AND templateResId = :tempId")
    suspend fun queryByTempId(tempResType: Int, tempId: String): TemplateTheme?

    @Query("SELECT * FROM TemplateTheme WHERE templateResType = :tempResType AND taskId = :taskId")
    suspend fun queryByTaskId(tempResType: Int, taskId: String): TemplateTheme?

    @Query("SELECT * FROM TemplateTheme WHERE templateResType = :tempResType AND productId = :productId")
    suspend fun queryByProductId(tempResType: Int, productId: String): TemplateTheme?

    @Query("SELECT * FROM TemplateTheme WHERE  productId = :productId")
    fun querySyncByProductId(productId: String): TemplateTheme?

    @Query("SELECT * FROM TemplateTheme WHERE templateResType = :tempResType AND productId = :productId")
    fun querySyncByProductId(tempResType: Int, productId: String): TemplateTheme?

    @Query("DELETE FROM TemplateTheme WHERE templateResType = :tempResType AND productId = :productId")
    suspend fun deleteByProductId(tempResType: Int, productId: String): Int?

    @Query("DELETE FROM TemplateTheme WHERE templateResType = :tempResType AND taskId = :taskId")
    suspend fun deleteByTaskId(tempResType: Int, taskId: String): Int?

    @Query("SELECT * FROM TemplateTheme WHERE templateResType = :tempResType")
    suspend fun queryByType(tempResType: Int): List<TemplateTheme>?

    @Query("SELECT COUNT(*) FROM TemplateTheme WHERE productPicLocalCount < productPicOnlineCount AND spareStrOne = :userId")
    suspend fun queryOnlineCount(userId: String?): Int?

    @Query("SELECT COUNT(*) FROM TemplateTheme WHERE productPicLocalCount < productPicOnlineCount AND spareStrOne = :userId")
    fun observeLocalLessThanOnlineCount(userId: String?): Int

    /**
     * Returns the count of rows removed by primary key.
     */
    @Delete
    suspend fun delete(input: TemplateTheme): Int?
}
