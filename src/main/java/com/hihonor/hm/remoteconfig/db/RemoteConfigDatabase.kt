/*
 * Defines the Room database of ConfigItem rows and the migrations that carry older files up to
 * version 3. getDatabase builds a fresh instance on every call and names the file after the app
 * id. It registers both migrations so Room can run them in sequence when it opens an older file.
 * Version 2 adds the group column. Version 3 rebuilds the table so that configKey is a non-null
 * primary key and configValue is non-null.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hihonor.hm.remoteconfig.Constants.COLUMN_CONFIG_KEY
import com.hihonor.hm.remoteconfig.Constants.COLUMN_CONFIG_VALUE
import com.hihonor.hm.remoteconfig.Constants.COLUMN_GROUP_NAME
import com.hihonor.hm.remoteconfig.Constants.mDatabaseName
import com.hihonor.hm.remoteconfig.Constants.mDatabaseVersion
import com.hihonor.hm.remoteconfig.Constants.mTableName
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigItemDao
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil

@Database(entities = [ConfigItem::class], version = mDatabaseVersion)
internal abstract class RemoteConfigDatabase : RoomDatabase() {
    abstract fun configItemDao(): ConfigItemDao

    companion object {
        /**
         * Existing rows get NULL in the added column. A failing ALTER is printed and otherwise
         * ignored.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE $mTableName ADD COLUMN $COLUMN_GROUP_NAME TEXT")
                    RemoteLogUtil.d("RemoteConfig", "ALTER TABLE success: ")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // Each of the four steps has its own try block, so a failing step is printed
                    // and the next one still runs.
                    database.execSQL("CREATE TABLE ${mTableName}_new ($COLUMN_CONFIG_KEY TEXT NOT NULL PRIMARY KEY, $COLUMN_CONFIG_VALUE TEXT NOT NULL, $COLUMN_GROUP_NAME TEXT)")
                    RemoteLogUtil.d("RemoteConfig", "CREATE TABLE success: ")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
                try {
                    // OR IGNORE skips any row that breaks the new constraints. If two old rows
                    // share a key, only one is copied, and rows with a null key or value are left
                    // out.
                    database.execSQL("INSERT OR IGNORE INTO ${mTableName}_new ($COLUMN_CONFIG_KEY, $COLUMN_CONFIG_VALUE, $COLUMN_GROUP_NAME) SELECT $COLUMN_CONFIG_KEY, $COLUMN_CONFIG_VALUE, $COLUMN_GROUP_NAME FROM $mTableName")
                    RemoteLogUtil.d("RemoteConfig", "INSERT INTO success: ")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
                try {
                    // The old table is dropped before the rename, because the new table can only
                    // take the name mTableName once that name is free.
                    database.execSQL("DROP TABLE $mTableName")
                    RemoteLogUtil.d("RemoteConfig", "DROP TABLE success: ")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
                try {
                    database.execSQL("ALTER TABLE ${mTableName}_new RENAME TO $mTableName")
                    RemoteLogUtil.d("RemoteConfig", "ALTER TABLE success: ")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * For appId "demo", the file is named "RemoteConfig.db_demo". Each call opens a separate
         * instance, and RemoteConfigDbManager keeps one per manager.
         */
        fun getDatabase(context: Context, appId: String): RemoteConfigDatabase {
            val db = Room.databaseBuilder(
                context,
                RemoteConfigDatabase::class.java,
                "${mDatabaseName}_${appId}"
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
            return db.build()
        }
    }
}
