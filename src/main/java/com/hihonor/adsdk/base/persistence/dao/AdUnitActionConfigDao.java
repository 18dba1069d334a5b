/*
 * Declares the Room data-access contract for AdUnitActionConfig rows: single and batch upserts,
 * pruning rows stamped before a cutoff, and lookup by a timeStamp range.
 */
package com.hihonor.adsdk.base.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.adsdk.base.bean.AdUnitActionConfig;

import java.util.List;

@Dao
public interface AdUnitActionConfigDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdUnitActionConfig record);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdUnitActionConfig> records);

    @Query("delete from AdUnitActionConfig where timeStamp < :timeStamp")
    int deleteOlderThan(long timeStamp);

    /**
     * Both bounds are inclusive: with startTime 10 and endTime 20, rows stamped 10 and 20 are
     * returned and a row stamped 21 is not.
     */
    @Query("SELECT * FROM AdUnitActionConfig where timeStamp >= :startTime And timeStamp <= :endTime")
    List<AdUnitActionConfig> queryByTimeRange(long startTime, long endTime);

}
