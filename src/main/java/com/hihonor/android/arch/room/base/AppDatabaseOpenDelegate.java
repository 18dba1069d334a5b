/*
 * Creates, drops and checks the ten tables of one Room database against a fixed schema. The
 * constructor hands Room the schema version and identity hashes. Room then calls createAllTables
 * for a new file, dropAllTables when tables are rebuilt, and onValidateSchema to compare each live
 * table with the expected layout. onOpen links the open connection to the invalidation tracker of
 * the database instance kept in the database field. The CREATE statements, the DROP list and the
 * expected TableInfo objects describe the same tables, so a change to one table must be made in
 * all three places.
 */
package com.hihonor.android.arch.room.base;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


/**
 * AppDatabase creation delegate
 */
final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Takes the database instance that owns this delegate, so onOpen can start invalidation
     * tracking on it.
     */
    AppDatabaseOpenDelegate(AppDatabase_Impl instance) {
        // Passes the schema version (11) and two identity hashes to RoomOpenDelegate. The first
        // hash is also the value createAllTables writes into room_master_table, so the two strings
        // must stay identical.
        super(11, "2fae01c42e0a4b8383cc8382a7120b8d",
            "0ce376ebb81c25079efab6c31d5e7154");
        // database is package-private and final, and it is only used in onOpen.
        this.database = instance;
    }

    /**
     * Runs only DDL, in a fixed order. Every CREATE uses IF NOT EXISTS, so a second call on a file
     * that already has these tables does nothing instead of failing.
     */
    @Override
    public void createAllTables(@NonNull SQLiteConnection connection) {
        // The AD table has a seven-column composite primary key, from appPage to targetUrl. Two
        // rows clash only when all seven match. The column names group and index are SQL keywords,
        // so the backticks around them are required.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `AD` (`appPage` INTEGER NOT NULL, `slotType` TEXT NOT NULL, `slotId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `resType` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetUrl` TEXT NOT NULL, `date` INTEGER NOT NULL, `group` INTEGER NOT NULL, `index` INTEGER NOT NULL, `preview` TEXT NOT NULL, `listTitle` TEXT, `slotTitle` TEXT, `enable` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`appPage`, `slotType`, `slotId`, `targetId`, `resType`, `targetType`, `targetUrl`))");
        // Holds one binary picture per url. The url is the whole key, so storing a second picture
        // for the same url conflicts with the first.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `ADPic` (`url` TEXT NOT NULL, `pic` BLOB NOT NULL, PRIMARY KEY(`url`))");
        // Has the same seven leading columns as AD, but its key is only appPage plus slotType. The
        // table can hold at most one row for each pair, whatever the other five values are.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `ADPointer` (`appPage` INTEGER NOT NULL, `slotType` TEXT NOT NULL, `slotId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `resType` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetUrl` TEXT NOT NULL, PRIMARY KEY(`appPage`, `slotType`))");
        // Keyed by user and type, so each user has at most one row per type. All eight columns are
        // NOT NULL.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `TaskRecord` (`user` TEXT NOT NULL, `type` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `rule` TEXT NOT NULL, `times` INTEGER NOT NULL, `mark` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`user`, `type`))");
        // resourceServiceId is the only key and the only non-null text column. dlDownloadSpeed is
        // stored as REAL, and the other numeric fields are INTEGER NOT NULL.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `ResDownloadEventParams` (`startDownSource` TEXT, `resourceServiceId` TEXT NOT NULL, `resourceType` TEXT, `resourceVersion` TEXT, `dlTotalSize` INTEGER NOT NULL, `networkType` TEXT, `dlUrl` TEXT, `dlId` TEXT, `dlPauseOrResume` TEXT, `reason` TEXT, `dlDownloadSpeed` REAL NOT NULL, `dlTotalTime` INTEGER NOT NULL, `dlPauseForWaitingTime` INTEGER NOT NULL, `dlProgress` INTEGER NOT NULL, `startDownTime` INTEGER NOT NULL, `lastPauseTime` INTEGER NOT NULL, `lastResumeTime` INTEGER NOT NULL, PRIMARY KEY(`resourceServiceId`))");
        // Four columns make up the key: resId, widgetCategory, widgetName and deskWidgetId. All
        // seven columns are NOT NULL.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `t_applied_widget_info` (`resId` TEXT NOT NULL, `widgetCategory` TEXT NOT NULL, `widgetName` TEXT NOT NULL, `deskWidgetId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `serviceId` INTEGER NOT NULL, `resType` INTEGER NOT NULL, PRIMARY KEY(`resId`, `widgetCategory`, `widgetName`, `deskWidgetId`))");
        // timeStamp is the only column in the whole schema with a DEFAULT clause (0). The expected
        // column in onValidateSchema carries the same default as the string "0", and the two must
        // stay in step.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `TemplateTheme` (`taskId` TEXT NOT NULL, `templateType` INTEGER NOT NULL, `templateResType` INTEGER NOT NULL, `templateResId` TEXT, `productId` TEXT, `templateTitle` TEXT, `templateBriefInfo` TEXT, `productBriefInfo` TEXT, `packagePath` TEXT, `allAIWallpaperNameArray` TEXT, `deleteAIWallpaperNameArray` TEXT, `homeWallpaperName` TEXT, `unlockWallpaperName` TEXT, `productPicLocalCount` INTEGER NOT NULL, `productPicOnlineCount` INTEGER NOT NULL, `genStatus` INTEGER NOT NULL, `generatePreviewFilesUrl` TEXT, `timeStamp` INTEGER NOT NULL DEFAULT 0, `templateHitopId` TEXT, `genResSubtype` INTEGER NOT NULL, `homeWallpaperFileType` INTEGER NOT NULL, `unlockWallpaperFileType` INTEGER NOT NULL, `spareStrOne` TEXT, `spareStrTwo` TEXT, `spareNumOne` INTEGER NOT NULL, `spareNumTwo` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        // All five columns are NOT NULL, so each of the three map columns needs a value on insert,
        // even if it is empty text.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `ai_download_progress` (`productId` TEXT NOT NULL, `downloadType` INTEGER NOT NULL, `pendingMap` TEXT NOT NULL, `successMap` TEXT NOT NULL, `failedMap` TEXT NOT NULL, PRIMARY KEY(`productId`))");
        // The key themeHitopId is INTEGER NOT NULL. spriteHitopId is a nullable INTEGER, so a
        // theme row can exist without a sprite id.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `sprite_theme_entity` (`themeHitopId` INTEGER NOT NULL, `spriteHitopId` INTEGER, `spriteCacheFileName` TEXT, `spriteDownloadUrl` TEXT, `previewPendantUrl` TEXT, `previewFrameUrl` TEXT, `homeDeepLink` TEXT, PRIMARY KEY(`themeHitopId`))");
        // hitopId sits between the two key columns, userId and resControlType. Column order in the
        // table does not decide key order; the PRIMARY KEY clause does.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS `res_use_info` (`userId` TEXT NOT NULL, `hitopId` TEXT, `resControlType` TEXT NOT NULL, `hitopIdList` TEXT, PRIMARY KEY(`userId`, `resControlType`))");
        // Creates the single-row bookkeeping table. Room reads the stored hash from it to decide
        // whether the schema on disk matches.
        SQLite.execSQL(connection,
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE overwrites the same row on each call instead
        // of adding rows. The hash written here must equal the first hash passed to the
        // constructor.
        SQLite.execSQL(connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fae01c42e0a4b8383cc8382a7120b8d')");
    }

    /**
     * Drops the ten schema tables in the same order they are created. room_master_table is left in
     * place, so its row survives until createAllTables replaces it.
     */
    @Override
    public void dropAllTables(@NonNull SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `AD`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ADPic`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ADPointer`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TaskRecord`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ResDownloadEventParams`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `t_applied_widget_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TemplateTheme`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ai_download_progress`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sprite_theme_entity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `res_use_info`");
    }

    /**
     * Empty on purpose. All table setup happens in createAllTables, so there is nothing extra to
     * run when the file is first created.
     */
    @Override
    public void onCreate(@NonNull SQLiteConnection connection) {
    }

    /**
     * Must run on every open, not only on creation. Without it the database instance would not
     * register this connection for table change tracking.
     */
    @Override
    public void onOpen(@NonNull SQLiteConnection connection) {
        database.initInvalidationTracker(connection);
    }

    /**
     * Removes Room's full-text-search sync triggers before migration steps run, so migrations that
     * alter tables do not leave stale triggers behind.
     */
    @Override
    public void onPreMigrate(@NonNull SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Empty, so nothing is rebuilt after migrations finish.
     */
    @Override
    public void onPostMigrate(@NonNull SQLiteConnection connection) {
    }

    /**
     * Builds the expected TableInfo for each table, reads the live one from the connection, and
     * compares them in the same order createAllTables uses. It returns a failing result at the
     * first mismatch, so later tables are not checked. The result is valid only when all ten
     * tables match.
     */
    @Override
    @NonNull
    public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
        // The capacity equals the table's 16 columns. It is only a sizing hint, so adding a column
        // here does not require changing the number.
        final Map<String, TableInfo.Column> _columnsAD = new HashMap<String, TableInfo.Column>(16);
        // The arguments are the name, the declared type, whether the column is NOT NULL, its
        // position in the primary key, its default, and where the schema came from. appPage has
        // position 1 because it is first in PRIMARY KEY(appPage, ..., targetUrl), and targetUrl
        // ends at 7.
        _columnsAD.put("appPage", new TableInfo.Column("appPage", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("slotType", new TableInfo.Column("slotType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("slotId", new TableInfo.Column("slotId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("resType", new TableInfo.Column("resType", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("targetUrl", new TableInfo.Column("targetUrl", "TEXT", true, 7, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 marks a column that is not part of the primary key. date, group, index and
        // the remaining AD columns all use 0.
        _columnsAD.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches the missing NOT NULL on listTitle in the DDL. If the flag and the DDL
        // disagree, validation fails for this table.
        _columnsAD.put("listTitle", new TableInfo.Column("listTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("slotTitle", new TableInfo.Column("slotTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAD.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // None of the ten tables declares foreign keys or indices. Each expected table therefore
        // uses empty sets, and a live table that had an extra index would not match.
        final Set<TableInfo.ForeignKey> _foreignKeysAD = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAD = new TableInfo("AD", _columnsAD, _foreignKeysAD, _indicesAD);
        // Reads the actual columns, keys and indices of AD from the open connection for
        // comparison.
        final TableInfo _existingAD = TableInfo.read(connection, "AD");
        // Compares the expected and live table descriptions by value. Any difference in a column's
        // nullability, key position, type or default, or in the set of columns, makes this true
        // and ends validation.
        if (!_infoAD.equals(_existingAD)) {
            // Returns a failing result whose message names the table and a class, followed by the
            // expected and found descriptions, so the exact mismatch is visible.
            return new RoomOpenDelegate.ValidationResult(false, "AD(com.hihonor.android.arch.room.mate.AD).\n Expected:\n" + _infoAD + "\n Found:\n" + _existingAD);
        }
        // ADPic has only two columns. url is key position 1 and pic is a non-null BLOB outside the
        // key.
        final Map<String, TableInfo.Column> _columnsADPic = new HashMap<String, TableInfo.Column>(2);
        _columnsADPic.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPic.put("pic", new TableInfo.Column("pic", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysADPic = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesADPic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoADPic = new TableInfo("ADPic", _columnsADPic, _foreignKeysADPic, _indicesADPic);
        final TableInfo _existingADPic = TableInfo.read(connection, "ADPic");
        if (!_infoADPic.equals(_existingADPic)) {
            return new RoomOpenDelegate.ValidationResult(false, "ADPic(com.hihonor.android.arch.room.mate.ADPic).\n Expected:\n" + _infoADPic + "\n Found:\n" + _existingADPic);
        }
        // Only appPage (1) and slotType (2) carry key positions. The other five columns use 0 even
        // though they are part of AD's key, matching the shorter key in the ADPointer DDL.
        final Map<String, TableInfo.Column> _columnsADPointer = new HashMap<String, TableInfo.Column>(7);
        _columnsADPointer.put("appPage", new TableInfo.Column("appPage", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("slotType", new TableInfo.Column("slotType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("slotId", new TableInfo.Column("slotId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("resType", new TableInfo.Column("resType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsADPointer.put("targetUrl", new TableInfo.Column("targetUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysADPointer = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesADPointer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoADPointer = new TableInfo("ADPointer", _columnsADPointer, _foreignKeysADPointer, _indicesADPointer);
        final TableInfo _existingADPointer = TableInfo.read(connection, "ADPointer");
        if (!_infoADPointer.equals(_existingADPointer)) {
            return new RoomOpenDelegate.ValidationResult(false, "ADPointer(com.hihonor.android.arch.room.mate.ADPointer).\n Expected:\n" + _infoADPointer + "\n Found:\n" + _existingADPointer);
        }
        // The composite key follows the DDL: user is position 1 and type is position 2.
        final Map<String, TableInfo.Column> _columnsTaskRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsTaskRecord.put("user", new TableInfo.Column("user", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("rule", new TableInfo.Column("rule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("mark", new TableInfo.Column("mark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTaskRecord = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTaskRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskRecord = new TableInfo("TaskRecord", _columnsTaskRecord, _foreignKeysTaskRecord, _indicesTaskRecord);
        final TableInfo _existingTaskRecord = TableInfo.read(connection, "TaskRecord");
        if (!_infoTaskRecord.equals(_existingTaskRecord)) {
            return new RoomOpenDelegate.ValidationResult(false, "TaskRecord(com.hihonor.android.arch.room.mate.TaskRecord).\n Expected:\n" + _infoTaskRecord + "\n Found:\n" + _existingTaskRecord);
        }
        // startDownSource is put first and is nullable, while resourceServiceId, the second entry,
        // carries key position 1. Position comes from the PRIMARY KEY clause, not from the order
        // of entries in the map.
        final Map<String, TableInfo.Column> _columnsResDownloadEventParams = new HashMap<String, TableInfo.Column>(17);
        _columnsResDownloadEventParams.put("startDownSource", new TableInfo.Column("startDownSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("resourceServiceId", new TableInfo.Column("resourceServiceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("resourceVersion", new TableInfo.Column("resourceVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlTotalSize", new TableInfo.Column("dlTotalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlUrl", new TableInfo.Column("dlUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlId", new TableInfo.Column("dlId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlPauseOrResume", new TableInfo.Column("dlPauseOrResume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here must match the REAL type in the DDL. It is the only floating-point column in
        // the schema.
        _columnsResDownloadEventParams.put("dlDownloadSpeed", new TableInfo.Column("dlDownloadSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlTotalTime", new TableInfo.Column("dlTotalTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlPauseForWaitingTime", new TableInfo.Column("dlPauseForWaitingTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("dlProgress", new TableInfo.Column("dlProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("startDownTime", new TableInfo.Column("startDownTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("lastPauseTime", new TableInfo.Column("lastPauseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResDownloadEventParams.put("lastResumeTime", new TableInfo.Column("lastResumeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysResDownloadEventParams = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesResDownloadEventParams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResDownloadEventParams = new TableInfo("ResDownloadEventParams", _columnsResDownloadEventParams, _foreignKeysResDownloadEventParams, _indicesResDownloadEventParams);
        final TableInfo _existingResDownloadEventParams = TableInfo.read(connection, "ResDownloadEventParams");
        if (!_infoResDownloadEventParams.equals(_existingResDownloadEventParams)) {
            return new RoomOpenDelegate.ValidationResult(false, "ResDownloadEventParams(com.hihonor.android.arch.room.mate.ResDownloadEventParams).\n Expected:\n" + _infoResDownloadEventParams + "\n Found:\n" + _existingResDownloadEventParams);
        }
        // Each key column takes the position of its slot in the PRIMARY KEY clause: resId 1,
        // widgetCategory 2, widgetName 3, deskWidgetId 4. The three remaining columns are 0.
        final Map<String, TableInfo.Column> _columnsTAppliedWidgetInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsTAppliedWidgetInfo.put("resId", new TableInfo.Column("resId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("widgetCategory", new TableInfo.Column("widgetCategory", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("widgetName", new TableInfo.Column("widgetName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("deskWidgetId", new TableInfo.Column("deskWidgetId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAppliedWidgetInfo.put("resType", new TableInfo.Column("resType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTAppliedWidgetInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTAppliedWidgetInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTAppliedWidgetInfo = new TableInfo("t_applied_widget_info", _columnsTAppliedWidgetInfo, _foreignKeysTAppliedWidgetInfo, _indicesTAppliedWidgetInfo);
        final TableInfo _existingTAppliedWidgetInfo = TableInfo.read(connection, "t_applied_widget_info");
        if (!_infoTAppliedWidgetInfo.equals(_existingTAppliedWidgetInfo)) {
            return new RoomOpenDelegate.ValidationResult(false, "t_applied_widget_info(com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity).\n Expected:\n" + _infoTAppliedWidgetInfo + "\n Found:\n" + _existingTAppliedWidgetInfo);
        }
        // Only taskId carries a key position. The other 25 columns are either nullable TEXT or
        // INTEGER NOT NULL, mirroring the DDL one to one.
        final Map<String, TableInfo.Column> _columnsTemplateTheme = new HashMap<String, TableInfo.Column>(26);
        _columnsTemplateTheme.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateType", new TableInfo.Column("templateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateResType", new TableInfo.Column("templateResType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateResId", new TableInfo.Column("templateResId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateTitle", new TableInfo.Column("templateTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateBriefInfo", new TableInfo.Column("templateBriefInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("productBriefInfo", new TableInfo.Column("productBriefInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("packagePath", new TableInfo.Column("packagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("allAIWallpaperNameArray", new TableInfo.Column("allAIWallpaperNameArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("deleteAIWallpaperNameArray", new TableInfo.Column("deleteAIWallpaperNameArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("homeWallpaperName", new TableInfo.Column("homeWallpaperName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("unlockWallpaperName", new TableInfo.Column("unlockWallpaperName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("productPicLocalCount", new TableInfo.Column("productPicLocalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("productPicOnlineCount", new TableInfo.Column("productPicOnlineCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("genStatus", new TableInfo.Column("genStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("generatePreviewFilesUrl", new TableInfo.Column("generatePreviewFilesUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the string "0", written as it appears in the DDL. Removing either this
        // default or the DEFAULT clause alone would make the live table differ from the expected
        // one.
        _columnsTemplateTheme.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("templateHitopId", new TableInfo.Column("templateHitopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("genResSubtype", new TableInfo.Column("genResSubtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("homeWallpaperFileType", new TableInfo.Column("homeWallpaperFileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("unlockWallpaperFileType", new TableInfo.Column("unlockWallpaperFileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("spareStrOne", new TableInfo.Column("spareStrOne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("spareStrTwo", new TableInfo.Column("spareStrTwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("spareNumOne", new TableInfo.Column("spareNumOne", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTheme.put("spareNumTwo", new TableInfo.Column("spareNumTwo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTemplateTheme = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTemplateTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateTheme = new TableInfo("TemplateTheme", _columnsTemplateTheme, _foreignKeysTemplateTheme, _indicesTemplateTheme);
        final TableInfo _existingTemplateTheme = TableInfo.read(connection, "TemplateTheme");
        if (!_infoTemplateTheme.equals(_existingTemplateTheme)) {
            return new RoomOpenDelegate.ValidationResult(false, "TemplateTheme(com.hihonor.android.arch.room.mate.TemplateTheme).\n Expected:\n" + _infoTemplateTheme + "\n Found:\n" + _existingTemplateTheme);
        }
        // productId is the single key column. The three map columns are non-null TEXT, as in the
        // DDL.
        final Map<String, TableInfo.Column> _columnsAIDownloadProgress = new HashMap<String, TableInfo.Column>(5);
        _columnsAIDownloadProgress.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAIDownloadProgress.put("downloadType", new TableInfo.Column("downloadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAIDownloadProgress.put("pendingMap", new TableInfo.Column("pendingMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAIDownloadProgress.put("successMap", new TableInfo.Column("successMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAIDownloadProgress.put("failedMap", new TableInfo.Column("failedMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAIDownloadProgress = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAIDownloadProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAIDownloadProgress = new TableInfo("ai_download_progress", _columnsAIDownloadProgress, _foreignKeysAIDownloadProgress, _indicesAIDownloadProgress);
        final TableInfo _existingAIDownloadProgress = TableInfo.read(connection, "ai_download_progress");
        if (!_infoAIDownloadProgress.equals(_existingAIDownloadProgress)) {
            return new RoomOpenDelegate.ValidationResult(false, "ai_download_progress(com.hihonor.android.arch.room.mate.AIDownloadProgress).\n Expected:\n" + _infoAIDownloadProgress + "\n Found:\n" + _existingAIDownloadProgress);
        }
        // themeHitopId is INTEGER key position 1, and every other column here is nullable.
        final Map<String, TableInfo.Column> _columnsSpriteThemeEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSpriteThemeEntity.put("themeHitopId", new TableInfo.Column("themeHitopId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable INTEGER, matching the DDL where spriteHitopId has no NOT NULL.
        _columnsSpriteThemeEntity.put("spriteHitopId", new TableInfo.Column("spriteHitopId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpriteThemeEntity.put("spriteCacheFileName", new TableInfo.Column("spriteCacheFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpriteThemeEntity.put("spriteDownloadUrl", new TableInfo.Column("spriteDownloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpriteThemeEntity.put("previewPendantUrl", new TableInfo.Column("previewPendantUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpriteThemeEntity.put("previewFrameUrl", new TableInfo.Column("previewFrameUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpriteThemeEntity.put("homeDeepLink", new TableInfo.Column("homeDeepLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSpriteThemeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSpriteThemeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpriteThemeEntity = new TableInfo("sprite_theme_entity", _columnsSpriteThemeEntity, _foreignKeysSpriteThemeEntity, _indicesSpriteThemeEntity);
        final TableInfo _existingSpriteThemeEntity = TableInfo.read(connection, "sprite_theme_entity");
        if (!_infoSpriteThemeEntity.equals(_existingSpriteThemeEntity)) {
            return new RoomOpenDelegate.ValidationResult(false, "sprite_theme_entity(com.hihonor.android.arch.room.mate.SpriteThemeEntity).\n Expected:\n" + _infoSpriteThemeEntity + "\n Found:\n" + _existingSpriteThemeEntity);
        }
        // userId is key position 1 and resControlType is position 2, even though hitopId is put
        // between them. This matches PRIMARY KEY(userId, resControlType).
        final Map<String, TableInfo.Column> _columnsResUseInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsResUseInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResUseInfo.put("hitopId", new TableInfo.Column("hitopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResUseInfo.put("resControlType", new TableInfo.Column("resControlType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResUseInfo.put("hitopIdList", new TableInfo.Column("hitopIdList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysResUseInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesResUseInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResUseInfo = new TableInfo("res_use_info", _columnsResUseInfo, _foreignKeysResUseInfo, _indicesResUseInfo);
        final TableInfo _existingResUseInfo = TableInfo.read(connection, "res_use_info");
        if (!_infoResUseInfo.equals(_existingResUseInfo)) {
            return new RoomOpenDelegate.ValidationResult(false, "res_use_info(com.hihonor.android.arch.room.mate.ResUseInfo).\n Expected:\n" + _infoResUseInfo + "\n Found:\n" + _existingResUseInfo);
        }
        // Reached only when all ten tables have matched. The message is null because there is
        // nothing to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }

    /**
     * Set once by the constructor and read only in onOpen.
     */
    final AppDatabase_Impl database;
}
