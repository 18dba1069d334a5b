/*
 * Records per-image user behaviour in the PhotoBehaviorData table: expo, expoEffective and
 * lastExpo, enlarge, edit and share counts, a favourite flag and a beauty score.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * PhotoBehaviorDataDb
 *
 */
@Entity(tableName = "PhotoBehaviorData")
public class PhotoBehaviorDataDb {
    /**
     * hash is the primary key, so each image has at most one row here.
     */
    @PrimaryKey
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "localId")
    public String localId;

    @ColumnInfo(name = "beautyScore")
    public float beautyScore;

    @ColumnInfo(name = "expo")
    public int expo;

    @ColumnInfo(name = "expoEffective")
    public int expoEffective;

    @ColumnInfo(name = "lastExpo")
    public long lastExpo;

    @ColumnInfo(name = "enlarge")
    public int enlarge;

    @ColumnInfo(name = "edit")
    public int edit;

    @ColumnInfo(name = "share")
    public int share;

    /**
     * A primitive boolean, stored by Room as INTEGER 0 or 1 and never null.
     */
    @ColumnInfo(name = "isFav")
    public boolean isFav;
}
