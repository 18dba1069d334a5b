/*
 * Declares Room operations on PersonDb rows: single-row insert and delete, deleteAll, one row by
 * tag id, and three list reads named sortPersonDb, getTopPersons and getAll.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by PersonDao_Impl).
 */
@Dao
public interface PersonDao {
    void insertPerson(PersonDb personInfo);

    void deletePerson(PersonDb personInfo);

    void deleteAll();

    PersonDb queryPerson(String tagId);

    List<PersonDb> sortPersonDb();

    List<PersonDb> getTopPersons();

    List<PersonDb> getAll();
}
