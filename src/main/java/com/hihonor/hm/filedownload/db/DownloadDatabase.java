package com.hihonor.hm.filedownload.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import unnamed.DownLoadInfoDao;
import unnamed.DownloadInfo;

/**
 * The {@link RoomDatabase} to use in this application.
 */
@Database(entities = {DownloadInfo.class}, version = 4)
@TypeConverters({MapStringConverter.class})
public abstract class DownloadDatabase extends RoomDatabase {

    /**
     * The DAO for download info.
     */
    public abstract DownLoadInfoDao downloadInfoDao();
}
