/*
 * Provides the one shared Room database for the AdTrack, BaseAdInfo and AdUnitConfig tables,
 * stored in the file AdSdk.db, and exposes one DAO per table. Callers get the database through
 * getInstance, which builds it lazily once per process. Room supplies the implementations of the
 * abstract DAO getters.
 */
package com.hihonor.adsdk.oversea.base.dp;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.dp.dao.AdTrackDao;
import com.hihonor.adsdk.oversea.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.oversea.base.dp.dao.BaseAdInfoDao;
import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.dp.OperationReport;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import unnamed.DispatchHelper;

/**
 * ad database
 *
 */
@Database(entities = {AdTrack.class, BaseAdInfo.class, AdUnitConfig.class}, version = 10001300, exportSchema = true)
@TypeConverters(AdTypeConverters.class)
public abstract class AdDatabase extends RoomDatabase {
    // This is volatile so that a thread reading a non-null value outside the lock also sees the
    // fully built database.
    private volatile static AdDatabase instance;
    private static final String DATABASE_NAME = "AdSdk.db";
    private static final String TAG = "AdDatabase";

    public abstract AdTrackDao adTrackDao();

    public abstract BaseAdInfoDao baseAdInfoDao();

    public abstract AdUnitConfigDao adUnitConfigDao();

    public static AdDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                synchronized (AdDatabase.class) {
                    if (instance == null) {
                        // The application context keeps the singleton from holding an Activity.
                        // When no migration matches the schema version, the destructive fallback
                        // drops and recreates the tables. Queries are also allowed on the main
                        // thread.
                        instance = Room.databaseBuilder(context.getApplicationContext(), AdDatabase.class, DATABASE_NAME).fallbackToDestructiveMigration().allowMainThreadQueries().build();
                    }
                }
            }
        }catch (Throwable e) {
            // If the build throws, the error is logged and reported with error code 30042 and the
            // exception message. The instance stays null, so the method returns null when no
            // earlier build succeeded.
            Logger2.error(TAG, DispatchHelper.concatException("get, Room databaseBuilder error, Exception:  ", e));
            ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();
            new OperationReport.Builder(-1, 0, reportEvent)
            .setErrorCode(30042)
            .setErrBody(e.getMessage()).build().report();
        }

        return instance;
    }
}
