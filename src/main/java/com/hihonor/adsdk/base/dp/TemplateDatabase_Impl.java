/*
 * Concrete database that supplies the SQL schema, open-time callbacks, schema validation and a
 * lazily created DAO for TemplateDatabase. When a file is opened, the RoomOpenHelper delegate
 * creates the DynamicTemplate table and an identity row for a new file. On destructive migration
 * it drops the table and notifies callbacks. On every open it checks the live table against the
 * expected nine columns. The delegate's version 1 matches TemplateDatabase.DATABASE_VERSION.
 */
package com.hihonor.adsdk.base.dp;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.adsdk.base.persistence.dao.DynamicTemplateDao;
import com.hihonor.adsdk.base.persistence.dao.DynamicTemplateDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TemplateDatabase_Impl extends TemplateDatabase {
  /**
   * volatile so the double-checked read in getTemplateDao never sees a partly built DAO.
   */
  private volatile DynamicTemplateDao templateDao;

  @Override
  public DynamicTemplateDao getTemplateDao() {
    // One DAO per database instance; after the first call the same object is returned without
    // locking.
    if (templateDao != null) {
      return templateDao;
    } else {
      synchronized(this) {
        if(templateDao == null) {
          templateDao = new DynamicTemplateDaoImpl(this);
        }
        return templateDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // Deletes rows inside a transaction but keeps the table and schema.
      _db.execSQL("DELETE FROM `DynamicTemplate`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // The checkpoint moves write-ahead-log content into the main file; VACUUM runs only outside
      // a transaction, because SQLite rejects VACUUM inside one, and it reclaims the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The invalidation tracker watches only DynamicTemplate; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DynamicTemplate");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // templateId is the text primary key; adType and fileSize are NOT NULL integers and the
        // other columns are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DynamicTemplate` (`templateId` TEXT NOT NULL, `version` TEXT, `minSdkVersion` TEXT, `maxSdkVersion` TEXT, `adType` INTEGER NOT NULL, `adSpecsType` TEXT, `templateFileUrl` TEXT, `fileSize` INTEGER NOT NULL, `md5` TEXT, PRIMARY KEY(`templateId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash that RoomOpenHelper compares on later opens to detect a
        // schema change without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '211dbccf4bfc67cade462ac55f25ef2d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DynamicTemplate`");
        // Callbacks registered on the builder are told about the destructive migration after the
        // table is dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialized and before callbacks run, so both see
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrating; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, NOT NULL flag, primary-key position (1 for templateId, 0
        // for all others) and no default value.
        final HashMap<String, TableInfo.Column> _columnsDynamicTemplate = new HashMap<String, TableInfo.Column>(9);
        _columnsDynamicTemplate.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("minSdkVersion", new TableInfo.Column("minSdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("maxSdkVersion", new TableInfo.Column("maxSdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("adSpecsType", new TableInfo.Column("adSpecsType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("templateFileUrl", new TableInfo.Column("templateFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicTemplate.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicTemplate = new TableInfo("DynamicTemplate", _columnsDynamicTemplate, _foreignKeysDynamicTemplate, _indicesDynamicTemplate);
        final TableInfo _existingDynamicTemplate = TableInfo.read(_db, "DynamicTemplate");
        // A mismatch returns an invalid result carrying both the expected and the found table
        // shapes, and Room reports it when the database is opened.
        if (! _infoDynamicTemplate.equals(_existingDynamicTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "DynamicTemplate(com.hihonor.adsdk.base.bean.DynamicTemplateInfo).\n"
                  + " Expected:\n" + _infoDynamicTemplate + "\n"
                  + " Found:\n" + _existingDynamicTemplate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "211dbccf4bfc67cade462ac55f25ef2d", "8e23787bd2dc2fd15c97e7ccf71095fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the converter classes the DAO needs, as listed by
    // DynamicTemplateDaoImpl.getDependencies.
    _typeConvertersMap.put(DynamicTemplateDao.class, DynamicTemplateDaoImpl.getDependencies());
    return _typeConvertersMap;
  }
}
