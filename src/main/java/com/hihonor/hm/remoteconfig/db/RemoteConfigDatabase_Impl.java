/*
 * Implements the RemoteConfigDatabase schema on Room for a single table, RemoteConfigs, which
 * holds a text key, a text value and an optional group name. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 3, and it
 * forwards lifecycle events to registered callbacks. onOpen also stores the database handle and
 * starts the invalidation tracker, which watches only RemoteConfigs. clearAllTables empties the
 * table in a transaction and then compacts the file. configItemDao lazily builds one
 * ConfigItemDaoImpl per database, and all callers share it.
 */
package com.hihonor.hm.remoteconfig.db;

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

import com.hihonor.hm.remoteconfig.entity.ConfigItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConfigItemDaoImpl;
import unnamed.LogHelper2;
import unnamed.TypedAdapter;

public final class RemoteConfigDatabase_Impl extends RemoteConfigDatabase {
    /**
     * Created on the first configItemDao call. It is volatile so that a thread reading it outside
     * the lock sees a fully built instance.
     */
    private volatile ConfigItemDaoImpl configItemDaoImpl;

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables and no views, so only
        // RemoteConfigs is tracked for change notifications.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "RemoteConfigs");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    protected final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The delegate is built with version 3. RoomOpenHelper compares the identity hash stored
        // in room_master_table with the first hash given here, then decides whether to migrate,
        // recreate or just validate the schema.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Builds the expected table description. configKey and configValue are non-null
                // TEXT, configKey is primary-key column 1, and groupName is nullable TEXT with no
                // default.
                HashMap hashMap = new HashMap(3);
                hashMap.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                hashMap.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
                // The set returned by LogHelper2.putColumnAndCreateSet is passed as the
                // foreign-key set of the expected table.
                HashSet putColumnAndCreateSet = LogHelper2.putColumnAndCreateSet(hashMap, "groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1), 0);
                TableInfo tableInfo = new TableInfo("RemoteConfigs", hashMap, putColumnAndCreateSet, new HashSet(0));
                // Reads the live schema and compares it with the expected one. Any difference in
                // columns, keys or indices gives an invalid result whose message lists both
                // descriptions, and Room then rejects the database.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "RemoteConfigs");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("RemoteConfigs(com.hihonor.hm.remoteconfig.entity.ConfigItem).\n Expected:\n", tableInfo, "\n Found:\n", read));
            }

            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Creates the table with configKey as its primary key. IF NOT EXISTS makes a
                // repeat call harmless.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 so later opens recognise this schema. INSERT
                // OR REPLACE overwrites an older hash in that row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs on destructive migration: the table is dropped, then each registered
                // callback is told, in list order.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
                List<? extends RoomDatabase.Callback> list = RemoteConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = RemoteConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored before the invalidation tracker starts. Callbacks run last,
                // so they see a ready database.
                RemoteConfigDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                RemoteConfigDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = RemoteConfigDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before a migration runs, even though this
                // schema declares no FTS table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b")).build());
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's assertion rejects a call on the main thread unless main-thread queries were
        // allowed when the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction. If it throws, endTransaction rolls it back,
            // because setTransactionSuccessful was never reached.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `RemoteConfigs`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes pending log pages into the main file, and VACUUM then
            // shrinks that file. VACUUM is skipped while an outer transaction is still open,
            // because SQLite cannot vacuum inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so Room gets an empty list here and an empty spec set
        // below.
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
        HashMap hashMap = new HashMap();
        // Maps the DAO interface to the converter classes its implementation reports, so that Room
        // can check they were supplied.
        hashMap.put(ConfigItemDao.class, ConfigItemDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase
    public ConfigItemDao configItemDao() {
        // Uses double-checked locking. The unlocked read handles the common case, and the re-check
        // under the lock stops two threads from building two DAOs.
        if (this.configItemDaoImpl != null) {
            return this.configItemDaoImpl;
        }
        ConfigItemDaoImpl daoImpl;
        synchronized (this) {
            if (this.configItemDaoImpl == null) {
                this.configItemDaoImpl = new ConfigItemDaoImpl(this);
            }
            daoImpl = this.configItemDaoImpl;
        }
        return daoImpl;
    }
}
