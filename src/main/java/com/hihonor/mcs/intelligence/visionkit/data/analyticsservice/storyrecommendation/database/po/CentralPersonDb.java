/*
 * Maps the CentralPerson table for Room: one rank value per tagId, with tagId as the primary key.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * CentralPersonDb
 *
 */
@Entity(tableName = "CentralPerson")
public class CentralPersonDb {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tagId")
    public String tagId;

    /**
     * The field is named rank but the column is centralPersonRank, so raw SQL must use the column
     * name.
     */
    @ColumnInfo(name = "centralPersonRank")
    public float rank;
}
