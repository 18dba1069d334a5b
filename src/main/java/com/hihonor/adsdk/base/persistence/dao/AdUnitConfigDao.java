/*
 * Declares the Room contract for the AdUnitConfig table: read every row, upsert one or many, clear
 * the table, or keep only the units whose unitId appears in a given list.
 */
package com.hihonor.adsdk.base.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.adsdk.base.bean.AdUnitConfig;

import java.util.List;

@Dao
public interface AdUnitConfigDao {

    @Query("SELECT * FROM AdUnitConfig")
    List<AdUnitConfig> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdUnitConfig record);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdUnitConfig> records);

    @Query("delete from AdUnitConfig")
    void deleteAll();

    @Query("delete from AdUnitConfig where unitId NOT IN (:adUnitIds)")
    void deleteExcept(List<String> adUnitIds);
}
