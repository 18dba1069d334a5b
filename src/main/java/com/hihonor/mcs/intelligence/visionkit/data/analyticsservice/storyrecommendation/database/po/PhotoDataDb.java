/*
 * Maps the PhotoData table for Room, with one row per image hash. Each row holds the image's path,
 * size, location, time taken, place flags, aoi fields, city and country, and free extra text.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * PhotoDataDb
 *
 */
@Entity(tableName = "PhotoData")
public class PhotoDataDb {
    /**
     * The same hash column also appears in PhotoBehaviorData, Face and PhotoLabelConnect. No
     * foreign key links the tables, so deleting a row here leaves matching rows there in place.
     */
    @PrimaryKey
    @ColumnInfo(name = "hash")
    @NonNull
    public String hash;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "localId")
    public String localId;

    /**
     * vector is a single String, so any numeric vector has to be encoded before storing and parsed
     * after reading.
     */
    @ColumnInfo(name = "vector")
    public String vector;

    @ColumnInfo(name = "width")
    public int width;

    @ColumnInfo(name = "height")
    public int height;

    /**
     * lat and lon are floats, which keeps only about seven significant digits.
     */
    @ColumnInfo(name = "lat")
    public float lat;

    @ColumnInfo(name = "lon")
    public float lon;

    @ColumnInfo(name = "beautyScore")
    public float beautyScore;

    @ColumnInfo(name = "mimeType")
    public String mimeType;

    @ColumnInfo(name = "dateTaken")
    public long dateTaken;

    @ColumnInfo(name = "locationKey")
    public long locationKey;

    @ColumnInfo(name = "userId")
    public String userId;

    @ColumnInfo(name = "holiday")
    public int holiday;

    /**
     * The boxed Boolean flags can hold NULL as well as true (1) and false (0), so readers must
     * handle null.
     */
    @ColumnInfo(name = "isHome")
    public Boolean isHome;

    @ColumnInfo(name = "isCompany")
    public Boolean isCompany;

    @ColumnInfo(name = "isFront")
    public Boolean isFront;

    @ColumnInfo(name = "aoiLevel1")
    public int aoiLevel1;

    @ColumnInfo(name = "aoiLevel2")
    public int aoiLevel2;

    @ColumnInfo(name = "aoiLevel3")
    public int aoiLevel3;

    @ColumnInfo(name = "isHomeCity")
    public Boolean isHomeCity;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "country")
    public String country;

    @ColumnInfo(name = "aoiId")
    public int aoiId;

    @ColumnInfo(name = "aoiName")
    public String aoiName;

    @ColumnInfo(name = "extra")
    public String extra;

    @ColumnInfo(name = "bucketDisplayName")
    public String bucketDisplayName;
}
