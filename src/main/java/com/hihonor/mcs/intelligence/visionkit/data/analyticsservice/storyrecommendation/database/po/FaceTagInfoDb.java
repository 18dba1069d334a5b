/*
 * Maps the FaceTagInfo table for Room, keyed by tagId, with a name, groupTag and relation string
 * for each tag.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * FaceTagInfoDb
 *
 */
@Entity(tableName = "FaceTagInfo")
public class FaceTagInfoDb {
    /**
     * Inserting a second row with an existing tagId conflicts with this key.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tagId")
    public String tagId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "groupTag")
    public String groupTag;

    @ColumnInfo(name = "relation")
    public String relation;
}
