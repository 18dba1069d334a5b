/*
 * Concrete Room database for the SDK's three tables, AdTrack, BaseAdInfo and AdUnitConfig. Room
 * builds the SQLite helper through createOpenHelper, whose callback creates the tables on a fresh
 * file, drops them on a destructive migration, checks on open that each table's columns match what
 * the entities expect, and records the open database for the invalidation tracker. clearAllTables
 * empties the three tables in one transaction and compacts the file. Each of the three DAO getters
 * creates its DAO lazily, once per database instance, under the database's own lock.
 */
package com.hihonor.adsdk.oversea.base.dp;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.adsdk.oversea.base.dp.dao.AdTrackDao;
import com.hihonor.adsdk.oversea.base.dp.dao.AdTrackDaoImpl;
import com.hihonor.adsdk.oversea.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.oversea.base.dp.dao.AdUnitConfigDaoImpl;
import com.hihonor.adsdk.oversea.base.dp.dao.BaseAdInfoDao;
import com.hihonor.adsdk.oversea.base.dp.dao.BaseAdInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The overseas ads SDK's database, as Room builds it from AdDatabase: the tables of the tracking
 * reports, the cached ads and the ad units' configs, each DAO made once per database.
 */
@SuppressWarnings("unchecked")
public final class AdDatabase_Impl extends AdDatabase {
  /**
   * Volatile so a DAO published by one thread inside the lock is seen fully built by another
   * thread taking the unlocked fast path; null until the first adTrackDao call.
   */
  private volatile AdTrackDao _adTrackDao;

  private volatile BaseAdInfoDao _baseAdInfoDao;

  private volatile AdUnitConfigDao _adUnitConfigDao;

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed on the builder, since the
    // deletes and VACUUM below do blocking disk work.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction: if any statement throws, setTransactionSuccessful
      // is never reached and endTransaction rolls all of them back, so the tables are never left
      // half cleared.
      beginTransaction();
      _db.execSQL("DELETE FROM `AdTrack`");
      _db.execSQL("DELETE FROM `BaseAdInfo`");
      _db.execSQL("DELETE FROM `AdUnitConfig`");
      setTransactionSuccessful();
    } finally {
      // Runs on failure too, so the transaction is always closed before the cleanup steps that
      // follow.
      endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so the VACUUM can shrink
      // it; the returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the compaction is skipped when a caller's
      // outer transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these three names; a table added to the schema must be added
    // here too, or observers of it are never told of writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdTrack","BaseAdInfo","AdUnitConfig");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number handed to the delegate is the schema version RoomOpenHelper compares with the
    // file's stored version to choose between create, migrate and plain open. Of the two strings
    // passed after the delegate, the first is the identity hash and must equal the one written
    // into room_master_table; the second is a legacy hash Room also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10001300) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AdTrack rows get an autoincrementing _id, so the same recordId or adId can appear in
        // several rows; reportState, reportTime and reportCnt are NOT NULL, so each insert must
        // supply numbers for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdTrack` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` TEXT, `adId` TEXT, `requestId` TEXT, `body` TEXT, `reportState` INTEGER NOT NULL, `reportTime` INTEGER NOT NULL, `reportCnt` INTEGER NOT NULL)");
        // BaseAdInfo is keyed only by its autoincrement id, with no unique constraint on adId, so
        // without the delete that AdCacheManager2.saveAdData runs before inserting, each save of
        // the same ad would add another row. Nested objects such as video, style, trackUrl and
        // sellingPoint live in TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAdInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adUnitId` TEXT, `adId` TEXT, `adRequestId` TEXT, `adType` INTEGER NOT NULL, `subType` INTEGER NOT NULL, `dataType` INTEGER NOT NULL, `dataSource` INTEGER NOT NULL, `abTestId` TEXT, `sequence` INTEGER NOT NULL, `expirationTime` INTEGER NOT NULL, `impressionCount` INTEGER NOT NULL, `adImpressionCount` INTEGER NOT NULL, `cacheRemovePoint` INTEGER NOT NULL, `exposureLimit` INTEGER NOT NULL, `specialAd` INTEGER NOT NULL, `contract` INTEGER NOT NULL, `title` TEXT, `brand` TEXT, `logo` TEXT, `imgUrls` TEXT, `imgWidth` INTEGER NOT NULL, `imgHeight` INTEGER NOT NULL, `proportion` REAL NOT NULL, `orientation` INTEGER NOT NULL, `video` TEXT, `floatLayerMaterial` TEXT, `style` TEXT, `creativeTemplateId` INTEGER NOT NULL, `adSpecTemplateType` INTEGER NOT NULL, `dnComponentStyle` INTEGER NOT NULL, `adFlag` INTEGER NOT NULL, `adFlagFontSize` INTEGER NOT NULL, `skipHotZoneSize` INTEGER NOT NULL, `buttonText` TEXT, `actionType` TEXT, `actionTips` TEXT, `targetTips` TEXT, `shakeMode` INTEGER NOT NULL, `shakeAcc` REAL NOT NULL, `shakeAngle` REAL NOT NULL, `shakeDuration` REAL NOT NULL, `axisAngleX` REAL NOT NULL, `axisAngleY` REAL NOT NULL, `axisAngleZ` REAL NOT NULL, `promotionPurpose` INTEGER NOT NULL, `landingPageUrl` TEXT, `deeplinkUrl` TEXT, `autoOpen` INTEGER NOT NULL, `appId` TEXT, `appPackage` TEXT, `appVersion` TEXT, `developerName` TEXT, `permissionsUrl` TEXT, `privacyAgreementUrl` TEXT, `introUrl` TEXT, `homePage` TEXT, `pkgType` INTEGER NOT NULL, `installPkgType` INTEGER NOT NULL, `uninstalleFilter` TEXT, `channelInfo` TEXT, `buttonDownLoadModel` INTEGER NOT NULL, `quickAppType` INTEGER NOT NULL, `rpkPackage` TEXT, `trackUrl` TEXT, `width` INTEGER NOT NULL, `appName` TEXT, `closeFlag` INTEGER NOT NULL, `graphicDownLoadModel` INTEGER NOT NULL, `expandAsset` TEXT, `adExt` TEXT, `sellingPoint` TEXT, `thirdAdExt` TEXT)");
        // AdUnitConfig is keyed by unitId, declared TEXT NOT NULL, so there is at most one row per
        // ad unit and a row without a unit id cannot be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdUnitConfig` (`unitId` TEXT NOT NULL, `eimp` INTEGER NOT NULL, `adImpressionCount` INTEGER NOT NULL, `unitSlot` TEXT, `cacheRemovePoint` INTEGER NOT NULL, `adPreLoadNum` INTEGER NOT NULL, PRIMARY KEY(`unitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 holds the hash Room reads at open to confirm the file was
        // built for this exact schema; a mismatch makes Room refuse the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26fbb21237d99a6fc1656857ca133d87')");
      }
    
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration: the three tables are dropped so createAllTables can
        // rebuild them empty, losing cached ads, pending tracking rows and unit configs.
        _db.execSQL("DROP TABLE IF EXISTS `AdTrack`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseAdInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AdUnitConfig`");
        // mCallbacks is null when no callback was registered with the database builder, hence the
        // check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }
    
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The tables already exist at this point, so registered callbacks may write to them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }
    
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the registered
        // callbacks run, so queries or observers started from those callbacks find the database
        // ready.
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
        // Drops Room's FTS sync triggers before migrations run, so a migration cannot fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }
    
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns are rebuilt from the entity definitions and compared with what
        // TableInfo.read finds in the file; the map capacity equals the column count, eight here.
        final HashMap<String, TableInfo.Column> _columnsAdTrack = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, SQLite type, not-null flag, position in the primary key (1
        // for the sole key column, 0 for the others) and default value; here _id is INTEGER, not
        // null and the first key column.
        _columnsAdTrack.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("recordId", new TableInfo.Column("recordId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("reportState", new TableInfo.Column("reportState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("reportTime", new TableInfo.Column("reportTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdTrack.put("reportCnt", new TableInfo.Column("reportCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdTrack = new TableInfo("AdTrack", _columnsAdTrack, _foreignKeysAdTrack, _indicesAdTrack);
        final TableInfo _existingAdTrack = TableInfo.read(_db, "AdTrack");
        // TableInfo equality covers columns, foreign keys and indices, so an extra, missing or
        // retyped column in the file fails validation, not only a missing table.
        if (!_infoAdTrack.equals(_existingAdTrack)) {
          // Returning false makes RoomOpenHelper fail the open with this text, which prints the
          // expected and found layouts side by side; tables after the first mismatch are not
          // checked.
          return new RoomOpenHelper.ValidationResult(false, "AdTrack(com.hihonor.adsdk.oversea.base.dp.entity.AdTrack).\n"
                  + " Expected:\n" + _infoAdTrack + "\n"
                  + " Found:\n" + _existingAdTrack);
        }
        // Seventy-three columns, matching the BaseAdInfo CREATE statement one for one; each name,
        // type and nullability here must change together with that statement or every open fails.
        final HashMap<String, TableInfo.Column> _columnsBaseAdInfo = new HashMap<String, TableInfo.Column>(73);
        _columnsBaseAdInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adRequestId", new TableInfo.Column("adRequestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("subType", new TableInfo.Column("subType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("dataSource", new TableInfo.Column("dataSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("abTestId", new TableInfo.Column("abTestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("impressionCount", new TableInfo.Column("impressionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adImpressionCount", new TableInfo.Column("adImpressionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("cacheRemovePoint", new TableInfo.Column("cacheRemovePoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("exposureLimit", new TableInfo.Column("exposureLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("specialAd", new TableInfo.Column("specialAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("contract", new TableInfo.Column("contract", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("imgUrls", new TableInfo.Column("imgUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("imgWidth", new TableInfo.Column("imgWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("imgHeight", new TableInfo.Column("imgHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("proportion", new TableInfo.Column("proportion", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("floatLayerMaterial", new TableInfo.Column("floatLayerMaterial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("creativeTemplateId", new TableInfo.Column("creativeTemplateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adSpecTemplateType", new TableInfo.Column("adSpecTemplateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("dnComponentStyle", new TableInfo.Column("dnComponentStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adFlag", new TableInfo.Column("adFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adFlagFontSize", new TableInfo.Column("adFlagFontSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("skipHotZoneSize", new TableInfo.Column("skipHotZoneSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("buttonText", new TableInfo.Column("buttonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("actionTips", new TableInfo.Column("actionTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("targetTips", new TableInfo.Column("targetTips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("shakeMode", new TableInfo.Column("shakeMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("shakeAcc", new TableInfo.Column("shakeAcc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("shakeAngle", new TableInfo.Column("shakeAngle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("shakeDuration", new TableInfo.Column("shakeDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("axisAngleX", new TableInfo.Column("axisAngleX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("axisAngleY", new TableInfo.Column("axisAngleY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("axisAngleZ", new TableInfo.Column("axisAngleZ", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("promotionPurpose", new TableInfo.Column("promotionPurpose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("landingPageUrl", new TableInfo.Column("landingPageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("deeplinkUrl", new TableInfo.Column("deeplinkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // autoOpen is an INTEGER column because SQLite has no boolean type.
        _columnsBaseAdInfo.put("autoOpen", new TableInfo.Column("autoOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("appPackage", new TableInfo.Column("appPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("developerName", new TableInfo.Column("developerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("permissionsUrl", new TableInfo.Column("permissionsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("privacyAgreementUrl", new TableInfo.Column("privacyAgreementUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("introUrl", new TableInfo.Column("introUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("homePage", new TableInfo.Column("homePage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("pkgType", new TableInfo.Column("pkgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("installPkgType", new TableInfo.Column("installPkgType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name uninstalleFilter must keep this spelling exactly; TableInfo compares
        // names, so a renamed field would fail validation unless the stored table is migrated.
        _columnsBaseAdInfo.put("uninstalleFilter", new TableInfo.Column("uninstalleFilter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("channelInfo", new TableInfo.Column("channelInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("buttonDownLoadModel", new TableInfo.Column("buttonDownLoadModel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("quickAppType", new TableInfo.Column("quickAppType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("rpkPackage", new TableInfo.Column("rpkPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("trackUrl", new TableInfo.Column("trackUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("closeFlag", new TableInfo.Column("closeFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("graphicDownLoadModel", new TableInfo.Column("graphicDownLoadModel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("expandAsset", new TableInfo.Column("expandAsset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("adExt", new TableInfo.Column("adExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("sellingPoint", new TableInfo.Column("sellingPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAdInfo.put("thirdAdExt", new TableInfo.Column("thirdAdExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseAdInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseAdInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseAdInfo = new TableInfo("BaseAdInfo", _columnsBaseAdInfo, _foreignKeysBaseAdInfo, _indicesBaseAdInfo);
        final TableInfo _existingBaseAdInfo = TableInfo.read(_db, "BaseAdInfo");
        if (!_infoBaseAdInfo.equals(_existingBaseAdInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseAdInfo(com.hihonor.adsdk.oversea.base.bean.BaseAdInfo).\n"
                  + " Expected:\n" + _infoBaseAdInfo + "\n"
                  + " Found:\n" + _existingBaseAdInfo);
        }
        // Six columns, one per column of the AdUnitConfig CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAdUnitConfig = new HashMap<String, TableInfo.Column>(6);
        // unitId is not null and primary key position 1, matching PRIMARY KEY(`unitId`) and its
        // NOT NULL in the CREATE statement.
        _columnsAdUnitConfig.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("eimp", new TableInfo.Column("eimp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("adImpressionCount", new TableInfo.Column("adImpressionCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("unitSlot", new TableInfo.Column("unitSlot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("cacheRemovePoint", new TableInfo.Column("cacheRemovePoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdUnitConfig.put("adPreLoadNum", new TableInfo.Column("adPreLoadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdUnitConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdUnitConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdUnitConfig = new TableInfo("AdUnitConfig", _columnsAdUnitConfig, _foreignKeysAdUnitConfig, _indicesAdUnitConfig);
        final TableInfo _existingAdUnitConfig = TableInfo.read(_db, "AdUnitConfig");
        if (!_infoAdUnitConfig.equals(_existingAdUnitConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "AdUnitConfig(com.hihonor.adsdk.oversea.base.bean.AdUnitConfig).\n"
                  + " Expected:\n" + _infoAdUnitConfig + "\n"
                  + " Found:\n" + _existingAdUnitConfig);
        }
        // Reached only when all three tables match; no message is needed for success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "26fbb21237d99a6fc1656857ca133d87", "ec1bcbf9f7717694d16f6369733b6136");
    // The file name comes from the Room configuration; a null name gives an in-memory database
    // that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory also comes from the configuration, so whichever SQLite implementation the
    // builder chose opens the file, with the callback above driving creation, migration and
    // validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs; Room checks
    // when the database is initialized that each required converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdTrackDao.class, AdTrackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BaseAdInfoDao.class, BaseAdInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AdUnitConfigDao.class, AdUnitConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AdTrackDao adTrackDao() {
    // Fast path without locking once the DAO exists; the volatile read makes it visible across
    // threads.
    if (_adTrackDao != null) {
      return _adTrackDao;
    } else {
      // Locks the database itself and checks again, so two threads that both saw null create only
      // one DAO between them.
      synchronized(this) {
        if(_adTrackDao == null) {
          _adTrackDao = new AdTrackDaoImpl(this);
        }
        // Returned inside the lock so the caller gets the instance this thread saw after the
        // recheck.
        return _adTrackDao;
      }
    }
  }

  @Override
  public BaseAdInfoDao baseAdInfoDao() {
    // Same double-checked creation as adTrackDao: one BaseAdInfoDaoImpl per database, shared by
    // all callers.
    if (_baseAdInfoDao != null) {
      return _baseAdInfoDao;
    } else {
      synchronized(this) {
        if(_baseAdInfoDao == null) {
          _baseAdInfoDao = new BaseAdInfoDaoImpl(this);
        }
        return _baseAdInfoDao;
      }
    }
  }

  @Override
  public AdUnitConfigDao adUnitConfigDao() {
    // Same pattern again for AdUnitConfigDaoImpl, sharing the database lock with the other two
    // getters, so creating one DAO briefly blocks creation of the others.
    if (_adUnitConfigDao != null) {
      return _adUnitConfigDao;
    } else {
      synchronized(this) {
        if(_adUnitConfigDao == null) {
          _adUnitConfigDao = new AdUnitConfigDaoImpl(this);
        }
        return _adUnitConfigDao;
      }
    }
  }
}
