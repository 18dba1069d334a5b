/*
 * Declares Room queries over cached BaseAdInfo rows, keyed by ad unit and ad id, covering
 * insertion, expiry checks, lookups, impression-count updates and deletion by row id.
 */
package com.hihonor.adsdk.base.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

@Dao
public interface BaseAdInfoDao {

    @Insert
    List<Long> insertAll(List<BaseAdInfo> list);

    /**
     * expirationTime is multiplied by 1000 before the comparison, so currentTime must be on a
     * scale 1000 times finer: expirationTime 5 is still unexpired at currentTime 5000 and expired
     * at 5001. Results come highest id first.
     */
    @Query("select * from BaseAdInfo where adUnitId IN (:adUnitIds) and expirationTime * 1000 >= :currentTime"
            + " ORDER BY id DESC")
    List<BaseAdInfo> getUnexpiredByAdUnitIds(List<String> adUnitIds, long currentTime);

    @Query("select count(*) from BaseAdInfo where adUnitId = :adUnitId and expirationTime * 1000 >= :currentTime")
    int countUnexpired(String adUnitId, long currentTime);

    @Query("select distinct adUnitId from BaseAdInfo")
    List<String> getAdUnitIds();

    @Query("select * from BaseAdInfo where  adUnitId = :adUnitId and adId IN (:adIds)")
    List<BaseAdInfo> getByAdIds(String adUnitId, List<String> adIds);

    @Query("select * from BaseAdInfo where adUnitId = :adUnitId and adId = :adId LIMIT 1")
    BaseAdInfo getByAdUnitAndAdId(String adUnitId, String adId);

    @Query("delete from BaseAdInfo where adUnitId = :adUnitId and adId = :adId")
    int deleteByAdUnitAndAdId(String adUnitId, String adId);

    @Query("UPDATE BaseAdInfo SET impressionCount = :newImpCount "
            + "WHERE adRequestId = :adRequestId and adUnitId = :adUnitId AND  adId = :adId")
    int updateImpressionCount(String adRequestId, String adUnitId, String adId, int newImpCount);

    @Query("select * from BaseAdInfo where expirationTime * 1000 < :currentTime")
    List<BaseAdInfo> getExpired(long currentTime);

    @Query("select * from BaseAdInfo where id IN (:ids)")
    List<BaseAdInfo> getByIds(List<Long> ids);

    @Query("delete from BaseAdInfo where id IN (:ids)")
    int deleteByIds(List<Long> ids);
}
