/*
 * Links an image hash to a labelId, with a conf value, in the PhotoLabelConnect table.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * PhotoLabelConnectDb
 *
 */
@Entity(tableName = "PhotoLabelConnect", indices = {@Index(value = {"hash", "labelId"}, unique = true)})
public class PhotoLabelConnectDb {
    // Row id, assigned by SQLite when 0 is inserted.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // The unique index on (hash, labelId) lets each label attach to an image only once. labelId is
    // a primitive int, so it is never null in that index.
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "localId")
    public String localId;

    @ColumnInfo(name = "labelId")
    public int labelId;

    @ColumnInfo(name = "conf")
    public float conf;
}
