/*
 * Room's generated database class. The open delegate gets this instance so it can start the
 * invalidation tracker once a connection is open. The tracker and clearAllTables name the same ten
 * tables. Each DAO accessor builds its implementation on first call with double-checked locking: a
 * volatile field, then a second check under the lock on this database. After that the one instance
 * is returned to every caller.
 */
package com.hihonor.android.arch.room.base;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import com.hihonor.android.arch.room.dao.ADDao;
import com.hihonor.android.arch.room.dao.ADPicDao;
import com.hihonor.android.arch.room.dao.ADPointerDao;
import com.hihonor.android.arch.room.dao.AIDownloadDao;
import com.hihonor.android.arch.room.dao.AppliedWidgetInfoDao;
import com.hihonor.android.arch.room.dao.ResDownloadEventParamsDao;
import com.hihonor.android.arch.room.dao.ResUseInfoDao;
import com.hihonor.android.arch.room.dao.SpriteThemeDao;
import com.hihonor.android.arch.room.dao.TaskRecordDao;
import com.hihonor.android.arch.room.dao.TemplateThemeDao;

import java.util.HashMap;

import unnamed.AIDownloadDaoImpl;
import unnamed.AdDaoImpl;
import unnamed.AdPicDaoImpl;
import unnamed.AppliedWidgetInfoDaoImpl;
import unnamed.PointerDaoImpl;
import unnamed.ResDownloadEventParamsDaoImpl;
import unnamed.ResUseInfoDaoImpl;
import unnamed.SpriteThemeDaoImpl;
import unnamed.TaskRecordDaoImpl;
import unnamed.TemplateThemeDaoImpl;

/**
 * Room implementation of AppDatabase (schema version 11): the open delegate, the invalidation
 * tracker over its ten tables and one lazily made DAO each. Room.databaseBuilder finds it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Every DAO field is volatile so that a DAO set under the lock is seen fully built by threads
     * that read it without the lock. Each field stays null until its accessor is first called.
     */
    private volatile ADDao _aDDao;

    private volatile ADPicDao _aDPicDao;

    private volatile ADPointerDao _aDPointerDao;

    private volatile TaskRecordDao _taskRecordDao;

    private volatile ResDownloadEventParamsDao _resDownloadEventParamsDao;

    private volatile AppliedWidgetInfoDao _appliedWidgetInfoDao;

    private volatile TemplateThemeDao _templateThemeDao;

    private volatile AIDownloadDao _aIDownloadDao;

    private volatile SpriteThemeDao _spriteThemeDao;

    private volatile ResUseInfoDao _resUseInfoDao;

    @NonNull
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // The delegate calls back into initInvalidationTracker through this reference.
        return new AppDatabaseOpenDelegate(this);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Observers hear of changes only to the
        // tables named here, so this list must match the entities' table names.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "AD", "ADPic",
            "ADPointer", "TaskRecord", "ResDownloadEventParams", "t_applied_widget_info",
            "TemplateTheme", "ai_download_progress", "sprite_theme_entity", "res_use_info");
    }

    /**
     * Lets the open delegate start the invalidation tracker on the opened connection.
     */
    void initInvalidationTracker(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public void clearAllTables() {
        // The first argument is false, so Room clears these tables with no foreign-key handling.
        // This list must stay in step with the tracker's.
        super.performClear(false, "AD", "ADPic", "ADPointer", "TaskRecord",
            "ResDownloadEventParams", "t_applied_widget_info", "TemplateTheme",
            "ai_download_progress", "sprite_theme_entity", "res_use_info");
    }

    @Override
    public ADDao onADDao() {
        // The fast path: once the DAO exists, no lock is taken.
        if (_aDDao == null) {
            // All ten accessors share this lock, so the first creation of different DAOs happens
            // one at a time.
            synchronized (this) {
                // A thread that waited for the lock finds the DAO already made and does not build
                // a second one.
                if (_aDDao == null) {
                    _aDDao = new AdDaoImpl(this);
                }
            }
        }
        return _aDDao;
    }

    @Override
    public ADPicDao onADPicDao() {
        // Same double-checked creation as onADDao.
        if (_aDPicDao == null) {
            synchronized (this) {
                if (_aDPicDao == null) {
                    _aDPicDao = new AdPicDaoImpl(this);
                }
            }
        }
        return _aDPicDao;
    }

    @Override
    public ADPointerDao onADPointerDao() {
        if (_aDPointerDao == null) {
            synchronized (this) {
                if (_aDPointerDao == null) {
                    // PointerDaoImpl is the implementation behind ADPointerDao.
                    _aDPointerDao = new PointerDaoImpl(this);
                }
            }
        }
        return _aDPointerDao;
    }

    @Override
    public TaskRecordDao onTaskRecordDao() {
        if (_taskRecordDao == null) {
            synchronized (this) {
                if (_taskRecordDao == null) {
                    // Same double-checked pattern; the DAO is built once.
                    _taskRecordDao = new TaskRecordDaoImpl(this);
                }
            }
        }
        return _taskRecordDao;
    }

    @Override
    public ResDownloadEventParamsDao onResDownloadEventParamsDao() {
        if (_resDownloadEventParamsDao == null) {
            synchronized (this) {
                if (_resDownloadEventParamsDao == null) {
                    _resDownloadEventParamsDao = new ResDownloadEventParamsDaoImpl(this);
                }
            }
        }
        return _resDownloadEventParamsDao;
    }

    @Override
    public AppliedWidgetInfoDao onAppliedWidgetInfoDao() {
        if (_appliedWidgetInfoDao == null) {
            synchronized (this) {
                if (_appliedWidgetInfoDao == null) {
                    // Same double-checked pattern as above.
                    _appliedWidgetInfoDao = new AppliedWidgetInfoDaoImpl(this);
                }
            }
        }
        return _appliedWidgetInfoDao;
    }

    @Override
    public TemplateThemeDao onTemplateThemeDao() {
        if (_templateThemeDao == null) {
            synchronized (this) {
                if (_templateThemeDao == null) {
                    _templateThemeDao = new TemplateThemeDaoImpl(this);
                }
            }
        }
        return _templateThemeDao;
    }

    @Override
    public AIDownloadDao onAIDownloadDao() {
        if (_aIDownloadDao == null) {
            synchronized (this) {
                if (_aIDownloadDao == null) {
                    // Same double-checked pattern as above.
                    _aIDownloadDao = new AIDownloadDaoImpl(this);
                }
            }
        }
        return _aIDownloadDao;
    }

    @Override
    public SpriteThemeDao onSpriteThemeDao() {
        if (_spriteThemeDao == null) {
            synchronized (this) {
                if (_spriteThemeDao == null) {
                    _spriteThemeDao = new SpriteThemeDaoImpl(this);
                }
            }
        }
        return _spriteThemeDao;
    }

    @Override
    public ResUseInfoDao onResUseInfoDao() {
        if (_resUseInfoDao == null) {
            synchronized (this) {
                if (_resUseInfoDao == null) {
                    // Same double-checked pattern; this is the last of the ten DAOs.
                    _resUseInfoDao = new ResUseInfoDaoImpl(this);
                }
            }
        }
        return _resUseInfoDao;
    }
}
