/*
 * Holds one profile row per tagId in the Person table: age, gender, relation, a total count, hour
 * and city distributions, and an age update time.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * PersonDb
 *
 */
@Entity(tableName = "Person")
public class PersonDb {
    @PrimaryKey
    @ColumnInfo(name = "tagId")
    @NonNull
    public String tagId;

    /**
     * age is a float here, while FaceDb stores an int age for each face.
     */
    @ColumnInfo(name = "age")
    public float age;

    @ColumnInfo(name = "cityDistribution")
    public String cityDistribution;

    /**
     * gender is a String here, unlike the int gender in FaceDb, so values must be converted
     * between the two.
     */
    @ColumnInfo(name = "gender")
    public String gender;

    @ColumnInfo(name = "hourDistribution")
    public String hourDistribution;

    @ColumnInfo(name = "relation")
    public String relation;

    @ColumnInfo(name = "totalNum")
    public int totalNum;

    /**
     * A primitive long, so Room declares the column NOT NULL.
     */
    @ColumnInfo(name = "ageUpdateTime")
    public long ageUpdateTime;
}
