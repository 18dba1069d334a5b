/*
 * Implements RemoteConfigCoreDatabase on Room for the RemoteConfigs table, with the same columns,
 * version and identity hash as RemoteConfigDatabase_Impl. createOpenHelper supplies a delegate
 * that creates, drops, validates and opens the table, and it passes each lifecycle event to the
 * registered callbacks by index. clearAllTables deletes all rows in a transaction, then
 * checkpoints and vacuums the file. configItemDao lazily creates a single ConfigDaoImpl that all
 * callers share.
 */
package com.hihonor.hm.remoteconfigcore.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ConfigDaoImpl;
import unnamed.ConfigItemDao2;
import unnamed.LogHelper2;
import unnamed.TypedAdapter;

public final class RemoteConfigCoreDatabase_Impl extends RemoteConfigCoreDatabase {
    /**
     * Set on the first configItemDao call. It is volatile so that the unlocked read in that method
     * never sees a partly built DAO.
     */
    private volatile ConfigDaoImpl configItemDaoImpl;

    @Override // androidx.room.RoomDatabase
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty and only RemoteConfigs is
        // watched.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "RemoteConfigs");
    }

    @Override // androidx.room.RoomDatabase
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 3 and the identity hash given below let RoomOpenHelper tell whether the file on
        // disk matches this schema or needs migration.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Creates RemoteConfigs with configKey as its primary key. IF NOT EXISTS lets this
                // run on a file that already has the table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash that is passed to RoomOpenHelper, so the next open
                // sees a matching schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops the table on destructive migration, then tells every callback in index
                // order.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
                if (RemoteConfigCoreDatabase_Impl.this.mCallbacks != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Fires only on first creation of the file, after createAllTables.
                if (RemoteConfigCoreDatabase_Impl.this.mCallbacks != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle must be stored before internalInitInvalidationTracker runs. Callbacks
                // are told last, once tracking is ready.
                RemoteConfigCoreDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                RemoteConfigCoreDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (RemoteConfigCoreDatabase_Impl.this.mCallbacks != null) {
                    int size = RemoteConfigCoreDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) RemoteConfigCoreDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before migrating. This schema declares no
                // FTS table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected layout: configKey is non-null TEXT and primary-key column 1,
                // configValue is non-null TEXT, and groupName is nullable TEXT.
                HashMap hashMap = new HashMap(3);
                hashMap.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
                hashMap.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
                // The set returned by LogHelper2.putColumnAndCreateSet is used as the expected
                // foreign-key set.
                HashSet putColumnAndCreateSet = LogHelper2.putColumnAndCreateSet(hashMap, "groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1), 0);
                TableInfo tableInfo = new TableInfo("RemoteConfigs", hashMap, putColumnAndCreateSet, new HashSet(0));
                // Compares the expected layout with the live one. On a mismatch, the message shows
                // both, prefixed with the entity class name.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "RemoteConfigs");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("RemoteConfigs(com.hihonor.hm.remoteconfigcore.db.ConfigItem).\n Expected:\n", tableInfo, "\n Found:\n", read));
            }
        }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b")).build());
    }

    @Override // androidx.room.RoomDatabase
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Reports the converter classes that ConfigDaoImpl needs, keyed by the DAO interface.
        hashMap.put(ConfigItemDao2.class, ConfigDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // When the database comes from getDatabase, main-thread queries are allowed, so this check
        // does not throw.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Rows are deleted inside a transaction that rolls back if execSQL throws.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `RemoteConfigs`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint flushes the WAL into the main file before VACUUM. VACUUM runs only
            // outside a transaction, because SQLite refuses it inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase
    public ConfigItemDao2 configItemDao() {
        // Uses double-checked locking, so concurrent first calls still share one ConfigDaoImpl.
        if (this.configItemDaoImpl != null) {
            return this.configItemDaoImpl;
        }
        ConfigDaoImpl daoImpl;
        synchronized (this) {
            if (this.configItemDaoImpl == null) {
                this.configItemDaoImpl = new ConfigDaoImpl(this);
            }
            daoImpl = this.configItemDaoImpl;
        }
        return daoImpl;
    }
}
