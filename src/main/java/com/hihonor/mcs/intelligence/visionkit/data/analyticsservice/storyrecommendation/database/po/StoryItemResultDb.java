package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * StoryItemResultDb
 *
 */
@Entity(tableName = "StoryItemResult")
public class StoryItemResultDb {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @NonNull
    public int _id;

    /**
     * resultId is required but not unique, so one result id can group many item rows.
     */
    @ColumnInfo(name = "resultId")
    @NonNull
    public String resultId;

    @ColumnInfo(name = "coverId")
    public String coverId;

    @ColumnInfo(name = "photoId")
    public String photoId;

    @ColumnInfo(name = "coverPath")
    public String coverPath;

    @ColumnInfo(name = "photoPath")
    public String photoPath;

    @ColumnInfo(name = "storyType")
    public String storyType;

    @ColumnInfo(name = "titleVariable")
    public String titleVariable;

    @ColumnInfo(name = "title")
    public String title;

    /**
     * Country and language are kept in separate columns.
     */
    @ColumnInfo(name = "localeCountry")
    public String localeCountry;

    @ColumnInfo(name = "localeLanguage")
    public String localeLanguage;

    @ColumnInfo(name = "storageTime")
    public long storageTime;

    /**
     * isRecommendation is a String, not a boolean, so it holds whatever text the writer stores.
     */
    @ColumnInfo(name = "isRecommendation")
    public String isRecommendation;
}
