/*
 * Declares the Room queries for AdTrack rows. Reads select rows by recordId, by reportState or by
 * reaching a report-count cap. Bulk updates move rows between report states by id, by age or by
 * their current state.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;

import java.util.List;

/**
 * ad track dao
 *
 */
@Dao
public interface AdTrackDao {
    @Query("SELECT * FROM AdTrack WHERE recordId=:recordId")
    AdTrack getByRecordId(String recordId);

    /**
     * Returns the newest rows first by _id, at most limit of them. With a limit of 20, it takes
     * the 20 highest ids in that state.
     */
    @Query("SELECT * FROM AdTrack WHERE reportState=:reportState ORDER BY _id DESC LIMIT :limit")
    List<AdTrack> getByReportState(int reportState, int limit);

    @Query("SELECT * FROM AdTrack")
    List<AdTrack> getAll();

    @Query("update AdTrack set reportState=:newState WHERE _id in(:ids)")
    int updateReportStateByIds(String ids, int newState);

    /**
     * Only rows still in oldState whose reportTime is strictly below reportTimeOut move to
     * newState. The method returns how many rows changed.
     */
    @Query("update AdTrack set reportState=:newState WHERE reportState=:oldState AND reportTime<:reportTimeOut")
    int updateReportStateByTime(int newState, long reportTimeOut, int oldState);

    @Query("update AdTrack set reportState=:newState WHERE reportState = :oldState")
    int updateReportStateByState(int newState, int oldState);

    @Update
    int update(AdTrack adTrack);

    @Update
    int updateList(List<AdTrack> tracks);

    /**
     * REPLACE deletes any row that clashes on a unique key and inserts the new one, returning its
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdTrack track);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdTrack> tracks);

    @Delete
    int delete(AdTrack track);

    @Delete
    int deleteList(List<AdTrack> tracks);

    @Query("DELETE FROM AdTrack WHERE _id = :id")
    int deleteById(long id);

    @Query("delete from AdTrack")
    int clearAll();

    /**
     * Yields 1 when the table holds any row and 0 when it is empty.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM AdTrack)")
    int hasRecords();


    /**
     * Returns rows whose reportCnt has reached or passed the cap and that are in the given state.
     * With a cap of 3, rows with counts 3 and 4 are included.
     */
    @Query("SELECT * FROM AdTrack WHERE reportCnt>=:reportFailMaxCnt AND reportState= :reportState")
    List<AdTrack> getFailedRecords(int reportFailMaxCnt, int reportState);
}
