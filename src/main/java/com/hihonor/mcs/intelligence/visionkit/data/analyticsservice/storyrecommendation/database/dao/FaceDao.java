/*
 * Declares Room operations on FaceDb rows: list-wide insert and delete, deleteAll, a lookup of
 * faces by a hash string, and two counts returned as boxed Integer values, one of them taking a
 * tag id.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by FaceDao_Impl).
 */
@Dao
public interface FaceDao {
    void insertFace(List<FaceDb> faceDbs);

    void deleteFace(List<FaceDb> faceDbs);

    void deleteAll();

    List<FaceDb> queryFaces(String hash);

    Integer getHashCount();

    Integer queryValidAgeNum(String tagId);
}
