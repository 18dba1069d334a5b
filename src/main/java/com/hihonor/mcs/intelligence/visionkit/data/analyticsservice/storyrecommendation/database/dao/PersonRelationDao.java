/*
 * Declares Room operations on PersonRelationDb rows: insert and delete take a whole list per call,
 * while deleteAll and nukeTable both take no arguments and act on the table as a whole.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonRelationDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by PersonRelationDao_Impl).
 */
@Dao
public interface PersonRelationDao {
    void insertPersonRelation(List<PersonRelationDb> personRelationSummary);

    void deletePersonRelation(List<PersonRelationDb> personRelationSummary);

    void deleteAll();

    void nukeTable();
}
