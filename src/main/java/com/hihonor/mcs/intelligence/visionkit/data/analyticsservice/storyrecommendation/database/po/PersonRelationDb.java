/*
 * Stores a directed edge from source to target with a close value in the PersonRelation table.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * PersonRelationDb
 *
 */
@Entity(tableName = "PersonRelation", indices = {@Index(value = {"source", "target"}, unique = true)})
public class PersonRelationDb {
    // Row id, assigned by SQLite when 0 is inserted.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // The unique index on (source, target) allows one edge per ordered pair. A repeated insert
    // conflicts, and the outcome depends on the conflict strategy of the insert call.
    @ColumnInfo(name = "source")
    @NonNull
    public String source; // 边的起始点id

    @ColumnInfo(name = "target")
    @NonNull
    public String target; // 边的终点id

    @ColumnInfo(name = "close")
    public float close; // 两人的亲密关系，范围：[0，1]
}
