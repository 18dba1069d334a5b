/*
 * Declares Room operations on PersonConcurrentDb rows, with insert and delete working on one row
 * at a time, plus deleteAll. Reads come in three widths: one row for a pair of person ids, the
 * rows for a list of ids, and every row.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonConcurrentDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by PersonConcurrentDao_Impl).
 */
@Dao
public interface PersonConcurrentDao {
    void insertPersonConcurrent(PersonConcurrentDb personConcurrentDb);

    void deletePersonConcurrent(PersonConcurrentDb personConcurrentDb);

    void deleteAll();

    PersonConcurrentDb queryPersonConcurrent(String personId, String personId2);

    List<PersonConcurrentDb> queryPersonConcurrents(List<String> personIds);

    List<PersonConcurrentDb> getAll();
}
