package com.hihonor.adsdk.base.dp;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.adsdk.base.BuildConfig;
import com.hihonor.adsdk.base.bean.AdUnitActionConfig;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.persistence.dao.AdUnitActionConfigDao;
import com.hihonor.adsdk.base.persistence.dao.AdUnitConfigDao;
import com.hihonor.adsdk.base.persistence.dao.BaseAdInfoDao;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * The ads SDK's database: cached ads, the ad units' configs and their action counters.
 */
@Database(entities = {BaseAdInfo.class, AdUnitConfig.class, AdUnitActionConfig.class},
    version = BuildConfig.SDK_VERSION_CODE_INT, exportSchema = false)
public abstract class AdDatabase extends RoomDatabase {
    private static final String TAG = "AdDatabase";

    private static final String DATABASE_NAME = "HnAdSdk.db";

    private static volatile AdDatabase instance;

    public abstract BaseAdInfoDao baseAdInfoDao();

    public abstract AdUnitConfigDao adUnitConfigDao();

    public abstract AdUnitActionConfigDao adUnitActionConfigDao();

    /**
     * Built once, from the application context; a schema change without a migration starts the
     * tables anew. A failed build is logged and thrown on to the caller.
     */
    public static AdDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    try {
                        instance = Room.databaseBuilder(context.getApplicationContext(), AdDatabase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                    } catch (RuntimeException e) {
                        AdLogger.error(TAG, "build database failed: " + e);
                        throw e;
                    }
                }
            }
        }
        return instance;
    }
}
