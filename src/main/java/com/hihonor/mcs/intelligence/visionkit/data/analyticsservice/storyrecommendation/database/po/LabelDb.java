/*
 * Keeps per-label counters of user actions in the Label table, keyed by labelId.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * LabelDb
 *
 */
@Entity(tableName = "Label")
public class LabelDb {
    @PrimaryKey
    @ColumnInfo(name = "labelId")
    @NonNull
    public int labelId;

    @ColumnInfo(name = "labelType")
    public int labelType;

    @ColumnInfo(name = "enlarge")
    public int enlarge; //放大行为次数

    @ColumnInfo(name = "edit")
    public int edit; // 加工行为次数

    @ColumnInfo(name = "share")
    public int share; //分享行为次数

    /**
     * Like the other counters, fav is a plain int, not a flag.
     */
    @ColumnInfo(name = "fav")
    public int fav;

    @ColumnInfo(name = "expoEffective")
    public int expoEffective; // 预览有效行为次数 查看时长大于1s
}
