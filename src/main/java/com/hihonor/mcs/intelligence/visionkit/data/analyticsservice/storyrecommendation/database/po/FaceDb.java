/*
 * Maps the Face table for Room, with one row per detected face. Each row ties an image hash to a
 * tagId and holds the face's position, size, detection and portrait scores, age and gender, each
 * on the ranges its comments give.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * FaceDb
 *
 */
@Entity(tableName = "Face", indices = {@Index(value = {"hash", "tagId"}, unique = true)})
public class FaceDb {
    // Row id. With autoGenerate on an int key, inserting 0 lets SQLite assign the next id.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // hash is NOT NULL and shares a unique index with tagId, so one image holds at most one row
    // per tagId. tagId may be null, and SQLite treats nulls as distinct in a unique index, so an
    // image can have several rows with a null tagId.
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "localId")
    public String localId;

    @ColumnInfo(name = "localFaceId")
    public int localFaceId;

    @ColumnInfo(name = "tagId")
    public String tagId;

    @ColumnInfo(name = "conf") // 人脸检测算法的脸分数，范围为 [0，1]
    public float conf;

    @ColumnInfo(name = "coordinateX") // 人脸中心点X坐标，范围：[0，1]
    public float coordinateX;

    @ColumnInfo(name = "coordinateY") // 人脸中心点Y坐标，范围：[0,1]
    public float coordinateY;

    @ColumnInfo(name = "width") // 人脸宽度，范围:[0,1]
    public float width;

    @ColumnInfo(name = "height") // 人脸高度，范围:[0,1]
    public float height;

    @ColumnInfo(name = "portraitScore") // 人像分数，取值范围为[0,1]
    public float portraitScore;

    @ColumnInfo(name = "age") //年龄，取值范围为 [0~100] 的整数
    public int age;

    @ColumnInfo(name = "gender")// 性别，取值范围为{0,1}。0代表男性，1代表女性
    public int gender;
}
