/*
 * Defines a Room-backed SQLite database of twelve tables holding photo, face, label,
 * person-relation, social-group and story-result rows, and hands out the one DAO for story
 * results. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and
 * validates the schema at version 1. Room calls those delegate methods while it opens the file.
 * onOpen stores the open database in mDatabase and starts the invalidation tracker that
 * createInvalidationTracker builds. The same twelve table names appear in the create, drop,
 * validate, clear and tracker code, so adding or renaming a table means editing all five places
 * and the identity hash together.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.StoryItemResultDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.StoryItemResultDao_OldStoryDatabaseManager_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.CommonUtils2;
import unnamed.TypedAdapter;
import unnamed.LogHelper2;

/**
 * Concrete database for OldStoryDatabaseManager. mCallbacks, mDatabase,
 * internalInitInvalidationTracker and the transaction helpers used below come from its
 * superclasses.
 */
public final class OldStoryDatabaseManager_Impl extends OldStoryDatabaseManager {
  /**
   * Cached DAO, created lazily in getStoryItemResultDao. It is volatile so that a thread reading
   * it outside the lock sees a fully published instance once another thread has assigned it.
   */
  private volatile StoryItemResultDao _storyItemResultDao;

  /**
   * Room calls this while the database is set up. It builds the callback that owns schema
   * creation, the migration hooks and validation, then asks the configured factory for the helper
   * that will open the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version, which Room compares with the version
    // stored in the file to choose between creation, migration or neither. The two trailing
    // strings are the identity hash and the legacy hash checked against room_master_table. The
    // first must stay identical to the value inserted in createAllTables, or Room refuses to open
    // the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Called to build the schema on an empty file and again after dropAllTables. Every statement
      // uses IF NOT EXISTS, so a rerun leaves any table that already exists untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The statements go to CommonUtils2.execAll in four batches. Column types and NOT NULL
        // flags here must match the TableInfo columns in onValidateSchema one for one. For
        // example, Face.conf is REAL NOT NULL here and REAL with notNull true there.
        CommonUtils2.execAll(_db, "CREATE TABLE IF NOT EXISTS `Face` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `localFaceId` INTEGER NOT NULL, `conf` REAL NOT NULL, `coordinateX` REAL NOT NULL, `coordinateY` REAL NOT NULL, `height` REAL NOT NULL, `width` REAL NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `tagId` TEXT, `portraitScore` REAL NOT NULL)", "CREATE INDEX IF NOT EXISTS `index_Face_hash` ON `Face` (`hash`)", "CREATE TABLE IF NOT EXISTS `FaceTagInfo` (`tagId` TEXT NOT NULL, `groupTag` TEXT, `relation` TEXT, `name` TEXT, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS `Label` (`labelId` INTEGER NOT NULL, `labelType` INTEGER NOT NULL, `edit` INTEGER NOT NULL, `share` INTEGER NOT NULL, `expoEffective` INTEGER NOT NULL, `enlarge` INTEGER NOT NULL, `fav` INTEGER NOT NULL, PRIMARY KEY(`labelId`))");
        // PersonConcurrent has a composite primary key in the order sourcePerson, targetPerson,
        // which onValidateSchema mirrors with key positions 1 and 2. PersonRelation instead gets
        // an autoincrement _id plus a non-unique index on source and target, so repeated
        // source/target pairs are allowed there.
        CommonUtils2.execAll(_db, "CREATE TABLE IF NOT EXISTS `Person` (`tagId` TEXT NOT NULL, `gender` TEXT, `age` REAL NOT NULL, `ageUpdateTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `relation` TEXT, `hourDistribution` TEXT, `cityDistribution` TEXT, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS `PersonRelation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `close` REAL NOT NULL)", "CREATE INDEX IF NOT EXISTS `index_PersonRelation_source_target` ON `PersonRelation` (`source`, `target`)", "CREATE TABLE IF NOT EXISTS `PersonConcurrent` (`sourcePerson` TEXT NOT NULL, `targetPerson` TEXT NOT NULL, `concurrentNum` INTEGER NOT NULL, `hourDistribution` TEXT, `faceDistance` REAL NOT NULL, `cityDistribution` TEXT, PRIMARY KEY(`sourcePerson`, `targetPerson`))");
        // PhotoBehaviorData and PhotoData are keyed by the non-null hash text, so a second row
        // with the same hash conflicts with the first. PhotoLabelConnect is keyed by _id and only
        // indexes hash, which allows many label rows per photo hash.
        CommonUtils2.execAll(_db, "CREATE TABLE IF NOT EXISTS `PhotoBehaviorData` (`localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `edit` INTEGER NOT NULL, `share` INTEGER NOT NULL, `expo` INTEGER NOT NULL, `expoEffective` INTEGER NOT NULL, `enlarge` INTEGER NOT NULL, `lastExpo` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `beautyScore` REAL NOT NULL, PRIMARY KEY(`hash`))", "CREATE TABLE IF NOT EXISTS `PhotoData` (`localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `userId` TEXT, `mimeType` TEXT, `dateTaken` INTEGER NOT NULL, `isFront` INTEGER, `locationKey` INTEGER NOT NULL, `bucketDisplayName` TEXT, `holiday` INTEGER NOT NULL, `beautyScore` REAL NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `city` TEXT, `country` TEXT, `isHome` INTEGER, `isCompany` INTEGER, `isHomeCity` INTEGER, `aoiName` TEXT, `aoiId` INTEGER NOT NULL, `aoiLevel1` INTEGER NOT NULL, `aoiLevel2` INTEGER NOT NULL, `aoiLevel3` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `vector` TEXT, `extra` TEXT, PRIMARY KEY(`hash`))", "CREATE TABLE IF NOT EXISTS `PhotoLabelConnect` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `labelId` INTEGER NOT NULL, `conf` REAL NOT NULL)", "CREATE INDEX IF NOT EXISTS `index_PhotoLabelConnect_hash` ON `PhotoLabelConnect` (`hash`)");
        // The last statement creates Room's bookkeeping table. It is not dropped in dropAllTables,
        // not cleared in clearAllTables and not listed in the invalidation tracker.
        CommonUtils2.execAll(_db, "CREATE TABLE IF NOT EXISTS `SocialGroup` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupType` TEXT, `closure` REAL NOT NULL, `tageIds` TEXT, `coreTagId` TEXT)", "CREATE TABLE IF NOT EXISTS `StoryItemResult` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resultId` TEXT NOT NULL, `storyType` TEXT, `photoId` TEXT, `photoPath` TEXT, `title` TEXT, `coverId` TEXT, `coverPath` TEXT, `isRecommendation` TEXT, `storageTime` INTEGER NOT NULL, `localeCountry` TEXT, `localeLanguage` TEXT, `titleVariable` TEXT)", "CREATE TABLE IF NOT EXISTS `CentralPerson` (`tagId` TEXT NOT NULL, `centralPersonRank` REAL NOT NULL, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this fixed id, so recreating the schema
        // rewrites the stored identity hash instead of adding a second row. The string must equal
        // the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3bdb8e8fec414dfffd0b70be4135bf6a')");
      }

      // Used for destructive migration. It removes the twelve data tables, then notifies each
      // registered callback through onDestructiveMigration in list order.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The same twelve tables as createAllTables. room_master_table stays in place, and its row
        // is replaced when createAllTables runs again.
        CommonUtils2.execAll(_db, "DROP TABLE IF EXISTS `Face`", "DROP TABLE IF EXISTS `FaceTagInfo`", "DROP TABLE IF EXISTS `Label`", "DROP TABLE IF EXISTS `Person`");
        CommonUtils2.execAll(_db, "DROP TABLE IF EXISTS `PersonRelation`", "DROP TABLE IF EXISTS `PersonConcurrent`", "DROP TABLE IF EXISTS `PhotoBehaviorData`", "DROP TABLE IF EXISTS `PhotoData`");
        CommonUtils2.execAll(_db, "DROP TABLE IF EXISTS `PhotoLabelConnect`", "DROP TABLE IF EXISTS `SocialGroup`", "DROP TABLE IF EXISTS `StoryItemResult`", "DROP TABLE IF EXISTS `CentralPerson`");
        // The null check covers a database with no callback list. The size is read once before the
        // loop starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called for a brand-new file after its tables exist. It only forwards to the registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks are notified in registration order, and only when a list exists.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open of the file, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker starts and before callbacks run, so code they
        // trigger that reads the database finds this instance.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables named in
        // createInvalidationTracker. User onOpen callbacks run only after this.
        internalInitInvalidationTracker(_db);
        // Callback onOpen hooks run last, with the tracker already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before a migration runs, Room's FTS content-sync triggers are removed from the file. None
      // of the twelve tables created here are FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Empty: no extra work follows a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file, one
      // table at a time in creation order, and returns at the first mismatch. A true result needs
      // all twelve tables to match. Room calls this after migrations, and a false result makes the
      // open fail with the returned message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table follows the same pattern: a column map sized to the column count, an index
        // set, a TableInfo built from them, and an equals check against the table on disk. Column
        // arguments are name, SQL type affinity, notNull, primary-key position (0 for non-key
        // columns, 1-based otherwise) and default value, which is null everywhere here.
        final HashMap<String, TableInfo.Column> _columnsFace = new HashMap<String, TableInfo.Column>(14);
        // _id has key position 1 and notNull true, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL in the DDL.
        _columnsFace.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("localFaceId", new TableInfo.Column("localFaceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("conf", new TableInfo.Column("conf", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("coordinateX", new TableInfo.Column("coordinateX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("coordinateY", new TableInfo.Column("coordinateY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("width", new TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFace.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // portraitScore, the fourteenth column counted in the map capacity, is passed together
        // with the map to LogHelper2.putColumnAndCreateSet. The set that call returns serves as
        // the table's foreign-key set in the comparison.
        final HashSet _foreignKeysFace = LogHelper2.putColumnAndCreateSet(_columnsFace, "portraitScore", new TableInfo.Column("portraitScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesFace = new HashSet<TableInfo.Index>(1);
        // The index name, the uniqueness flag false and the column list must match CREATE INDEX
        // index_Face_hash exactly. Otherwise equals fails even when every column agrees.
        _indicesFace.add(new TableInfo.Index("index_Face_hash", false, Arrays.asList("hash")));
        final TableInfo _infoFace = new TableInfo("Face", _columnsFace, _foreignKeysFace, _indicesFace);
        // TableInfo.read builds the same kind of description from the live file, so the check
        // below compares the declared schema with the actual one.
        final TableInfo _existingFace = TableInfo.read(_db, "Face");
        // On a mismatch, validation stops here and later tables are not inspected. For example, a
        // Face table without portraitScore returns false with a message naming Face and the
        // FaceDbDeprecated class, then the expected and found descriptions, all joined by
        // TypedAdapter.concatTableInfo.
        if (! _infoFace.equals(_existingFace)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Face(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceDbDeprecated).\n"
                  + " Expected:\n", _infoFace, "\n"
                  + " Found:\n", _existingFace));
        }
        // FaceTagInfo is keyed by the text tagId, so that column has notNull true and position 1,
        // while the other three columns stay nullable.
        final HashMap<String, TableInfo.Column> _columnsFaceTagInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsFaceTagInfo.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaceTagInfo.put("groupTag", new TableInfo.Column("groupTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFaceTagInfo.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysFaceTagInfo = LogHelper2.putColumnAndCreateSet(_columnsFaceTagInfo, "name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        // An empty index set is expected. Any extra index on this table in the file would make the
        // comparison fail.
        final HashSet<TableInfo.Index> _indicesFaceTagInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaceTagInfo = new TableInfo("FaceTagInfo", _columnsFaceTagInfo, _foreignKeysFaceTagInfo, _indicesFaceTagInfo);
        final TableInfo _existingFaceTagInfo = TableInfo.read(_db, "FaceTagInfo");
        if (! _infoFaceTagInfo.equals(_existingFaceTagInfo)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("FaceTagInfo(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceTagInfoDb).\n"
                  + " Expected:\n", _infoFaceTagInfo, "\n"
                  + " Found:\n", _existingFaceTagInfo));
        }
        // Label: all seven columns are INTEGER NOT NULL, and labelId is the only key column.
        final HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(7);
        _columnsLabel.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("labelType", new TableInfo.Column("labelType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("expoEffective", new TableInfo.Column("expoEffective", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLabel.put("enlarge", new TableInfo.Column("enlarge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysLabel = LogHelper2.putColumnAndCreateSet(_columnsLabel, "fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabel = new TableInfo("Label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
        final TableInfo _existingLabel = TableInfo.read(_db, "Label");
        if (! _infoLabel.equals(_existingLabel)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Label(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.LabelDb).\n"
                  + " Expected:\n", _infoLabel, "\n"
                  + " Found:\n", _existingLabel));
        }
        // Person mixes nullable TEXT columns with non-null numeric ones. Its age is REAL, unlike
        // Face.age, which is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(8);
        _columnsPerson.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("age", new TableInfo.Column("age", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("ageUpdateTime", new TableInfo.Column("ageUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("hourDistribution", new TableInfo.Column("hourDistribution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPerson = LogHelper2.putColumnAndCreateSet(_columnsPerson, "cityDistribution", new TableInfo.Column("cityDistribution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerson = new TableInfo("Person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "Person");
        if (! _infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Person(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonDb).\n"
                  + " Expected:\n", _infoPerson, "\n"
                  + " Found:\n", _existingPerson));
        }
        // PersonRelation: autoincrement _id, two non-null TEXT endpoints and a non-null REAL
        // value.
        final HashMap<String, TableInfo.Column> _columnsPersonRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsPersonRelation.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonRelation.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonRelation.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPersonRelation = LogHelper2.putColumnAndCreateSet(_columnsPersonRelation, "close", new TableInfo.Column("close", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPersonRelation = new HashSet<TableInfo.Index>(1);
        // In a multi-column index the list order matters. source then target must match the order
        // in the CREATE INDEX statement.
        _indicesPersonRelation.add(new TableInfo.Index("index_PersonRelation_source_target", false, Arrays.asList("source", "target")));
        final TableInfo _infoPersonRelation = new TableInfo("PersonRelation", _columnsPersonRelation, _foreignKeysPersonRelation, _indicesPersonRelation);
        final TableInfo _existingPersonRelation = TableInfo.read(_db, "PersonRelation");
        if (! _infoPersonRelation.equals(_existingPersonRelation)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PersonRelation(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonRelationDbDeprecated).\n"
                  + " Expected:\n", _infoPersonRelation, "\n"
                  + " Found:\n", _existingPersonRelation));
        }
        final HashMap<String, TableInfo.Column> _columnsPersonConcurrent = new HashMap<String, TableInfo.Column>(6);
        // Composite key: sourcePerson is position 1 and targetPerson position 2, in the order of
        // PRIMARY KEY(sourcePerson, targetPerson). Swapping the two numbers would no longer match
        // the file.
        _columnsPersonConcurrent.put("sourcePerson", new TableInfo.Column("sourcePerson", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonConcurrent.put("targetPerson", new TableInfo.Column("targetPerson", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonConcurrent.put("concurrentNum", new TableInfo.Column("concurrentNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonConcurrent.put("hourDistribution", new TableInfo.Column("hourDistribution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonConcurrent.put("faceDistance", new TableInfo.Column("faceDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPersonConcurrent = LogHelper2.putColumnAndCreateSet(_columnsPersonConcurrent, "cityDistribution", new TableInfo.Column("cityDistribution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPersonConcurrent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonConcurrent = new TableInfo("PersonConcurrent", _columnsPersonConcurrent, _foreignKeysPersonConcurrent, _indicesPersonConcurrent);
        final TableInfo _existingPersonConcurrent = TableInfo.read(_db, "PersonConcurrent");
        if (! _infoPersonConcurrent.equals(_existingPersonConcurrent)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PersonConcurrent(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonConcurrentDb).\n"
                  + " Expected:\n", _infoPersonConcurrent, "\n"
                  + " Found:\n", _existingPersonConcurrent));
        }
        // PhotoBehaviorData is keyed by hash, so hash alone carries position 1 even though localId
        // is listed first.
        final HashMap<String, TableInfo.Column> _columnsPhotoBehaviorData = new HashMap<String, TableInfo.Column>(11);
        _columnsPhotoBehaviorData.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("expo", new TableInfo.Column("expo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("expoEffective", new TableInfo.Column("expoEffective", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("enlarge", new TableInfo.Column("enlarge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("lastExpo", new TableInfo.Column("lastExpo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoBehaviorData.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPhotoBehaviorData = LogHelper2.putColumnAndCreateSet(_columnsPhotoBehaviorData, "beautyScore", new TableInfo.Column("beautyScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPhotoBehaviorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoBehaviorData = new TableInfo("PhotoBehaviorData", _columnsPhotoBehaviorData, _foreignKeysPhotoBehaviorData, _indicesPhotoBehaviorData);
        final TableInfo _existingPhotoBehaviorData = TableInfo.read(_db, "PhotoBehaviorData");
        if (! _infoPhotoBehaviorData.equals(_existingPhotoBehaviorData)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoBehaviorData(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoBehaviorDataDb).\n"
                  + " Expected:\n", _infoPhotoBehaviorData, "\n"
                  + " Found:\n", _existingPhotoBehaviorData));
        }
        // PhotoData is the widest table. The capacity of 27 counts the 26 direct puts plus extra,
        // which is added through the helper call below.
        final HashMap<String, TableInfo.Column> _columnsPhotoData = new HashMap<String, TableInfo.Column>(27);
        _columnsPhotoData.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("dateTaken", new TableInfo.Column("dateTaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isFront, isHome, isCompany and isHomeCity are nullable INTEGER columns, matching the
        // DDL. Every other INTEGER column in this table is NOT NULL.
        _columnsPhotoData.put("isFront", new TableInfo.Column("isFront", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("locationKey", new TableInfo.Column("locationKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("bucketDisplayName", new TableInfo.Column("bucketDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("holiday", new TableInfo.Column("holiday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("beautyScore", new TableInfo.Column("beautyScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("isHome", new TableInfo.Column("isHome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("isHomeCity", new TableInfo.Column("isHomeCity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("aoiName", new TableInfo.Column("aoiName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("aoiId", new TableInfo.Column("aoiId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("aoiLevel1", new TableInfo.Column("aoiLevel1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("aoiLevel2", new TableInfo.Column("aoiLevel2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("aoiLevel3", new TableInfo.Column("aoiLevel3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoData.put("vector", new TableInfo.Column("vector", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPhotoData = LogHelper2.putColumnAndCreateSet(_columnsPhotoData, "extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPhotoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoData = new TableInfo("PhotoData", _columnsPhotoData, _foreignKeysPhotoData, _indicesPhotoData);
        final TableInfo _existingPhotoData = TableInfo.read(_db, "PhotoData");
        if (! _infoPhotoData.equals(_existingPhotoData)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoData(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoDataDb).\n"
                  + " Expected:\n", _infoPhotoData, "\n"
                  + " Found:\n", _existingPhotoData));
        }
        // In PhotoLabelConnect, hash is non-null but not a key column. The key is _id, and hash is
        // covered only by the index added below.
        final HashMap<String, TableInfo.Column> _columnsPhotoLabelConnect = new HashMap<String, TableInfo.Column>(6);
        _columnsPhotoLabelConnect.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoLabelConnect.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoLabelConnect.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoLabelConnect.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoLabelConnect.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysPhotoLabelConnect = LogHelper2.putColumnAndCreateSet(_columnsPhotoLabelConnect, "conf", new TableInfo.Column("conf", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesPhotoLabelConnect = new HashSet<TableInfo.Index>(1);
        _indicesPhotoLabelConnect.add(new TableInfo.Index("index_PhotoLabelConnect_hash", false, Arrays.asList("hash")));
        final TableInfo _infoPhotoLabelConnect = new TableInfo("PhotoLabelConnect", _columnsPhotoLabelConnect, _foreignKeysPhotoLabelConnect, _indicesPhotoLabelConnect);
        final TableInfo _existingPhotoLabelConnect = TableInfo.read(_db, "PhotoLabelConnect");
        if (! _infoPhotoLabelConnect.equals(_existingPhotoLabelConnect)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoLabelConnect(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoLabelConnectDbDeprecated).\n"
                  + " Expected:\n", _infoPhotoLabelConnect, "\n"
                  + " Found:\n", _existingPhotoLabelConnect));
        }
        // The map is keyed by column name, so SocialGroup names, including tageIds, must be
        // spelled exactly as in the DDL.
        final HashMap<String, TableInfo.Column> _columnsSocialGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsSocialGroup.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialGroup.put("groupType", new TableInfo.Column("groupType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialGroup.put("closure", new TableInfo.Column("closure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSocialGroup.put("tageIds", new TableInfo.Column("tageIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSocialGroup = LogHelper2.putColumnAndCreateSet(_columnsSocialGroup, "coreTagId", new TableInfo.Column("coreTagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesSocialGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSocialGroup = new TableInfo("SocialGroup", _columnsSocialGroup, _foreignKeysSocialGroup, _indicesSocialGroup);
        final TableInfo _existingSocialGroup = TableInfo.read(_db, "SocialGroup");
        if (! _infoSocialGroup.equals(_existingSocialGroup)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("SocialGroup(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.SocialGroupDb).\n"
                  + " Expected:\n", _infoSocialGroup, "\n"
                  + " Found:\n", _existingSocialGroup));
        }
        // Besides _id, only resultId and storageTime are non-null. Every other StoryItemResult
        // column is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsStoryItemResult = new HashMap<String, TableInfo.Column>(13);
        _columnsStoryItemResult.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("resultId", new TableInfo.Column("resultId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("storyType", new TableInfo.Column("storyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("photoId", new TableInfo.Column("photoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("coverId", new TableInfo.Column("coverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("isRecommendation", new TableInfo.Column("isRecommendation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("storageTime", new TableInfo.Column("storageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("localeCountry", new TableInfo.Column("localeCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryItemResult.put("localeLanguage", new TableInfo.Column("localeLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysStoryItemResult = LogHelper2.putColumnAndCreateSet(_columnsStoryItemResult, "titleVariable", new TableInfo.Column("titleVariable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesStoryItemResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryItemResult = new TableInfo("StoryItemResult", _columnsStoryItemResult, _foreignKeysStoryItemResult, _indicesStoryItemResult);
        final TableInfo _existingStoryItemResult = TableInfo.read(_db, "StoryItemResult");
        if (! _infoStoryItemResult.equals(_existingStoryItemResult)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("StoryItemResult(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.StoryItemResultDb).\n"
                  + " Expected:\n", _infoStoryItemResult, "\n"
                  + " Found:\n", _existingStoryItemResult));
        }
        // CentralPerson has two columns: the tagId key and a non-null REAL rank.
        final HashMap<String, TableInfo.Column> _columnsCentralPerson = new HashMap<String, TableInfo.Column>(2);
        _columnsCentralPerson.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysCentralPerson = LogHelper2.putColumnAndCreateSet(_columnsCentralPerson, "centralPersonRank", new TableInfo.Column("centralPersonRank", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
        final HashSet<TableInfo.Index> _indicesCentralPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCentralPerson = new TableInfo("CentralPerson", _columnsCentralPerson, _foreignKeysCentralPerson, _indicesCentralPerson);
        final TableInfo _existingCentralPerson = TableInfo.read(_db, "CentralPerson");
        if (! _infoCentralPerson.equals(_existingCentralPerson)) {
          return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("CentralPerson(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.CentralPersonDb).\n"
                  + " Expected:\n", _infoCentralPerson, "\n"
                  + " Found:\n", _existingCentralPerson));
        }
        // Reached only when all twelve tables matched. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3bdb8e8fec414dfffd0b70be4135bf6a", "159e51f6419b8b3ac030f4ed7ba0883e");
    // The helper configuration takes the context and database name from the Room configuration. A
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides which SQLite helper implementation opens the
    // file. The callback built above receives that helper's create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker observes changes by table name, so this list must name exactly the tables that are
   * created. Otherwise observers of a missing table are never notified.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables exist in this schema, so the shadow-table map is empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view maps to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Face","FaceTagInfo","Label","Person","PersonRelation","PersonConcurrent","PhotoBehaviorData","PhotoData","PhotoLabelConnect","SocialGroup","StoryItemResult","CentralPerson");
  }

  /**
   * Deletes every row from the twelve data tables in one transaction. The schema and
   * room_master_table stay intact.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries,
    // because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      // Either all twelve tables are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Face`");
      _db.execSQL("DELETE FROM `FaceTagInfo`");
      _db.execSQL("DELETE FROM `Label`");
      _db.execSQL("DELETE FROM `Person`");
      _db.execSQL("DELETE FROM `PersonRelation`");
      _db.execSQL("DELETE FROM `PersonConcurrent`");
      _db.execSQL("DELETE FROM `PhotoBehaviorData`");
      _db.execSQL("DELETE FROM `PhotoData`");
      _db.execSQL("DELETE FROM `PhotoLabelConnect`");
      _db.execSQL("DELETE FROM `SocialGroup`");
      _db.execSQL("DELETE FROM `StoryItemResult`");
      _db.execSQL("DELETE FROM `CentralPerson`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, and the cleanup after it also runs on the
      // failure path.
      super.endTransaction();
      // A full WAL checkpoint writes logged changes back to the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped while an outer transaction is still
      // open on this connection, for example when clearAllTables is called from inside another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read avoids locking once the DAO exists, and the
   * second check inside synchronized(this) stops two threads that both saw null from creating two
   * instances.
   */
  @Override
  public StoryItemResultDao getStoryItemResultDao() {
    if (_storyItemResultDao != null) {
      return _storyItemResultDao;
    } else {
      synchronized(this) {
        if(_storyItemResultDao == null) {
          // The DAO is built with this database, so every caller shares one DAO bound to this
          // instance.
          _storyItemResultDao = new StoryItemResultDao_OldStoryDatabaseManager_Impl(this);
        }
        return _storyItemResultDao;
      }
    }
  }
}
