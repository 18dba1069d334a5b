/*
 * Gives callers one shared Room database, stored in the file hm_report_stat.db, holding the
 * stat_info table of StatInfo rows; statDao is the way in to its queries.
 */
package com.hihonor.hm.common.report.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import unnamed.StatConverters;
import unnamed.StatDao;

@Database(entities = {StatInfo.class}, exportSchema = false, version = 1)
@TypeConverters({StatConverters.class})
public abstract class StatDatabase extends RoomDatabase {
    private static volatile StatDatabase instance = null;

    public abstract StatDao statDao();

    private static Context getApplicationContext(@NonNull Context context) {
        // Falls back to the given context when it has no application context, so the builder still
        // gets a non-null context.
        return context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static StatDatabase getInstance(@NonNull Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from each building a database.
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(getApplicationContext(context), StatDatabase.class, "hm_report_stat.db").build();
                }
            }
        }
        return instance;
    }
}
