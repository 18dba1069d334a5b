/*
 * Declares Room operations on the AdUnitConfig table: inserts that replace rows on key conflict, a
 * full read, and deletes of every row or of rows whose unitId is absent from a kept list.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;

import java.util.List;

@Dao
public interface AdUnitConfigDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insert(AdUnitConfig info);
  @Query("delete from AdUnitConfig")
  void deleteAll();
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  List<Long> insertAll(List<AdUnitConfig> infos);

  @Query("delete from AdUnitConfig where unitId NOT IN (:adUnitIds)")
  void deleteNotIn(List<String> adUnitIds);

  @Query("SELECT * FROM AdUnitConfig")
  List<AdUnitConfig> getAll();
}
