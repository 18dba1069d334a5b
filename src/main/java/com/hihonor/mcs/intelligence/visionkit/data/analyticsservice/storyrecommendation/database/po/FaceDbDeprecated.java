/*
 * Declares the same Face table name and the same columns as FaceDb. The only difference is the
 * index, which covers hash alone and is not unique.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * FaceDbDeprecated
 *
 */
@Entity(tableName = "Face", indices = {@Index("hash")})
public class FaceDbDeprecated {
    // Row id. With autoGenerate, an inserted 0 is replaced by the id SQLite assigns.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    public int _id;

    // The hash index speeds lookups by image but does not stop several rows from having the same
    // hash and tagId.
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
