/*
 * Declares Room operations on SocialGroupDb rows: insert and delete each take a whole list per
 * call, and nukeTable takes no arguments and acts on the table.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.SocialGroupDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by SocialGroupDao_Impl).
 */
@Dao
public interface SocialGroupDao {
    void insertSocialGroups(List<SocialGroupDb> socialGroups);

    void deleteSocialGroup(List<SocialGroupDb> socialGroups);

    void nukeTable();
}
