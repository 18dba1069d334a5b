/*
 * Reads and writes applied widget records in t_applied_widget_info, looked up by desk widget id or
 * by resource id. No method suspends, so each one blocks the calling thread.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity

@Dao
interface AppliedWidgetInfoDao {
    @Query("SELECT * FROM t_applied_widget_info WHERE deskWidgetId = :widgetId")
    fun getWidgetInfoListByWidgetId(widgetId: Int): List<ApplyWidgetInfoEntity>?

    @Query("SELECT * FROM t_applied_widget_info WHERE resId = :resId")
    fun getWidgetInfoListByResId(resId: String): List<ApplyWidgetInfoEntity>?

    @Query("DELETE FROM t_applied_widget_info WHERE deskWidgetId = :deskWidgetId")
    fun deleteEntityByDeskWidgetId(deskWidgetId: Int)

    /**
     * Returns the SQLite row id of the written row, and a conflicting row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWidgetInfo(data: ApplyWidgetInfoEntity): Long

    /**
     * Reads every row. deleteAllApplyWidgetInfo below clears them and returns how many went.
     */
    @Query("SELECT * FROM t_applied_widget_info")
    fun getAllInfo(): List<ApplyWidgetInfoEntity>?

    @Query("DELETE FROM t_applied_widget_info")
    fun deleteAllApplyWidgetInfo(): Int
}
