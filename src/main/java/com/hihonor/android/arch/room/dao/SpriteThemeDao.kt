/*
 * Stores SpriteThemeEntity rows that hold a themeHitopId and a spriteHitopId, so a caller can
 * fetch a row by either id. Writes replace conflicting rows.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.SpriteThemeEntity

@Dao
interface SpriteThemeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(task: SpriteThemeEntity)

    /**
     * Each lookup returns a single row, or null when none matches. syncDeleteByHitopId returns the
     * count of rows it removed.
     */
    @Query("SELECT * FROM sprite_theme_entity WHERE themeHitopId = :hitopId")
    suspend fun queryByHitopId(hitopId: Int): SpriteThemeEntity?

    @Query("SELECT * FROM sprite_theme_entity WHERE spriteHitopId = :spriteId")
    suspend fun queryBySpriteId(spriteId: Int): SpriteThemeEntity?

    /**
     * Blocks the calling thread.
     */
    @Query("DELETE FROM sprite_theme_entity WHERE themeHitopId = :hitopId")
    fun syncDeleteByHitopId(hitopId: Int): Int

}
