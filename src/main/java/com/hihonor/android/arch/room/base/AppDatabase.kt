/*
 * Room database definition that exposes one DAO per entity group and carries the schema upgrade
 * steps from version 2 up to 11. Each Migration either creates a new table or adds columns, so an
 * existing install reaches the schema Room expects for the entities listed in @Database. Room
 * applies these only when they are registered with its builder, and it chains them in version
 * order: a database at version 8 opened by this build runs 8→9, 9→10 and 10→11 in turn. Column
 * additions go through isColumnExists, so re-running a step on a table that already has the column
 * does not fail.
 */
package com.hihonor.android.arch.room.base

import android.util.Log
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hihonor.android.arch.room.dao.ADDao
import com.hihonor.android.arch.room.dao.ADPicDao
import com.hihonor.android.arch.room.dao.ADPointerDao
import com.hihonor.android.arch.room.dao.AIDownloadDao
import com.hihonor.android.arch.room.dao.AppliedWidgetInfoDao
import com.hihonor.android.arch.room.dao.ResDownloadEventParamsDao
import com.hihonor.android.arch.room.dao.ResUseInfoDao
import com.hihonor.android.arch.room.dao.SpriteThemeDao
import com.hihonor.android.arch.room.dao.TaskRecordDao
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.arch.room.mate.ADPic
import com.hihonor.android.arch.room.mate.ADPointer
import com.hihonor.android.arch.room.mate.AIDownloadProgress
import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity
import com.hihonor.android.arch.room.mate.MapConverters
import com.hihonor.android.arch.room.mate.ResDownloadEventParams
import com.hihonor.android.arch.room.mate.ResObjConverter
import com.hihonor.android.arch.room.mate.ResUseInfo
import com.hihonor.android.arch.room.mate.SpriteThemeEntity
import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.arch.room.mate.TemplateTheme
import unnamed.LogUtil2

/**
 * 数据库版本记录
 * 3:TaskRecord
 * 4:ResDownloadEventParams
 * 5:ApplyWidgetInfoEntity
 * 6:TemplateTheme
 * 7:TemplateTheme timeStamp
 * 8:AIDownloadProgress
 * 9:SpriteThemeEntity
 * 10:TemplateTheme 新增列
 * 11:ResUseInfo
 */
@Database(
    entities = [
        AD::class,
        ADPic::class,
        ADPointer::class,
        TaskRecord::class,
        ResDownloadEventParams::class,
        ApplyWidgetInfoEntity::class,
        TemplateTheme::class,
        AIDownloadProgress::class,

        SpriteThemeEntity::class,  // 精灵主题

        ResUseInfo::class
    ],
    version = 11
)
/**
 * These converters apply to every entity and DAO in this database, letting Room read and write
 * field types that SQLite has no column type for.
 */
@TypeConverters(MapConverters::class, ResObjConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these abstract accessors.
     */
    abstract fun onADDao(): ADDao

    abstract fun onADPicDao(): ADPicDao

    abstract fun onADPointerDao(): ADPointerDao

    abstract fun onTaskRecordDao(): TaskRecordDao

    abstract fun onResDownloadEventParamsDao(): ResDownloadEventParamsDao

    abstract fun onAppliedWidgetInfoDao(): AppliedWidgetInfoDao

    abstract fun onTemplateThemeDao(): TemplateThemeDao

    abstract fun onAIDownloadDao(): AIDownloadDao

    abstract fun onSpriteThemeDao(): SpriteThemeDao

    abstract fun onResUseInfoDao(): ResUseInfoDao

    companion object {
        /**
         * Tag used by isColumnExists for its error log.
         */
        const val TAG = "AppDatabase_TAG"

        /**
         * IF NOT EXISTS leaves an existing table untouched; the composite key allows one row per
         * user and type pair.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TaskRecord` (`user` TEXT NOT NULL, `type` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `rule` TEXT NOT NULL, `times` INTEGER NOT NULL, `mark` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`user`, `type`))")
            }
        }

        /**
         * Only resourceServiceId forms the key, so each resource has at most one row here.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `ResDownloadEventParams` (`startDownSource` TEXT, `resourceServiceId` TEXT NOT NULL, `resourceType` TEXT, `resourceVersion` TEXT, `dlTotalSize` INTEGER NOT NULL, `networkType` TEXT, `dlUrl` TEXT, `dlId` TEXT, `dlPauseOrResume` TEXT, `reason` TEXT, `dlDownloadSpeed` REAL NOT NULL, `dlTotalTime` INTEGER NOT NULL, `dlPauseForWaitingTime` INTEGER NOT NULL, `dlProgress` INTEGER NOT NULL, `startDownTime` INTEGER NOT NULL, `lastPauseTime` INTEGER NOT NULL, `lastResumeTime` INTEGER NOT NULL, PRIMARY KEY(`resourceServiceId`))")
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i("AppDatabase", "MIGRATION_4_5")
                // The primary key spans four columns, so the same resId may appear in several rows
                // that differ by widgetCategory, widgetName or deskWidgetId.
                database.execSQL("CREATE TABLE IF NOT EXISTS 't_applied_widget_info' ('resId' TEXT NOT NULL, 'widgetCategory' TEXT NOT NULL, 'widgetName' TEXT NOT NULL, 'deskWidgetId' INTEGER NOT NULL, 'packageName' TEXT NOT NULL, 'serviceId' INTEGER NOT NULL, 'resType' INTEGER NOT NULL, PRIMARY KEY('resId', 'widgetCategory', 'widgetName', 'deskWidgetId'))")
            }
        }

        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Creates the table with taskId as its only key; the later 6→7 and 9→10 steps add
                // columns to this table rather than recreating it.
                db.execSQL("CREATE TABLE IF NOT EXISTS 'TemplateTheme' ('taskId' TEXT NOT NULL, 'templateType' INTEGER NOT NULL DEFAULT 'undefined', 'templateResType' INTEGER NOT NULL DEFAULT 'undefined', 'templateResId' TEXT, 'productId' TEXT, 'templateTitle' TEXT, 'templateBriefInfo' TEXT, 'productBriefInfo' TEXT, 'packagePath' TEXT, 'allAIWallpaperNameArray' TEXT, 'deleteAIWallpaperNameArray' TEXT, 'homeWallpaperName' TEXT, 'unlockWallpaperName' TEXT, 'productPicLocalCount' INTEGER NOT NULL DEFAULT 'undefined', 'productPicOnlineCount' INTEGER NOT NULL DEFAULT 'undefined', 'genStatus' INTEGER NOT NULL DEFAULT 'undefined', 'generatePreviewFilesUrl' TEXT, PRIMARY KEY('taskId'))")
            }
        }

        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // 只增加一列，用isColumnExists判定避免重复添加
                if (!isColumnExists(
                        db,
                        "TemplateTheme",
                        "timeStamp"
                    )
                ) {
                    // SQLite only allows adding a NOT NULL column when a non-null default is
                    // given; existing rows get timeStamp 0.
                    val sql =
                        "ALTER TABLE TemplateTheme ADD COLUMN timeStamp INTEGER NOT NULL DEFAULT 0"
                    db.execSQL(sql)
                }
            }
        }

        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The three map columns are NOT NULL TEXT, so each insert must supply a value for
                // all of them; productId alone is the key.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_download_progress` (\n" +
                            "`productId` TEXT NOT NULL,\n" +
                            "`downloadType` INTEGER NOT NULL,\n" +
                            "`pendingMap` TEXT NOT NULL,\n" +
                            "`successMap` TEXT NOT NULL,\n" +
                            "`failedMap` TEXT NOT NULL,\n" +
                            "PRIMARY KEY(`productId`))"
                )
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A column declared INTEGER PRIMARY KEY aliases SQLite's rowid; every other column
                // here is nullable.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS sprite_theme_entity (\n" +
                            "    themeHitopId INTEGER NOT NULL PRIMARY KEY,\n" +
                            "    spriteHitopId INTEGER,\n" +
                            "    spriteCacheFileName TEXT,\n" +
                            "    spriteDownloadUrl TEXT,\n" +
                            "    previewPendantUrl TEXT,\n" +
                            "    previewFrameUrl TEXT,\n" +
                            "    homeDeepLink TEXT\n" +
                            ")"
                )
            }
        }

        // 仅新增列，不新建表
        val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each of the eight columns is checked on its own, so a table that already has
                // some of them only receives the missing ones.
                if (!isColumnExists(
                        db, "TemplateTheme",
                        "templateHitopId"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN templateHitopId TEXT"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "genResSubtype"
                    )
                ) {
                    // Nullable TEXT columns need no default, but each INTEGER NOT NULL column
                    // carries one: 1 here and for the two file-type columns, 0 for the spareNum
                    // columns.
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN genResSubtype INTEGER NOT NULL DEFAULT 1"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "homeWallpaperFileType"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN homeWallpaperFileType INTEGER NOT NULL DEFAULT 1"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "unlockWallpaperFileType"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN unlockWallpaperFileType INTEGER NOT NULL DEFAULT 1"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "spareStrOne"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN spareStrOne TEXT"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "spareStrTwo"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN spareStrTwo TEXT"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "spareNumOne"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN spareNumOne INTEGER NOT NULL DEFAULT 0"
                    )
                }

                if (!isColumnExists(
                        db, "TemplateTheme",
                        "spareNumTwo"
                    )
                ) {
                    db.execSQL(
                        "ALTER TABLE TemplateTheme " +
                                "ADD COLUMN spareNumTwo INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }
        }

        val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The key pairs userId with resControlType, so each user has at most one row per
                // control type; hitopId and hitopIdList may be null.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS res_use_info (\n" +
                            "    userId TEXT NOT NULL, \n" +
                            "    hitopId TEXT NULL, \n" +
                            "    resControlType TEXT NOT NULL, \n" +
                            "    hitopIdList TEXT NULL, \n" +
                            "    PRIMARY KEY(userId, \"resControlType\")\n" +
                            ")"
                )
            }
        }

        /**
         * 判断表中是否存在指定列
         *
         * @param db 数据库实例
         * @param tableName 表名
         * @param columnName 要检查的列名
         * @return 存在返回 true，否则 false
         */
        private fun isColumnExists(db: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            return try {
                // 使用 PRAGMA table_info 查询表结构信息
                db.query("PRAGMA table_info($tableName)").use { cursor ->
                    // 遍历所有列（通过 `name` 字段对比）
                    while (cursor.moveToNext()) {
                        // getColumnIndex gives -1 when the result has no name column; that row is
                        // then skipped.
                        val columnNameIndex = cursor.getColumnIndex("name")
                        // The match ignores case, as SQLite does for identifiers: a stored column
                        // timestamp counts as a match for timeStamp.
                        if (columnNameIndex != -1 && cursor.getString(columnNameIndex).equals(
                                other = columnName,
                                ignoreCase = true
                            )
                        ) {
                            // use is inline, so this return leaves isColumnExists directly while
                            // still closing the cursor.
                            return true
                        }
                    }
                    // Reached only after every row has been checked without a match.
                    false // 表中无此列
                }
            } catch (e: Throwable) {
                // 表不存在或查询失败
                Log.e(TAG, "isColumnExists CauseException : " + LogUtil2.printException(e))
                false
            }
        }
    }
}
