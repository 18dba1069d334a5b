/*
 * Declares the same PersonRelation table and columns as PersonRelationDb; the only difference is
 * that its (source, target) index is not unique.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * PersonRelationDbDeprecated
 *
 */
@Entity(tableName = "PersonRelation", indices = {@Index({"source", "target"})})
public class PersonRelationDbDeprecated {
    // Row id, assigned by SQLite when 0 is inserted.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // Without a unique index, the same source and target pair may appear in several rows, each
    // with its own close value.
    @ColumnInfo(name = "source")
    @NonNull
    public String source; // 边的起始点id

    @ColumnInfo(name = "target")
    @NonNull
    public String target; // 边的终点id

    @ColumnInfo(name = "close")
    public float close; // 两人的亲密关系，范围：[0，1]
}
