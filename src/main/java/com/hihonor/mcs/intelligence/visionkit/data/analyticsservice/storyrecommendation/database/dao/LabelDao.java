package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.Dao;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.LabelDb;
import java.util.List;

/**
 * Room access of the story recommendation database (implemented by LabelDao_Impl).
 */
@Dao
public interface LabelDao {
    void insertLabelList(List<LabelDb> allLabel);

    void deleteLabel(LabelDb labelDb);

    void deleteAll();

    LabelDb queryLabel(int labelId);
}
