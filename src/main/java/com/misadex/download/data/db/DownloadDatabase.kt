/*
 * Defines the Room database holding download rows and their chunk rows in one file, exposing one
 * DAO for each; getOrCreate lazily builds a single shared instance.
 */
package com.misadex.download.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.misadex.download.data.db.dao.DownloadChunkDataDao
import com.misadex.download.data.db.dao.DownloadDataDao
import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.download.data.entity.DownloadData

/**
 * 数据库
 */
@Database(
    entities = [DownloadData::class, DownloadChunkData::class],
    version = 1,
    exportSchema = false
)
abstract class DownloadDatabase : RoomDatabase() {


    companion object {
        //数据库单例
        @Volatile
        private var INSTANCE: DownloadDatabase? = null
        private const val DOWNLOADER_DATABASE_NAME = "downloadData.db"
        const val DOWNLOAD_CHUNK_DATA_TABLE_NAME = "download_chunk_data"
        const val DOWNLOAD_DATA_TABLE_NAME = "download_data"


        /**
         * Without a migration, a version change makes Room drop and recreate the tables, losing
         * saved download and chunk rows.
         */
        private fun create(context: Context) {
            INSTANCE =
                Room.databaseBuilder(context, DownloadDatabase::class.java, DOWNLOADER_DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
        }


        fun getOrCreate(context: Context): DownloadDatabase {
            if (INSTANCE == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances; only the first caller's context is used.
                synchronized(DownloadDatabase::class.java) {
                    if (INSTANCE == null)
                        create(context)
                }
            }
            return INSTANCE!!
        }
    }

    abstract val downloadDataDao: DownloadDataDao

    abstract val downloadChunkDataDao: DownloadChunkDataDao

}
