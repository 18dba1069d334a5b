/*
 * Declares the Room database for ConfigItem at schema version 3, with migrations from versions 1
 * and 2, and a factory that opens a separate database file for each suffix.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.CommonUtils2;
import unnamed.ConfigItemDao2;

@Database(entities = {ConfigItem.class}, version = 3)
public abstract class RemoteConfigCoreDatabase extends RoomDatabase {
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Existing rows get NULL in the new column, which the entity allows.
            supportSQLiteDatabase.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // Rebuilds the table so that configKey is declared inline as the primary key. The new
            // table is created, every row is copied into it, and then the old table is dropped and
            // the new one renamed. The copy must come before the drop.
            CommonUtils2.execAll(supportSQLiteDatabase, "CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)", "INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs", "DROP TABLE RemoteConfigs", "ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs");
        }
    };

    public abstract ConfigItemDao2 configItemDao();

    public static RemoteConfigCoreDatabase getDatabase(Context context, String suffix) {
        // A suffix of "a" opens the file "RemoteConfig.db_a". Queries may run on the main thread,
        // and a version 1 file is upgraded through both migrations in turn.
        return Room.databaseBuilder(context.getApplicationContext(), RemoteConfigCoreDatabase.class, "RemoteConfig.db_" + suffix).allowMainThreadQueries().addMigrations(MIGRATION_1_2, MIGRATION_2_3).build();
    }
}
