/*
 * Room's concrete form of StatDatabase: it creates, checks and clears the single stat_info table
 * and hands out the DAO. Room calls createOpenHelper when the database is first opened. The
 * RoomOpenHelper delegate then creates the table on a new file, checks the schema against the
 * expected columns on each open, and records the open database for the invalidation tracker.
 * statDao lazily builds one StatInfoDaoImpl bound to this database, which works through its open
 * helper and transactions.
 */
package com.hihonor.hm.common.report.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

import unnamed.StatDao;
import unnamed.StatInfoDaoImpl;

public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Lazily filled by statDao; volatile so a DAO built under the lock is seen by threads that
     * read it without locking.
     */
    private volatile StatInfoDaoImpl cachedDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, since the delete and
        // VACUUM block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so it is rolled back if execSQL throws;
            // endTransaction sits in finally so the transaction is always closed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `stat_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint moves the deletions into the main file,
            // then VACUUM shrinks it; VACUUM is skipped while an outer transaction is still open
            // because SQLite refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected final InvalidationTracker createInvalidationTracker() {
        // Tracks only stat_info, with no shadow tables and no views, so observers hear when that
        // table changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "stat_info");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Version 1 in the delegate matches the @Database version; the two hash strings are what
        // RoomOpenHelper compares with the value stored in room_master_table to detect a schema
        // change.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Columns mirror StatInfo: only dimension may be null, and id is an
                // auto-incremented key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash so later opens can compare it with the one
                // passed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Called for a destructive migration: the table is dropped and each registered
                // callback is told of it.
                _db.execSQL("DROP TABLE IF EXISTS `stat_info`");
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback _cb : list) {
                        _cb.onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback _cb : list) {
                        _cb.onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // Stores the open database and starts invalidation tracking on it before user
                // callbacks run, so callbacks that query or observe see a ready database.
                StatDatabase_Impl.this.mDatabase = _db;
                StatDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback _cb : list) {
                        _cb.onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Builds the expected table layout; the fourth Column argument is the primary-key
                // position, so id has 1 and the rest 0.
                HashMap<String, TableInfo.Column> _columnsStatInfo = new HashMap<>(8);
                _columnsStatInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStatInfo.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsStatInfo.put("serviceTag", new TableInfo.Column("serviceTag", "TEXT", true, 0, null, 1));
                _columnsStatInfo.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                _columnsStatInfo.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, 1));
                _columnsStatInfo.put("statObj", new TableInfo.Column("statObj", "TEXT", true, 0, null, 1));
                _columnsStatInfo.put("statMethod", new TableInfo.Column("statMethod", "TEXT", true, 0, null, 1));
                _columnsStatInfo.put("statValue", new TableInfo.Column("statValue", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStatInfo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStatInfo = new HashSet<>(0);
                TableInfo _infoStatInfo = new TableInfo("stat_info", _columnsStatInfo, _foreignKeysStatInfo, _indicesStatInfo);
                TableInfo _existingStatInfo = TableInfo.read(_db, "stat_info");
                // Valid only if the table read from disk equals the expected one exactly;
                // otherwise the message lists both layouts so the mismatch can be diagnosed, and
                // Room treats the open as failed.
                if (_infoStatInfo.equals(_existingStatInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "stat_info(com.hihonor.hm.common.report.db.entity.StatInfo).\n Expected:\n" + _infoStatInfo + "\n Found:\n" + _existingStatInfo);
            }
        }, "36001b917cfe3de04b3cb0581ecdb941", "17b6fe205748f4c5c0e71b894dc230d6")).build());
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so an empty list and an empty spec set are returned.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Tells Room which type converter classes the DAO relies on, as reported by
        // StatInfoDaoImpl, so they can be checked against those supplied.
        _typeConvertersMap.put(StatDao.class, StatInfoDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // com.hihonor.hm.common.report.db.StatDatabase
    public StatDao statDao() {
        StatInfoDaoImpl statInfoDaoImpl;
        // Double-checked creation: the unlocked read returns an existing DAO cheaply, and the
        // check under the lock makes every caller share one StatInfoDaoImpl per database.
        if (this.cachedDao != null) {
            return this.cachedDao;
        }
        synchronized (this) {
            if (this.cachedDao == null) {
                this.cachedDao = new StatInfoDaoImpl(this);
            }
            statInfoDaoImpl = this.cachedDao;
        }
        return statInfoDaoImpl;
    }
}
