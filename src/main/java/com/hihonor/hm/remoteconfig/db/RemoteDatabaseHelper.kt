/*
 * Creates and versions the RemoteConfigs table that DBUtil reads and writes, with one row per
 * package and config key.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class RemoteDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "RemoteConfig.db"
        private const val DATABASE_VERSION = 2
    }

    /**
     * The UNIQUE(packageName, configKey) pair is what lets DBUtil.storeToDB replace an existing
     * row instead of adding a second one.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // 创建配置表
        db?.execSQL(
            "CREATE TABLE IF NOT EXISTS RemoteConfigs (" +
                "packageName TEXT NOT NULL, " +
                "configKey TEXT NOT NULL, " +
                "configValue TEXT NOT NULL," +
                "groupName TEXT," +
                "UNIQUE(packageName, configKey))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Version 1 databases lack groupName; new installs already get it from onCreate.
        if (oldVersion < 2) {
            db?.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT")
        }
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Downgrading discards every stored config and rebuilds an empty table.
        db?.execSQL("DROP TABLE IF EXISTS RemoteConfigs ")
        onCreate(db)
    }
}
