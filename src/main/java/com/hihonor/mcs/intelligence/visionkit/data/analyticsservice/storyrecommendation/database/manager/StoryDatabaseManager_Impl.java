/*
 * Defines a Room database of twelve tables holding face, face-tag, label, person, person-relation,
 * co-occurrence, photo behaviour, photo metadata, photo-label link, social-group, story-result and
 * central-person rows, plus one lazily built DAO for each. Room's setup calls createOpenHelper,
 * whose delegate builds the schema on a new file, checks every table against an expected TableInfo
 * on open, and drops all tables on a destructive migration. Each DAO is built with this database
 * object as its argument, and the twelve getters never build more than one instance of a given
 * DAO. clearAllTables empties every table inside one transaction, then checkpoints the WAL and
 * compacts the file.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.CentralPersonDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.CentralPersonDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.FaceDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.FaceDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.FaceTagInfoDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.FaceTagInfoDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.LabelDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.LabelDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonConcurrentDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonConcurrentDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonRelationDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PersonRelationDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoBehaviorDataDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoBehaviorDataDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoDataDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoDataDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoLabelConnectDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.PhotoLabelConnectDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.SocialGroupDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.SocialGroupDao_Impl;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.StoryItemResultDao;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao.StoryItemResultDao_StoryDatabaseManager_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.CommonUtils2;
import unnamed.SchemaUtils;
import unnamed.TypedAdapter;

/**
 * Concrete database class: StoryDatabaseManager declares the abstract DAO getters, and this class
 * fills them in and supplies the open helper and invalidation tracker that RoomDatabase requires.
 */
public final class StoryDatabaseManager_Impl extends StoryDatabaseManager {
    /**
     * The twelve DAO caches start null and are filled on the first call to their getter. They are
     * volatile so that the unsynchronized null check in each getter sees a fully built DAO written
     * by another thread under the lock, which makes the double-checked locking below correct.
     */
    private volatile CentralPersonDao _centralPersonDao;
    private volatile FaceDao _faceDao;
    private volatile FaceTagInfoDao _faceTagInfoDao;
    private volatile LabelDao _labelDao;
    private volatile PersonConcurrentDao _personConcurrentDao;
    private volatile PersonDao _personDao;
    private volatile PersonRelationDao _personRelationDao;
    private volatile PhotoBehaviorDataDao _photoBehaviorDataDao;
    private volatile PhotoDataDao _photoDataDao;
    private volatile PhotoLabelConnectDao _photoLabelConnectDao;
    private volatile SocialGroupDao _socialGroupDao;
    private volatile StoryItemResultDao _storyItemResultDao;

    /**
     * Room calls this while the database is being set up, so the tracker exists before onOpen
     * hands it the connection.
     */
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no FTS shadow tables and no views are registered. The twelve
        // names must match the CREATE TABLE statements, because observers of a table missing from
        // this list are never told when that table changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Face", "FaceTagInfo", "Label", "Person", "PersonRelation", "PersonConcurrent", "PhotoBehaviorData", "PhotoData", "PhotoLabelConnect", "SocialGroup", "StoryItemResult", "CentralPerson");
    }

    /**
     * Deletes every row of every table but keeps the schema and the stored identity hash, so the
     * next open still passes validation without a migration.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // builder, because the deletes and the VACUUM below can take a long time on a large file.
        super.assertNotMainThread();
        // Opening the writable database here may itself run creation or migration through the
        // delegate below before any delete runs.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction makes the twelve deletes all-or-nothing: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // every table back.
            super.beginTransaction();
            // The deletes run in the same order as the tracker's table list. They use plain DELETE
            // without a WHERE clause, so AUTOINCREMENT counters for Face, PersonRelation,
            // PhotoLabelConnect, SocialGroup and StoryItemResult are kept and new ids continue
            // past the old ones.
            writableDatabase.execSQL("DELETE FROM `Face`");
            writableDatabase.execSQL("DELETE FROM `FaceTagInfo`");
            writableDatabase.execSQL("DELETE FROM `Label`");
            writableDatabase.execSQL("DELETE FROM `Person`");
            writableDatabase.execSQL("DELETE FROM `PersonRelation`");
            writableDatabase.execSQL("DELETE FROM `PersonConcurrent`");
            writableDatabase.execSQL("DELETE FROM `PhotoBehaviorData`");
            writableDatabase.execSQL("DELETE FROM `PhotoData`");
            writableDatabase.execSQL("DELETE FROM `PhotoLabelConnect`");
            writableDatabase.execSQL("DELETE FROM `SocialGroup`");
            writableDatabase.execSQL("DELETE FROM `StoryItemResult`");
            writableDatabase.execSQL("DELETE FROM `CentralPerson`");
            // Only reached when all twelve deletes succeeded. Without this call, endTransaction
            // would roll back the whole batch.
            super.setTransactionSuccessful();
        } finally {
            // Runs on both the success and the failure path, so the transaction is always closed
            // even when a delete throws.
            super.endTransaction();
            // A FULL checkpoint copies the WAL contents back into the main file, so the deleted
            // pages are in the main file before VACUUM rewrites it. The cursor is closed right
            // away because only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above only closed the inner one, so compaction is skipped
            // rather than failing.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the low-level open helper. Every create, open, migration and validation callback for
     * this database goes through the delegate defined here.
     */
    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the file. The two hash strings after the delegate are the identity
        // hash and the legacy hash. The first must equal the value written into room_master_table
        // in createAllTables, otherwise an existing file is treated as having a different schema.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                // Runs only on a brand-new file. Every statement uses IF NOT EXISTS, so re-running
                // it on a partly built file does not fail. The unique index on Face (hash, tagId)
                // rejects a second face with the same pair, but tagId is nullable and SQLite
                // treats NULLs in a unique index as distinct. So two faces with hash h and tagId
                // NULL are both allowed, while two with hash h and tagId "t1" collide.
                CommonUtils2.execAll(database, "CREATE TABLE IF NOT EXISTS `Face` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `localFaceId` INTEGER NOT NULL, `conf` REAL NOT NULL, `coordinateX` REAL NOT NULL, `coordinateY` REAL NOT NULL, `height` REAL NOT NULL, `width` REAL NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `tagId` TEXT, `portraitScore` REAL NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_Face_hash_tagId` ON `Face` (`hash`, `tagId`)", "CREATE TABLE IF NOT EXISTS `FaceTagInfo` (`tagId` TEXT NOT NULL, `groupTag` TEXT, `relation` TEXT, `name` TEXT, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS `Label` (`labelId` INTEGER NOT NULL, `labelType` INTEGER NOT NULL, `edit` INTEGER NOT NULL, `share` INTEGER NOT NULL, `expoEffective` INTEGER NOT NULL, `enlarge` INTEGER NOT NULL, `fav` INTEGER NOT NULL, PRIMARY KEY(`labelId`))");
                // Person and PersonConcurrent use text keys. PersonConcurrent's key is the ordered
                // pair (sourcePerson, targetPerson), so (A, B) and (B, A) are separate rows. The
                // unique index on PersonRelation (source, target) also allows both directions of a
                // pair.
                CommonUtils2.execAll(database, "CREATE TABLE IF NOT EXISTS `Person` (`tagId` TEXT NOT NULL, `gender` TEXT, `age` REAL NOT NULL, `ageUpdateTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `relation` TEXT, `hourDistribution` TEXT, `cityDistribution` TEXT, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS `PersonRelation` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `close` REAL NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_PersonRelation_source_target` ON `PersonRelation` (`source`, `target`)", "CREATE TABLE IF NOT EXISTS `PersonConcurrent` (`sourcePerson` TEXT NOT NULL, `targetPerson` TEXT NOT NULL, `concurrentNum` INTEGER NOT NULL, `hourDistribution` TEXT, `faceDistance` REAL NOT NULL, `cityDistribution` TEXT, PRIMARY KEY(`sourcePerson`, `targetPerson`))");
                // PhotoBehaviorData and PhotoData are both keyed by the NOT NULL hash column,
                // while localId and path may be null. PhotoLabelConnect links a photo hash to a
                // label id with a confidence, and its unique index lets each (hash, labelId) pair
                // appear once, even though it has its own AUTOINCREMENT _id.
                CommonUtils2.execAll(database, "CREATE TABLE IF NOT EXISTS `PhotoBehaviorData` (`localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `edit` INTEGER NOT NULL, `share` INTEGER NOT NULL, `expo` INTEGER NOT NULL, `expoEffective` INTEGER NOT NULL, `enlarge` INTEGER NOT NULL, `lastExpo` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, `beautyScore` REAL NOT NULL, PRIMARY KEY(`hash`))", "CREATE TABLE IF NOT EXISTS `PhotoData` (`localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `userId` TEXT, `mimeType` TEXT, `dateTaken` INTEGER NOT NULL, `isFront` INTEGER, `locationKey` INTEGER NOT NULL, `bucketDisplayName` TEXT, `holiday` INTEGER NOT NULL, `beautyScore` REAL NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `city` TEXT, `country` TEXT, `isHome` INTEGER, `isCompany` INTEGER, `isHomeCity` INTEGER, `aoiName` TEXT, `aoiId` INTEGER NOT NULL, `aoiLevel1` INTEGER NOT NULL, `aoiLevel2` INTEGER NOT NULL, `aoiLevel3` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `vector` TEXT, `extra` TEXT, PRIMARY KEY(`hash`))", "CREATE TABLE IF NOT EXISTS `PhotoLabelConnect` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT, `hash` TEXT NOT NULL, `path` TEXT, `labelId` INTEGER NOT NULL, `conf` REAL NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_PhotoLabelConnect_hash_labelId` ON `PhotoLabelConnect` (`hash`, `labelId`)");
                // The last statement creates room_master_table. It must exist before the INSERT
                // below stores the identity hash that later opens compare against.
                CommonUtils2.execAll(database, "CREATE TABLE IF NOT EXISTS `SocialGroup` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupType` TEXT, `closure` REAL NOT NULL, `tageIds` TEXT, `coreTagId` TEXT)", "CREATE TABLE IF NOT EXISTS `StoryItemResult` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resultId` TEXT NOT NULL, `storyType` TEXT, `photoId` TEXT, `photoPath` TEXT, `title` TEXT, `coverId` TEXT, `coverPath` TEXT, `isRecommendation` TEXT, `storageTime` INTEGER NOT NULL, `localeCountry` TEXT, `localeLanguage` TEXT, `titleVariable` TEXT)", "CREATE TABLE IF NOT EXISTS `CentralPerson` (`tagId` TEXT NOT NULL, `centralPersonRank` REAL NOT NULL, PRIMARY KEY(`tagId`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id. Re-running creation
                // overwrites the hash instead of adding a second row.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'facff9b3730afec5c2e28277f4a68f2e')");
            }

            // Used when RoomOpenHelper cannot migrate and destructive fallback is allowed. It
            // removes the twelve data tables and then lets the opener recreate them through
            // createAllTables, so all stored data is lost.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                // room_master_table is not dropped here. The INSERT OR REPLACE in createAllTables
                // refreshes its row afterwards.
                CommonUtils2.execAll(database, "DROP TABLE IF EXISTS `Face`", "DROP TABLE IF EXISTS `FaceTagInfo`", "DROP TABLE IF EXISTS `Label`", "DROP TABLE IF EXISTS `Person`");
                CommonUtils2.execAll(database, "DROP TABLE IF EXISTS `PersonRelation`", "DROP TABLE IF EXISTS `PersonConcurrent`", "DROP TABLE IF EXISTS `PhotoBehaviorData`", "DROP TABLE IF EXISTS `PhotoData`");
                CommonUtils2.execAll(database, "DROP TABLE IF EXISTS `PhotoLabelConnect`", "DROP TABLE IF EXISTS `SocialGroup`", "DROP TABLE IF EXISTS `StoryItemResult`", "DROP TABLE IF EXISTS `CentralPerson`");
                // mCallbacks is null when no RoomDatabase.Callback was added to the builder, so
                // the loop is guarded rather than assuming an empty list.
                if (StoryDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = StoryDatabaseManager_Impl.this.mCallbacks.size();
                    // The size is read once before the loop. Callbacks run in registration order,
                    // after the drops, so each sees the empty schema.
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StoryDatabaseManager_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            // Runs after createAllTables on a new file. It only forwards to the registered
            // callbacks, which can seed rows into the freshly created tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase database) {
                if (StoryDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = StoryDatabaseManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StoryDatabaseManager_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            // Runs each time the file is opened, after any creation, migration and validation have
            // finished.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // Stores the live connection on the database before anything else, so the tracker
                // setup and the callbacks below can already reach it through the database object.
                StoryDatabaseManager_Impl.this.mDatabase = database;
                // Starts invalidation tracking on this connection. It has to run before the user
                // callbacks so that writes made in onOpen are tracked.
                StoryDatabaseManager_Impl.this.internalInitInvalidationTracker(database);
                if (StoryDatabaseManager_Impl.this.mCallbacks != null) {
                    int size = StoryDatabaseManager_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StoryDatabaseManager_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // Called before migrations run. It removes the trigger objects that Room uses to keep
            // FTS tables in sync, so a migration that alters tables is not blocked by triggers
            // that reference them.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Nothing to restore after migration, because no FTS sync triggers or views are
            // declared in this schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            // Compares each table on disk with the shape this code expects, in a fixed order, and
            // returns a failed result at the first mismatch. RoomOpenHelper turns a failed result
            // into an exception that carries the message, so the app does not continue on a schema
            // the DAOs cannot rely on.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each Column has these arguments: name, declared type, NOT NULL flag, position in
                // the primary key (0 means not part of it), default value, and the flag saying it
                // was declared by the entity. The map capacity equals the column count. For Face
                // that is 14: 13 columns added through put plus portraitScore.
                HashMap hashMap = new HashMap(14);
                // _id is the only key column, at position 1. It is marked NOT NULL to match the
                // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL definition in createAllTables.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap.put("localFaceId", new TableInfo.Column("localFaceId", "INTEGER", true, 0, null, 1));
                hashMap.put("conf", new TableInfo.Column("conf", "REAL", true, 0, null, 1));
                hashMap.put("coordinateX", new TableInfo.Column("coordinateX", "REAL", true, 0, null, 1));
                hashMap.put("coordinateY", new TableInfo.Column("coordinateY", "REAL", true, 0, null, 1));
                hashMap.put("height", new TableInfo.Column("height", "REAL", true, 0, null, 1));
                hashMap.put("width", new TableInfo.Column("width", "REAL", true, 0, null, 1));
                hashMap.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                hashMap.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                hashMap.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, 1));
                // The last column goes through the helper together with the map. The set it
                // returns fills the foreign-key slot of TableInfo, so it must hold what the Face
                // table on disk reports, or the comparison below fails.
                HashSet hashSet = SchemaUtils.putColumnAndCreateForeignKeys(hashMap, "portraitScore", new TableInfo.Column("portraitScore", "REAL", true, 0, null, 1), 0);
                // One expected unique index. Its name and its column order (hash, then tagId) must
                // match exactly what createAllTables declares.
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_Face_hash_tagId", true, Arrays.asList("hash", "tagId")));
                TableInfo tableInfo = new TableInfo("Face", hashMap, hashSet, hashSet2);
                // Reads columns, foreign keys and indices of the existing Face table from the
                // file. For example, a file whose Face table lacks portraitScore reads 13 columns,
                // fails the comparison, and the message shows both shapes.
                TableInfo read = TableInfo.read(database, "Face");
                // Returns immediately, so later tables are not checked once Face differs. The
                // message names the entity class and shows the expected and found shapes, in that
                // order, for diagnosis.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Face(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceDb).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                // FaceTagInfo has four nullable-or-key text columns, with tagId as the single
                // primary key. There is no index, so the expected index set is empty and any extra
                // index on disk causes a mismatch.
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, 1));
                hashMap2.put("groupTag", new TableInfo.Column("groupTag", "TEXT", false, 0, null, 1));
                hashMap2.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap2, "name", new TableInfo.Column("name", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("FaceTagInfo", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(database, "FaceTagInfo");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("FaceTagInfo(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceTagInfoDb).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                // Label's key is labelId at position 1. All seven columns are NOT NULL integers,
                // in line with the CREATE statement.
                HashMap hashMap3 = new HashMap(7);
                hashMap3.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, 1));
                hashMap3.put("labelType", new TableInfo.Column("labelType", "INTEGER", true, 0, null, 1));
                hashMap3.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, 1));
                hashMap3.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, 1));
                hashMap3.put("expoEffective", new TableInfo.Column("expoEffective", "INTEGER", true, 0, null, 1));
                hashMap3.put("enlarge", new TableInfo.Column("enlarge", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap3, "fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("Label", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(database, "Label");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Label(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.LabelDb).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                // Person mixes nullable text columns with NOT NULL numeric ones. age is expected
                // as REAL here, unlike Face.age, which is INTEGER, so the two tables must not be
                // compared as if they had the same layout.
                HashMap hashMap4 = new HashMap(8);
                hashMap4.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, 1));
                hashMap4.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                hashMap4.put("age", new TableInfo.Column("age", "REAL", true, 0, null, 1));
                hashMap4.put("ageUpdateTime", new TableInfo.Column("ageUpdateTime", "INTEGER", true, 0, null, 1));
                hashMap4.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0, null, 1));
                hashMap4.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, 1));
                hashMap4.put("hourDistribution", new TableInfo.Column("hourDistribution", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap4, "cityDistribution", new TableInfo.Column("cityDistribution", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("Person", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(database, "Person");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("Person(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonDb).\n Expected:\n", tableInfo4, "\n Found:\n", read4));
                }
                // PersonRelation keeps its AUTOINCREMENT _id as the key, and its uniqueness on
                // (source, target) is checked through the index set below rather than through the
                // key.
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap5.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                hashMap5.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
                HashSet hashSet9 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap5, "close", new TableInfo.Column("close", "REAL", true, 0, null, 1), 0);
                HashSet hashSet10 = new HashSet(1);
                hashSet10.add(new TableInfo.Index("index_PersonRelation_source_target", true, Arrays.asList("source", "target")));
                TableInfo tableInfo5 = new TableInfo("PersonRelation", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(database, "PersonRelation");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PersonRelation(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonRelationDb).\n Expected:\n", tableInfo5, "\n Found:\n", read5));
                }
                HashMap hashMap6 = new HashMap(6);
                // A key position of 1 on sourcePerson and 2 on targetPerson describes the
                // composite PRIMARY KEY(sourcePerson, targetPerson). Swapping the positions would
                // make the on-disk key look different and fail validation.
                hashMap6.put("sourcePerson", new TableInfo.Column("sourcePerson", "TEXT", true, 1, null, 1));
                hashMap6.put("targetPerson", new TableInfo.Column("targetPerson", "TEXT", true, 2, null, 1));
                hashMap6.put("concurrentNum", new TableInfo.Column("concurrentNum", "INTEGER", true, 0, null, 1));
                hashMap6.put("hourDistribution", new TableInfo.Column("hourDistribution", "TEXT", false, 0, null, 1));
                hashMap6.put("faceDistance", new TableInfo.Column("faceDistance", "REAL", true, 0, null, 1));
                HashSet hashSet11 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap6, "cityDistribution", new TableInfo.Column("cityDistribution", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("PersonConcurrent", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(database, "PersonConcurrent");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PersonConcurrent(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonConcurrentDb).\n Expected:\n", tableInfo6, "\n Found:\n", read6));
                }
                // PhotoBehaviorData is keyed by hash at position 1. localId and path are the only
                // nullable columns, which matches the CREATE statement.
                HashMap hashMap7 = new HashMap(11);
                hashMap7.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap7.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, 1));
                hashMap7.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap7.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, 1));
                hashMap7.put("share", new TableInfo.Column("share", "INTEGER", true, 0, null, 1));
                hashMap7.put("expo", new TableInfo.Column("expo", "INTEGER", true, 0, null, 1));
                hashMap7.put("expoEffective", new TableInfo.Column("expoEffective", "INTEGER", true, 0, null, 1));
                hashMap7.put("enlarge", new TableInfo.Column("enlarge", "INTEGER", true, 0, null, 1));
                hashMap7.put("lastExpo", new TableInfo.Column("lastExpo", "INTEGER", true, 0, null, 1));
                hashMap7.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, 1));
                HashSet hashSet13 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap7, "beautyScore", new TableInfo.Column("beautyScore", "REAL", true, 0, null, 1), 0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("PhotoBehaviorData", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(database, "PhotoBehaviorData");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoBehaviorData(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoBehaviorDataDb).\n Expected:\n", tableInfo7, "\n Found:\n", read7));
                }
                // PhotoData has 27 columns, so the map is sized to 27. isFront, isHome, isCompany
                // and isHomeCity are nullable INTEGER columns, while the aoi columns, width and
                // height are NOT NULL.
                HashMap hashMap8 = new HashMap(27);
                hashMap8.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap8.put("hash", new TableInfo.Column("hash", "TEXT", true, 1, null, 1));
                hashMap8.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap8.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                hashMap8.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, 1));
                hashMap8.put("dateTaken", new TableInfo.Column("dateTaken", "INTEGER", true, 0, null, 1));
                hashMap8.put("isFront", new TableInfo.Column("isFront", "INTEGER", false, 0, null, 1));
                hashMap8.put("locationKey", new TableInfo.Column("locationKey", "INTEGER", true, 0, null, 1));
                hashMap8.put("bucketDisplayName", new TableInfo.Column("bucketDisplayName", "TEXT", false, 0, null, 1));
                hashMap8.put("holiday", new TableInfo.Column("holiday", "INTEGER", true, 0, null, 1));
                hashMap8.put("beautyScore", new TableInfo.Column("beautyScore", "REAL", true, 0, null, 1));
                hashMap8.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                hashMap8.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                hashMap8.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                hashMap8.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                hashMap8.put("isHome", new TableInfo.Column("isHome", "INTEGER", false, 0, null, 1));
                hashMap8.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", false, 0, null, 1));
                hashMap8.put("isHomeCity", new TableInfo.Column("isHomeCity", "INTEGER", false, 0, null, 1));
                hashMap8.put("aoiName", new TableInfo.Column("aoiName", "TEXT", false, 0, null, 1));
                hashMap8.put("aoiId", new TableInfo.Column("aoiId", "INTEGER", true, 0, null, 1));
                hashMap8.put("aoiLevel1", new TableInfo.Column("aoiLevel1", "INTEGER", true, 0, null, 1));
                hashMap8.put("aoiLevel2", new TableInfo.Column("aoiLevel2", "INTEGER", true, 0, null, 1));
                hashMap8.put("aoiLevel3", new TableInfo.Column("aoiLevel3", "INTEGER", true, 0, null, 1));
                hashMap8.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap8.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap8.put("vector", new TableInfo.Column("vector", "TEXT", false, 0, null, 1));
                HashSet hashSet15 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap8, "extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("PhotoData", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(database, "PhotoData");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoData(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoDataDb).\n Expected:\n", tableInfo8, "\n Found:\n", read8));
                }
                // PhotoLabelConnect is validated with both its _id key and the unique (hash,
                // labelId) index. Dropping the index on disk fails validation even if every column
                // matches.
                HashMap hashMap9 = new HashMap(6);
                hashMap9.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap9.put("localId", new TableInfo.Column("localId", "TEXT", false, 0, null, 1));
                hashMap9.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
                hashMap9.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap9.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 0, null, 1));
                HashSet hashSet17 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap9, "conf", new TableInfo.Column("conf", "REAL", true, 0, null, 1), 0);
                HashSet hashSet18 = new HashSet(1);
                hashSet18.add(new TableInfo.Index("index_PhotoLabelConnect_hash_labelId", true, Arrays.asList("hash", "labelId")));
                TableInfo tableInfo9 = new TableInfo("PhotoLabelConnect", hashMap9, hashSet17, hashSet18);
                TableInfo read9 = TableInfo.read(database, "PhotoLabelConnect");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("PhotoLabelConnect(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PhotoLabelConnectDb).\n Expected:\n", tableInfo9, "\n Found:\n", read9));
                }
                // SocialGroup keeps its column names exactly as declared in the CREATE statement,
                // tageIds included. The expected name must equal the on-disk name character for
                // character.
                HashMap hashMap10 = new HashMap(5);
                hashMap10.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap10.put("groupType", new TableInfo.Column("groupType", "TEXT", false, 0, null, 1));
                hashMap10.put("closure", new TableInfo.Column("closure", "REAL", true, 0, null, 1));
                hashMap10.put("tageIds", new TableInfo.Column("tageIds", "TEXT", false, 0, null, 1));
                HashSet hashSet19 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap10, "coreTagId", new TableInfo.Column("coreTagId", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("SocialGroup", hashMap10, hashSet19, hashSet20);
                TableInfo read10 = TableInfo.read(database, "SocialGroup");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("SocialGroup(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.SocialGroupDb).\n Expected:\n", tableInfo10, "\n Found:\n", read10));
                }
                // StoryItemResult requires resultId and storageTime to be non-null. Every other
                // field, isRecommendation included, is nullable text.
                HashMap hashMap11 = new HashMap(13);
                hashMap11.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap11.put("resultId", new TableInfo.Column("resultId", "TEXT", true, 0, null, 1));
                hashMap11.put("storyType", new TableInfo.Column("storyType", "TEXT", false, 0, null, 1));
                hashMap11.put("photoId", new TableInfo.Column("photoId", "TEXT", false, 0, null, 1));
                hashMap11.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0, null, 1));
                hashMap11.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap11.put("coverId", new TableInfo.Column("coverId", "TEXT", false, 0, null, 1));
                hashMap11.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, 1));
                hashMap11.put("isRecommendation", new TableInfo.Column("isRecommendation", "TEXT", false, 0, null, 1));
                hashMap11.put("storageTime", new TableInfo.Column("storageTime", "INTEGER", true, 0, null, 1));
                hashMap11.put("localeCountry", new TableInfo.Column("localeCountry", "TEXT", false, 0, null, 1));
                hashMap11.put("localeLanguage", new TableInfo.Column("localeLanguage", "TEXT", false, 0, null, 1));
                HashSet hashSet21 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap11, "titleVariable", new TableInfo.Column("titleVariable", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("StoryItemResult", hashMap11, hashSet21, hashSet22);
                TableInfo read11 = TableInfo.read(database, "StoryItemResult");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("StoryItemResult(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.StoryItemResultDb).\n Expected:\n", tableInfo11, "\n Found:\n", read11));
                }
                // CentralPerson has only two columns: the tagId key and a NOT NULL REAL rank.
                HashMap hashMap12 = new HashMap(2);
                hashMap12.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, 1));
                HashSet hashSet23 = SchemaUtils.putColumnAndCreateForeignKeys(hashMap12, "centralPersonRank", new TableInfo.Column("centralPersonRank", "REAL", true, 0, null, 1), 0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("CentralPerson", hashMap12, hashSet23, hashSet24);
                TableInfo read12 = TableInfo.read(database, "CentralPerson");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, TypedAdapter.concatTableInfo("CentralPerson(com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.CentralPersonDb).\n Expected:\n", tableInfo12, "\n Found:\n", read12));
                }
                // Reached only when all twelve tables matched. A true result lets the open
                // continue to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "facff9b3730afec5c2e28277f4a68f2e", "6978ff0992aefbdd81304351079033a9");
        // The helper configuration takes the context and database name from Room's configuration.
        // In Room a null name means an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // Setting roomOpenHelper as the callback is what routes SQLite's create, upgrade and open
        // events into the delegate above.
        builder.name(configuration.name).callback(roomOpenHelper);
        // The factory chosen in Room's builder decides which SQLite implementation actually opens
        // the file. This class only supplies the configuration.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * Double-checked lazy creation, the same pattern every getter below uses. The fast path
     * returns the cached DAO without locking, and only the first callers contend for the monitor.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PersonDao getPersonDao() {
        PersonDao personDao;
        // Reading the volatile field outside the lock is safe, because a non-null value was
        // written only after the DAO was fully constructed.
        if (this._personDao != null) {
            return this._personDao;
        }
        // Locks on the database object itself, so all twelve getters share one monitor. A slow DAO
        // constructor briefly blocks the other getters' first calls as well.
        synchronized (this) {
            // Re-checked under the lock: two threads that both saw null on the fast path end up
            // with the same instance, because only the first one to enter builds it.
            if (this._personDao == null) {
                this._personDao = new PersonDao_Impl(this);
            }
            // Copying into a local before leaving the block returns the instance seen under the
            // lock, without a second volatile read.
            personDao = this._personDao;
        }
        return personDao;
    }

    /**
     * Same lazy, once-only construction as getPersonDao, for the PersonConcurrent table DAO.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PersonConcurrentDao getPersonConcurrentDao() {
        PersonConcurrentDao personConcurrentDao;
        if (this._personConcurrentDao != null) {
            return this._personConcurrentDao;
        }
        synchronized (this) {
            // Construction happens at most once per database instance. A second database object
            // gets its own DAO.
            if (this._personConcurrentDao == null) {
                this._personConcurrentDao = new PersonConcurrentDao_Impl(this);
            }
            personConcurrentDao = this._personConcurrentDao;
        }
        return personConcurrentDao;
    }

    /**
     * Same double-checked pattern, building the DAO for PersonRelation rows.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PersonRelationDao getPersonRelationDao() {
        PersonRelationDao personRelationDao;
        if (this._personRelationDao != null) {
            return this._personRelationDao;
        }
        synchronized (this) {
            if (this._personRelationDao == null) {
                this._personRelationDao = new PersonRelationDao_Impl(this);
            }
            personRelationDao = this._personRelationDao;
        }
        return personRelationDao;
    }

    /**
     * Lazily builds the Label DAO under the shared lock on first use and returns the cached one
     * afterwards.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public LabelDao getLabelDao() {
        LabelDao labelDao;
        if (this._labelDao != null) {
            return this._labelDao;
        }
        synchronized (this) {
            if (this._labelDao == null) {
                this._labelDao = new LabelDao_Impl(this);
            }
            labelDao = this._labelDao;
        }
        return labelDao;
    }

    /**
     * Same once-only construction for the FaceTagInfo DAO.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public FaceTagInfoDao getFaceTagInfoDao() {
        FaceTagInfoDao faceTagInfoDao;
        if (this._faceTagInfoDao != null) {
            return this._faceTagInfoDao;
        }
        synchronized (this) {
            if (this._faceTagInfoDao == null) {
                this._faceTagInfoDao = new FaceTagInfoDao_Impl(this);
            }
            faceTagInfoDao = this._faceTagInfoDao;
        }
        return faceTagInfoDao;
    }

    /**
     * Same pattern for the Face DAO. Callers on different threads all receive one shared instance.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public FaceDao getFaceDao() {
        FaceDao faceDao;
        if (this._faceDao != null) {
            return this._faceDao;
        }
        synchronized (this) {
            if (this._faceDao == null) {
                this._faceDao = new FaceDao_Impl(this);
            }
            faceDao = this._faceDao;
        }
        return faceDao;
    }

    /**
     * Same once-only construction for the PhotoBehaviorData DAO.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PhotoBehaviorDataDao getPhotoBehaviorDataDao() {
        PhotoBehaviorDataDao photoBehaviorDataDao;
        if (this._photoBehaviorDataDao != null) {
            return this._photoBehaviorDataDao;
        }
        synchronized (this) {
            if (this._photoBehaviorDataDao == null) {
                this._photoBehaviorDataDao = new PhotoBehaviorDataDao_Impl(this);
            }
            photoBehaviorDataDao = this._photoBehaviorDataDao;
        }
        return photoBehaviorDataDao;
    }

    /**
     * Same double-checked construction for the PhotoData DAO.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PhotoDataDao getPhotoDataDao() {
        PhotoDataDao photoDataDao;
        if (this._photoDataDao != null) {
            return this._photoDataDao;
        }
        synchronized (this) {
            if (this._photoDataDao == null) {
                this._photoDataDao = new PhotoDataDao_Impl(this);
            }
            photoDataDao = this._photoDataDao;
        }
        return photoDataDao;
    }

    /**
     * Same pattern for the DAO over PhotoLabelConnect links.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public PhotoLabelConnectDao getPhotoLabelConnectDao() {
        PhotoLabelConnectDao photoLabelConnectDao;
        if (this._photoLabelConnectDao != null) {
            return this._photoLabelConnectDao;
        }
        synchronized (this) {
            if (this._photoLabelConnectDao == null) {
                this._photoLabelConnectDao = new PhotoLabelConnectDao_Impl(this);
            }
            photoLabelConnectDao = this._photoLabelConnectDao;
        }
        return photoLabelConnectDao;
    }

    /**
     * Same once-only construction for the SocialGroup DAO.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public SocialGroupDao getSocialGroupDao() {
        SocialGroupDao socialGroupDao;
        if (this._socialGroupDao != null) {
            return this._socialGroupDao;
        }
        synchronized (this) {
            if (this._socialGroupDao == null) {
                this._socialGroupDao = new SocialGroupDao_Impl(this);
            }
            socialGroupDao = this._socialGroupDao;
        }
        return socialGroupDao;
    }

    /**
     * Same pattern, but the instance built is StoryItemResultDao_StoryDatabaseManager_Impl rather
     * than a class named after the DAO alone.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public StoryItemResultDao getStoryItemResultDao() {
        StoryItemResultDao storyItemResultDao;
        if (this._storyItemResultDao != null) {
            return this._storyItemResultDao;
        }
        synchronized (this) {
            if (this._storyItemResultDao == null) {
                this._storyItemResultDao = new StoryItemResultDao_StoryDatabaseManager_Impl(this);
            }
            storyItemResultDao = this._storyItemResultDao;
        }
        return storyItemResultDao;
    }

    /**
     * Last getter, with the same double-checked construction, building the DAO for CentralPerson
     * ranks.
     */
    @Override // com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager
    public CentralPersonDao getCentralPersonDao() {
        CentralPersonDao centralPersonDao;
        if (this._centralPersonDao != null) {
            return this._centralPersonDao;
        }
        synchronized (this) {
            if (this._centralPersonDao == null) {
                this._centralPersonDao = new CentralPersonDao_Impl(this);
            }
            centralPersonDao = this._centralPersonDao;
        }
        return centralPersonDao;
    }
}
