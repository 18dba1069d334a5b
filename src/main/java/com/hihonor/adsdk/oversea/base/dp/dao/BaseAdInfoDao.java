/*
 * Declares Room queries over cached BaseAdInfo rows, keyed by adUnitId and adId. Validity is
 * decided by comparing expirationTime with a current time the caller passes in.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

import java.util.List;

/**
 * base ad info dao
 *
 */
@Dao
public interface BaseAdInfoDao {
  @Query("select * from BaseAdInfo where  adUnitId = :adUnitId and adId IN (:adIds)")
  List<BaseAdInfo> getByAdIds(String adUnitId, List<String> adIds);

  /**
   * This is a plain insert with no conflict strategy, so Room's default abort makes the call fail
   * on a key clash.
   */
  @Insert
  List<Long> insertAll(List<BaseAdInfo> tracks);

  /**
   * expirationTime is multiplied by 1000 before the comparison, so currentTime is in units a
   * thousand times finer. For example, a row with expirationTime 50 counts as valid while
   * currentTime is at most 50000, the bound included.
   */
  @Query("select count(*) from BaseAdInfo where adUnitId = :adUnitId and expirationTime * 1000 >= :currentTime")
  int countValid(String adUnitId, long currentTime);

  /**
   * Gathers valid rows across several ad units at once, newest first by id.
   */
  @Query("select * from BaseAdInfo where adUnitId IN (:adUnitIds) and expirationTime * 1000 >= :currentTime ORDER BY id DESC")
  List<BaseAdInfo> getValidByAdUnitIds(List<String> adUnitIds, long currentTime);

  @Query("select * from BaseAdInfo where adUnitId = :adUnitId and adId = :adId LIMIT 1")
  BaseAdInfo getByAdUnitIdAndAdId(String adUnitId, String adId);

  @Query("delete from BaseAdInfo where adUnitId = :adUnitId and adId = :adId")
  int deleteByAdUnitIdAndAdId(String adUnitId, String adId);

  @Query("select distinct adUnitId from BaseAdInfo")
  List<String> getAdUnitIds();

  @Query("select * from BaseAdInfo where expirationTime * 1000 < :currentTime")
  List<BaseAdInfo> getExpired(long currentTime);

  @Query("delete from BaseAdInfo where id IN (:ids)")
  int deleteByIds(List<Long> ids);

  @Query("select * from BaseAdInfo where id IN (:ids)")
  List<BaseAdInfo> getByIds(List<Long> ids);

  @Query("UPDATE BaseAdInfo SET impressionCount = :newImpCount WHERE adRequestId = :adRequestId and adUnitId = :adUnitId AND  adId = :adId")
  int updateImpressionCount(String adRequestId, String adUnitId, String adId, int newImpCount);
}
