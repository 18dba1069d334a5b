/*
 * Declares Room operations on PhotoLabelConnectDb rows: list-wide insert and delete, deleteAll,
 * and a pair of calls taking a hash string, one deleting the matching rows and one returning them
 * as a list.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoLabelConnectDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by PhotoLabelConnectDao_Impl).
 */
@Dao
public interface PhotoLabelConnectDao {
    void insertPhotoLabelConnect(List<PhotoLabelConnectDb> photoLabelConnectDbs);

    void deletePhotoLabelConnect(List<PhotoLabelConnectDb> photoLabelConnectDbs);

    void deletePhotoLabelConnectByHash(String hash);

    void deleteAll();

    List<PhotoLabelConnectDb> queryPhotoLabel(String hash);
}
