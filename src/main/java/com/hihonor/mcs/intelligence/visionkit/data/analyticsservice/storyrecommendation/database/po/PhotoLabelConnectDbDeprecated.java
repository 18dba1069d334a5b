/*
 * Declares the same PhotoLabelConnect table and columns as PhotoLabelConnectDb, but indexes hash
 * alone and without uniqueness.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * PhotoLabelConnectDbDeprecated
 *
 */
@Entity(tableName = "PhotoLabelConnect", indices = {@Index(value = {"hash"})})
public class PhotoLabelConnectDbDeprecated {
    // Row id, assigned by SQLite when 0 is inserted.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // The hash index speeds lookups by image but allows the same labelId on one hash more than
    // once.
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
