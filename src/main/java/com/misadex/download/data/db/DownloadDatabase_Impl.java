/*
 * Builds and opens the SQLite database behind the download module through Room. createOpenHelper
 * supplies a RoomOpenHelper delegate that does three things: it creates the download_data and
 * download_chunk_data tables in a new file, checks their shape against the expected columns when
 * the file is created or migrated, and passes create, open and destructive-migration events on to
 * registered callbacks. The two DAOs are created on first request and then shared. clearAllTables
 * empties both tables in one transaction. The table definitions in createAllTables, the
 * expectations in onValidateSchema and the identity hash must all change together.
 */
package com.misadex.download.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.misadex.download.data.db.dao.DownloadChunkDataDao;
import com.misadex.download.data.db.dao.DownloadChunkDataDao_Impl;
import com.misadex.download.data.db.dao.DownloadDataDao;
import com.misadex.download.data.db.dao.DownloadDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DownloadDatabase (what Room's annotation processor would generate). The
 * version and identity hash here must agree with the entities, or opening fails.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  // Kept once created. It is volatile so that the unlocked read in getDownloadDataDao sees a fully
  // built instance that another thread stored.
  private volatile DownloadDataDao _downloadDataDao;

  // Created and shared the same way as the field above, through getDownloadChunkDataDao.
  private volatile DownloadChunkDataDao _downloadChunkDataDao;

  // Room calls this when the database is built. The returned helper opens the file only when first
  // used, and the callback below decides what happens on creation, opening and validation.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 must equal the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Booleans are stored as INTEGER 0 or 1, and the callback interval as REAL. Each column's
        // type and NOT NULL flag here must match its TableInfo.Column in onValidateSchema, or an
        // existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_data` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `save_path` TEXT NOT NULL, `md5` TEXT NOT NULL, `status` INTEGER NOT NULL, `chunk_count` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `only_wifi` INTEGER NOT NULL, `progress_callback_interval` REAL NOT NULL, `speed_calculation_interval` INTEGER NOT NULL, `extra_biz_info` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The chunk table has no foreign key to download_data. Deleting a download row therefore
        // leaves its chunk rows in place until they are also deleted by download_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_chunk_data` (`download_id` TEXT NOT NULL, `start_pos` INTEGER NOT NULL, `end_pos` INTEGER NOT NULL, `temp_path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row. The stored value must equal the identity hash
        // passed to RoomOpenHelper further down, or Room rejects the existing file when opening
        // it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fae499dfd24b56614f1776d76548eccd')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only runs on destructive migration (fallbackToDestructiveMigration): all download rows
        // are lost.
        db.execSQL("DROP TABLE IF EXISTS `download_data`");
        // Registered callbacks hear of the destructive migration only after both tables are gone.
        // Room then runs createAllTables to rebuild them empty.
        db.execSQL("DROP TABLE IF EXISTS `download_chunk_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file was just created, after createAllTables. Callbacks are called in
        // the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker starts and before callbacks run, so
        // both already see the open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration, so that existing full-text sync triggers do not fire while
        // tables are changed.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Each table is compared with TableInfo.read from the live file. The first mismatch returns
      // a failure whose message shows both the expected and the found shape, and Room then refuses
      // to open the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The arguments are name, type, notNull, primary-key position and default.
        final HashMap<String, TableInfo.Column> _columnsDownloadData = new HashMap<String, TableInfo.Column>(11);
        // Only id has primary-key position 1. Every other column uses 0, meaning it is not part of
        // the key.
        _columnsDownloadData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("chunk_count", new TableInfo.Column("chunk_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("only_wifi", new TableInfo.Column("only_wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("progress_callback_interval", new TableInfo.Column("progress_callback_interval", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("speed_calculation_interval", new TableInfo.Column("speed_calculation_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadData.put("extra_biz_info", new TableInfo.Column("extra_biz_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadData = new TableInfo(DOWNLOAD_DATA_TABLE_NAME, _columnsDownloadData, _foreignKeysDownloadData, _indicesDownloadData);
        // TableInfo.read inspects the table as it exists on disk, so a missing table or a changed
        // column shows up in this comparison.
        final TableInfo _existingDownloadData = TableInfo.read(db, DOWNLOAD_DATA_TABLE_NAME);
        // Equality covers columns, foreign keys and indices, so any difference between the entity
        // and the stored table fails here.
        if (!_infoDownloadData.equals(_existingDownloadData)) {
          return new RoomOpenHelper.ValidationResult(false, "download_data(com.misadex.download.data.entity.DownloadData).\n"
                  + " Expected:\n" + _infoDownloadData + "\n"
                  + " Found:\n" + _existingDownloadData);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadChunkData = new HashMap<String, TableInfo.Column>(5);
        _columnsDownloadChunkData.put("download_id", new TableInfo.Column("download_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadChunkData.put("start_pos", new TableInfo.Column("start_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadChunkData.put("end_pos", new TableInfo.Column("end_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadChunkData.put("temp_path", new TableInfo.Column("temp_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The autoincrement id is expected to be NOT NULL with key position 1, which is how SQLite
        // reports an INTEGER PRIMARY KEY column.
        _columnsDownloadChunkData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadChunkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadChunkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadChunkData = new TableInfo(DOWNLOAD_CHUNK_DATA_TABLE_NAME, _columnsDownloadChunkData, _foreignKeysDownloadChunkData, _indicesDownloadChunkData);
        final TableInfo _existingDownloadChunkData = TableInfo.read(db, DOWNLOAD_CHUNK_DATA_TABLE_NAME);
        if (!_infoDownloadChunkData.equals(_existingDownloadChunkData)) {
          return new RoomOpenHelper.ValidationResult(false, "download_chunk_data(com.misadex.download.data.entity.DownloadChunkData).\n"
                  + " Expected:\n" + _infoDownloadChunkData + "\n"
                  + " Found:\n" + _existingDownloadChunkData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fae499dfd24b56614f1776d76548eccd", "5a09c705e90ce1a345ac7c81884ac775");
    // The configuration carries the file name from the Room builder and the callback above. The
    // factory from the same DatabaseConfiguration then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both tables are watched, with no shadow tables or view tables. Writes through this database
  // notify observers of queries that read either table.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, DOWNLOAD_DATA_TABLE_NAME, DOWNLOAD_CHUNK_DATA_TABLE_NAME);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_data`");
      _db.execSQL("DELETE FROM `download_chunk_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends moves the emptied pages from the write-ahead log
      // back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAOs report empty converter lists, so this map asks Room to provide no type converters.
    _typeConvertersMap.put(DownloadDataDao.class, DownloadDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadChunkDataDao.class, DownloadChunkDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DownloadDataDao getDownloadDataDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null. The second check
    // inside it stops two threads that both saw null from creating two instances.
    if (_downloadDataDao != null) {
      return _downloadDataDao;
    } else {
      synchronized(this) {
        if(_downloadDataDao == null) {
          _downloadDataDao = new DownloadDataDao_Impl(this);
        }
        return _downloadDataDao;
      }
    }
  }

  @Override
  public DownloadChunkDataDao getDownloadChunkDataDao() {
    // Same double-checked creation as getDownloadDataDao, guarded by the same lock on this
    // database.
    if (_downloadChunkDataDao != null) {
      return _downloadChunkDataDao;
    } else {
      synchronized(this) {
        if(_downloadChunkDataDao == null) {
          _downloadChunkDataDao = new DownloadChunkDataDao_Impl(this);
        }
        return _downloadChunkDataDao;
      }
    }
  }
}
