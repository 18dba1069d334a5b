/*
 * Implements DownloadDatabase for Room at schema version 4, with a single table, downloadinfo,
 * whose composite key is userID plus taskID. createOpenHelper wires up a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema and forwards lifecycle events to registered
 * callbacks. It then passes the result to the configured SQLite helper factory. The invalidation
 * tracker watches downloadinfo, clearAllTables empties it, and downloadInfoDao lazily builds one
 * shared DAO whose converters are reported through getRequiredTypeConverters.
 */
package com.hihonor.hm.filedownload.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DownLoadInfoDao;
import unnamed.RoomDownLoadInfoDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
    // Volatile, so a DAO published by one thread inside the synchronized block is seen fully built
    // by threads that take the unsynchronized fast path.
    private volatile RoomDownLoadInfoDao dao;

        @Override
        @NonNull
        protected final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
            // The delegate version must match the @Database version. The first string passed at
            // the end is the same identity hash inserted into room_master_table, which Room
            // compares against the stored value to detect a changed schema.
            final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
              // The column types and NOT NULL flags here must agree with the expected columns in
              // onValidateSchema, or a freshly created database would fail validation.
              _db.execSQL("CREATE TABLE IF NOT EXISTS `downloadinfo` (`filePath` TEXT, `fileName` TEXT, `chunk_info_list` TEXT, `md5` TEXT, `params` TEXT, `headers` TEXT, `userID` TEXT NOT NULL, `taskID` TEXT NOT NULL, `transferSize` INTEGER NOT NULL, `url` TEXT, `fileSize` INTEGER NOT NULL, `useWifiOnly` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, `startByte` INTEGER NOT NULL, `endByte` INTEGER NOT NULL, PRIMARY KEY(`userID`, `taskID`))");
              _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
              // Uses a fixed row id with INSERT OR REPLACE, so repeated creation overwrites the
              // single identity row instead of adding another.
              _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2edc4d5085db187883b506e0edee662')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
              // Runs on destructive migration: the table and its data are lost, and each
              // registered callback is then told through onDestructiveMigration.
              _db.execSQL("DROP TABLE IF EXISTS `downloadinfo`");
              if (mCallbacks != null) {
                for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                  mCallbacks.get(_i).onDestructiveMigration(_db);
                }
              }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
              // Runs only when the database file is first created, after createAllTables, so
              // callbacks see the new tables.
              if (mCallbacks != null) {
                for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                  mCallbacks.get(_i).onCreate(_db);
                }
              }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
              // mDatabase is assigned before the invalidation tracker is initialised and before
              // callbacks run, so both see the open database.
              mDatabase = _db;
              internalInitInvalidationTracker(_db);
              if (mCallbacks != null) {
                for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                  mCallbacks.get(_i).onOpen(_db);
                }
              }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
              // Clears Room's full-text-search sync triggers before any migration changes the
              // schema.
              DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty: no step runs after a migration.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull SupportSQLiteDatabase _db) {
              // Builds the expected table of 17 columns. Each Column gives a name, SQL type,
              // not-null flag and primary-key position; userID is position 1, taskID is position 2
              // and every other column is 0.
              final HashMap<String, TableInfo.Column> _columnsDownloadinfo = new HashMap<>(17);
              _columnsDownloadinfo.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("chunk_info_list", new TableInfo.Column("chunk_info_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("taskID", new TableInfo.Column("taskID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("transferSize", new TableInfo.Column("transferSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("useWifiOnly", new TableInfo.Column("useWifiOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("startByte", new TableInfo.Column("startByte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              _columnsDownloadinfo.put("endByte", new TableInfo.Column("endByte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
              final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadinfo = new HashSet<>(0);
              final HashSet<TableInfo.Index> _indicesDownloadinfo = new HashSet<>(0);
              final TableInfo _infoDownloadinfo = new TableInfo("downloadinfo", _columnsDownloadinfo, _foreignKeysDownloadinfo, _indicesDownloadinfo);
              // Reads the real schema from SQLite and compares it with the expected one. Any
              // difference in columns, keys or indices fails validation with both descriptions in
              // the message, and Room then stops opening the database.
              final TableInfo _existingDownloadinfo = TableInfo.read(_db, "downloadinfo");
              if (!_infoDownloadinfo.equals(_existingDownloadinfo)) {
                return new RoomOpenHelper.ValidationResult(false, "downloadinfo(com.hihonor.hm.filedownload.bean.DownloadInfo).\n"
                        + " Expected:\n" + _infoDownloadinfo + "\n"
                        + " Found:\n" + _existingDownloadinfo);
              }
              return new RoomOpenHelper.ValidationResult(true, null);
            }
          }, "d2edc4d5085db187883b506e0edee662", "62bea5c761e0895663c5f61e38ac6b93");
            // Passes the database name and this callback to the factory held in the configuration,
            // so the concrete helper is chosen outside this class.
            final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
            return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        }

    @Override
    @NonNull
    protected final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker observes only downloadinfo.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "downloadinfo");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Deletes every row inside a transaction; marking the transaction successful is what makes
        // endTransaction commit it.
        try {
                super.beginTransaction();
                _db.execSQL("DELETE FROM `downloadinfo`");
                super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
          // Runs in finally even if the delete threw. A full WAL checkpoint writes pending pages
          // back to the main file, then VACUUM shrinks the file; VACUUM is skipped while still
          // inside an outer transaction because SQLite rejects it there.
          _db.query("PRAGMA wal_checkpoint(FULL)").close();
          if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
          }
        }
    }

    @Override
    @NonNull
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
            // Tells Room which type converters the DAO needs, as listed by RoomDownLoadInfoDao, so
            // that missing converters can be reported when the database is built.
            final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
            _typeConvertersMap.put(DownLoadInfoDao.class, RoomDownLoadInfoDao.getRequiredConverters());
            return _typeConvertersMap;
        }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
            // No auto-migration specs or auto-migrations are declared, so both collections are
            // returned empty.
            final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
            return _autoMigrationSpecsSet;
        }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
            final List<Migration> _autoMigrations = new ArrayList<>();
            return _autoMigrations;
        }

    @Override
    public DownLoadInfoDao downloadInfoDao() {
            // Double-checked locking: the first check skips the lock once the DAO exists, and the
            // second check inside the lock stops two threads from each creating one, so every
            // caller gets the same instance.
            if (dao != null) {
                return dao;
            } else {
                synchronized(this) {
                    if(dao == null) {
                        dao = new RoomDownLoadInfoDao(this);
                    }
                    return dao;
                }
            }
        }
}
