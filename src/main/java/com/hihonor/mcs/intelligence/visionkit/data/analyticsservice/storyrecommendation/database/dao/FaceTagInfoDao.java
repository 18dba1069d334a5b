/*
 * Declares Room operations on FaceTagInfoDb rows: a list insert, a single-row delete, deleteAll,
 * and queryPerson, which returns one row for a tag id string rather than a list.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceTagInfoDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by FaceTagInfoDao_Impl).
 */
@Dao
public interface FaceTagInfoDao {
    void insertFaceTagInfoList(List<FaceTagInfoDb> faceTagInfos);

    void deleteFaceTagInfo(FaceTagInfoDb item);

    void deleteAll();

    FaceTagInfoDb queryPerson(String tagId);
}
