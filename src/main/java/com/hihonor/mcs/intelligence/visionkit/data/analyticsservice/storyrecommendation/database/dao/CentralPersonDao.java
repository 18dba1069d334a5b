/*
 * Declares Room operations on CentralPersonDb rows: insert and delete each take a whole list in
 * one call, and nukeTable takes no arguments and acts on the table.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.CentralPersonDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by CentralPersonDao_Impl).
 */
@Dao
public interface CentralPersonDao {
    void insertCentralPerson(List<CentralPersonDb> centralPersonDb);

    void deleteCentralPerson(List<CentralPersonDb> centralPersonDb);

    void nukeTable();
}
