/*
 * Room database holding a single entity table of dynamic template info, exposed as one
 * process-wide instance built lazily with double-checked locking. Callers reach data through
 * getInstance(context).getTemplateDao(). The builder allows queries on the main thread and, on a
 * downgrade, drops and recreates the tables instead of failing.
 */
package com.hihonor.adsdk.base.dp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.persistence.dao.DynamicTemplateDao;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 数据库
 */
@Database(entities = {DynamicTemplateInfo.class}, version = TemplateDatabase.DATABASE_VERSION, exportSchema = false)
public abstract class TemplateDatabase extends RoomDatabase {
    private static final String TAG = "TemplateDatabase";

    /**
     * 数据库名称常量
     */
    private static final String DATABASE_NAME = "ad_template.db";

    /**
     * @return 获取{@link DynamicTemplateDao}实现对象
     */
    public abstract DynamicTemplateDao getTemplateDao();

    /**
     * 数据库版本
     */
    @VisibleForTesting
    public static final int DATABASE_VERSION = 1;

    /**
     * volatile 修饰，注意执行顺序
     * 1，为变量分配内存空间
     * 2，初始化变量(填充内存空间)
     * 3，将内存地址赋值给 singleton 变量(返回引用地址)
     * 在多线程情况下，执行顺序 1 2 3 可能被打乱，导致在3执行完后 2 尚未完成，instance 不是空的，其他线程拿到的就是没有完成初始化的对象
     */
    private static volatile TemplateDatabase instance;

    /**
     * 数据库迁移管理
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            AdLogger.info(TAG, "Migration from version 1 to 2 completed");
        }
    };

    /**
     * 数据库创建
     *
     * @param context context
     * @return {@link TemplateDatabase}对象
     */
    private static TemplateDatabase buildDatabase(final Context context) {
        try {
            // The application context is used so the long-lived instance does not keep an Activity
            // alive; a downgrade deletes all stored templates.
            TemplateDatabase build = Room.databaseBuilder(context.getApplicationContext(), TemplateDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigrationOnDowngrade() // 添加降级支持
                    .allowMainThreadQueries()
                    .build();
            return build;
        } catch (Throwable e) {
            AdLogger.error(TAG, "createDatabase error: " + e.getMessage());
            // Any failure becomes a RuntimeException; instance stays null, so the next getInstance
            // call tries to build again.
            throw new RuntimeException("Failed to create TemplateDatabase", e);
        }
    }

    /**
     * 数据库对象单例实现
     *
     * @param context 数据库上下文
     * @return {@link TemplateDatabase}对象
     */
    public static TemplateDatabase getInstance(final Context context) {
        //DCL：双重检查锁机制
        if (instance == null) {
            synchronized (TemplateDatabase.class) {
                //排除惰性加载各个线程都会进入问题
                if (instance == null) {
                    // The context is used only for the first successful build; later calls ignore
                    // their argument.
                    instance = buildDatabase(context);
                }
            }
        }
        return instance;
    }
}
