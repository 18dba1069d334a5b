/*
 * Maps the PersonConcurrent table for Room: one row per ordered pair of persons, with a
 * concurrentNum count, a faceDistance, and hour and city distributions kept as text.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * PersonConcurrentDb
 *
 */
@Entity(tableName = "PersonConcurrent", primaryKeys = {"sourcePerson", "targetPerson"})
public class PersonConcurrentDb {
    // The composite key makes (sourcePerson, targetPerson) unique. The reversed pair is a separate
    // row, so the table is not symmetric unless both directions are written.
    @ColumnInfo(name = "sourcePerson")
    @NonNull
    public String sourcePerson;

    @ColumnInfo(name = "targetPerson")
    @NonNull
    public String targetPerson;

    // Both distribution columns are plain TEXT, and no structure is checked at this layer.
    @ColumnInfo(name = "hourDistribution")
    public String hourDistribution;

    @ColumnInfo(name = "cityDistribution")
    public String cityDistribution;

    @ColumnInfo(name = "concurrentNum")
    public int concurrentNum;

    @ColumnInfo(name = "faceDistance")
    public float faceDistance;
}
