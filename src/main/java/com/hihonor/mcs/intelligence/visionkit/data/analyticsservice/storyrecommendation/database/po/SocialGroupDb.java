/*
 * Stores one row per group in the SocialGroup table, with a groupType, a tag id list as text, a
 * closure value and a core tag.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * SocialGroupDb
 *
 */
@Entity(tableName = "SocialGroup")
public class SocialGroupDb {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @NonNull
    public int _id;

    @ColumnInfo(name = "groupType")
    public String groupType;

    /**
     * Several tag ids share this one String column, and both the field and the column are named
     * tageIds.
     */
    @ColumnInfo(name = "tageIds")
    public String tageIds;

    @ColumnInfo(name = "closure") // 亲密度
    public float closure;

    /**
     * The field coreTageId maps to the column coreTagId, so SQL must use the column name.
     */
    @ColumnInfo(name = "coreTagId")
    public String coreTageId;
}
