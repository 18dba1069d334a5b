/*
 * Creates and migrates the SQLite database holding download records, config entries, module, theme
 * and font info, and sign records. getInstance builds one shared helper after the
 * StorageContextUtils move calls. SQLiteOpenHelper then calls onCreate for a new database,
 * onUpgrade for an older stored version, or onDowngrade for a newer one. onUpgrade runs cumulative
 * per-version steps that add columns inside nested transactions and fall back to dropping and
 * rebuilding a table when its ALTER fails. The create methods hold the full current layout, so
 * they and the upgrade steps must change together.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hihonor.android.thememanager.common.ModuleInfo.ModuleInitializer;
import com.hihonor.android.thememanager.downloader.MigrateTo28;

public class ThemeDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Handed to SQLiteOpenHelper: a stored version below 33 leads to onUpgrade, one above it to
     * onDowngrade. Raising it needs a new step in onUpgrade and the new columns in the matching
     * create method.
     */
    private static final int DATABASE_VERSION = 33;

    /**
     * Names the database file passed to the constructor and to both move calls; the download
     * table's SQL uses the same text as a separate literal.
     */
    private static final String DATABASE_NAME = "themedb";

    /**
     * Shared helper, created lazily and only under the synchronized getInstance.
     */
    private static ThemeDatabaseHelper instance;

    private final Context context;

    /**
     * Public, so a caller can open any name and version directly, skipping the singleton and the
     * file moves in getInstance.
     */
    public ThemeDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
        LogHelper.logWithVersion(version, "ThemeDatabaseHelper version=", "ThemeDatabaseHelper");
    }

    /**
     * The first call fixes the context, name and version; later calls return the same helper and
     * ignore their argument. The application context is preferred so the long-lived singleton does
     * not keep an Activity alive. The two move calls run once, before the helper exists.
     */
    public static synchronized ThemeDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }
            StorageContextUtils.moveDataBaseToDe(context, DATABASE_NAME);
            StorageContextUtils.moveDataBase(context, DATABASE_NAME);
            instance = new ThemeDatabaseHelper(context, DATABASE_NAME, DATABASE_VERSION);
        }
        return instance;
    }

    /**
     * Constant result; this class keeps no move status.
     */
    public boolean getIsMoveInnerSuccess() {
        return true;
    }

    public boolean getIsMoveOuterSuccess() {
        return true;
    }

    /**
     * The statement already has every column that steps 22, 31 and 32 add, so a new database and a
     * fully upgraded one end with the same columns. Without IF NOT EXISTS, running it while the
     * table exists fails. Errors are only logged, so a failed create leaves the table missing
     * without telling the caller.
     */
    private void createDownloadInfoTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE themedb (_id INTEGER PRIMARY KEY,Title TEXT,CNTitle TEXT,name TEXT,url TEXT,"
                    + "jsonPath TEXT,status INTEGER,download_id INTEGER,version TEXT,service_id INTEGER,"
                    + "startTime INTEGER,type INTEGER,moduleinfo_type TEXT,userToken TEXT,deviceType TEXT,"
                    + "productId TEXT,current_size INTEGER,total_size INTEGER,price TEXT,retry_count INTEGER,"
                    + "file_path TEXT,allow_network_type INTEGER,hitopid TEXT, hashcode TEXT, "
                    + "localResourceFlag INTEGER,associationId TEXT,defaultTitle TEXT,designer TEXT, "
                    + "spare_one TEXT,spare_two TEXT,spare_three TEXT,spare_four TEXT,spare_five TEXT,"
                    + "time_limit_incentive_info TEXT);");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateDownloadInfoTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateDownloadInfoTable Exception! ");
        }
    }

    /**
     * No upgrade step alters this table, so its layout is the same at every version.
     */
    private void createThemeConfigTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE config (_id INTEGER PRIMARY KEY,name TEXT,value TEXT,type INTEGER);");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "createThemeConfigTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "createThemeConfigTable Exception! ");
        }
    }

    /**
     * With ifNotExists true, the same statement serves both a fresh database and step 25, where
     * the table may already exist. Both shown callers pass true.
     */
    private void createSignRecordTable(SQLiteDatabase db, boolean ifNotExists) {
        StringBuilder nullColumn = new StringBuilder();
        if (ifNotExists) {
            nullColumn.append("IF NOT EXISTS ");
        }
        try {
            db.execSQL("CREATE TABLE " + nullColumn
                    + "sign_record (id INTEGER PRIMARY KEY AUTOINCREMENT ,user_id TEXT,agr_type INTEGER NOT NULL ,"
                    + "country TEXT,language TEXT,version INTEGER NOT NULL,sign_time INTEGER NOT NULL,"
                    + "is_agree INTEGER NOT NULL,latest_version INTEGER NOT NULL,need_sign INTEGER NOT NULL,"
                    + "upload_result INTEGER NOT NULL,update_time INTEGER NOT NULL,branch_id TEXT NOT NULL ); ");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateSignRecordTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateSignRecordTable Exception! ");
        }
    }

    /**
     * ModuleInitializer.init runs only after the CREATE succeeds, because an exception jumps
     * straight to the catch. module_name is unique, so a second row with the same name is
     * rejected.
     */
    private void createModuleInfoTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE moduleInfo (_id INTEGER PRIMARY KEY,module_name TEXT unique,"
                    + "module_name_id INTEGER,module_type INTEGER,display_name_en TEXT,display_name_zh TEXT,"
                    + "preview_path TEXT,status INTEGER);");
            ModuleInitializer.init(db);
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateModuleInfoTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateModuleInfoTable Exception! ");
        }
    }

    /**
     * Holds the columns that steps 24, 26, 27, 29 and 30 add, so a rebuilt themeInfo already
     * matches version 33.
     */
    private void createThemeInfoTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE themeInfo (_id INTEGER PRIMARY KEY,title TEXT,cn_title TEXT,author TEXT,"
                    + "designer TEXT,screen TEXT,os_version TEXT,font TEXT,cn_font TEXT,brief_info TEXT,"
                    + "type INTEGER,order_key INTEGER,modify_time INTEGER,version TEXT,status INTEGER,"
                    + "package_path TEXT,package_type TEXT,package_name TEXT,transition TEXT,log TEXT,"
                    + "origin TEXT,service_id INTEGER,hitop_id TEXT,spare_one TEXT,spare_two TEXT,"
                    + "spare_three TEXT,spare_four TEXT,spare_five TEXT,extra TEXT,widgetInfo TEXT,"
                    + "containWidget INTEGER,aodType TEXT,time_limit_incentive_info TEXT,"
                    + "isSupportUserCustom TEXT);");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateThemeInfoTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateThemeInfoTable Exception! ");
        }
    }

    /**
     * Already includes time_limit_incentive_info from step 33.
     */
    private void createFontInfoTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE fontInfo (_id INTEGER PRIMARY KEY,title TEXT,cn_title TEXT,author TEXT,"
                    + "designer TEXT,brief_info TEXT,type INTEGER,modify_time INTEGER,version TEXT,"
                    + "status INTEGER,service_id INTEGER,package_path TEXT,font_icon_path TEXT,"
                    + "font_preview_path TEXT,package_type TEXT,package_name TEXT,log TEXT,origin TEXT,"
                    + "jsom_file_path TEXT,language TEXT,language_names TEXT,hitop_id TEXT,spare_one TEXT,"
                    + "spare_two TEXT,spare_three TEXT,spare_four TEXT,spare_five TEXT,"
                    + "time_limit_incentive_info TEXT);");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateFontInfoTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelpercreateFontInfoTable Exception! ");
        }
    }

    /**
     * Each create catches its own errors, so one failing table does not stop the others from being
     * built.
     */
    private void createAllTable(SQLiteDatabase db) {
        createDownloadInfoTable(db);
        createThemeConfigTable(db);
        createModuleInfoTable(db);
        createThemeInfoTable(db);
        createFontInfoTable(db);
        createSignRecordTable(db, true);
    }

    /**
     * Unlike dropTable, this has no whitelist or catch: it also drops sign_record, and a failing
     * DROP propagates out of onDowngrade.
     */
    private void dropAllTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS themedb");
        db.execSQL("DROP TABLE IF EXISTS config");
        db.execSQL("DROP TABLE IF EXISTS moduleInfo");
        db.execSQL("DROP TABLE IF EXISTS themeInfo");
        db.execSQL("DROP TABLE IF EXISTS fontInfo");
        db.execSQL("DROP TABLE IF EXISTS sign_record");
    }

    /**
     * A null or empty name returns early. Only names accepted by isWhiteList reach the
     * concatenated SQL, so just the five fixed DROP statements can run. sign_record is not listed,
     * so asking to drop it here does nothing.
     */
    private void dropTable(SQLiteDatabase db, String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }

        if (!isWhiteList(tableName)) {
            return;
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperdropTable SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperdropTable Exception! ");
        }
    }

    private boolean isWhiteList(String tableName) {
        return "fontInfo".equals(tableName) || "themedb".equals(tableName)
                || "config".equals(tableName) || "moduleInfo".equals(tableName)
                || "themeInfo".equals(tableName);
    }

    private void alterTableName(SQLiteDatabase db, String oldTableName, String newTableName) {
        if (TextUtils.isEmpty(oldTableName) || TextUtils.isEmpty(newTableName)) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE " + oldTableName + " RENAME TO " + newTableName);
        } catch (SQLException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperalterTableName SQLException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperalterTableName Exception! ");
        }
    }

    /**
     * onCreate
     *
     * @param db The {@link SQLiteDatabase} to use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil2.info("ThemeDatabaseHelper", "onCreate");
        // After onCreate, SQLiteOpenHelper records the version as 33, so no upgrade step runs on a
        // new database.
        createAllTable(db);
    }

    /**
     * @param db         The {@link SQLiteDatabase} to use.
     * @param oldVersion oldVersion
     * @param newVersion newVersion
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogFormatter.logPair("onDowngrade oldVersion  : ", oldVersion, ", newVersion : ", newVersion,
                "ThemeDatabaseHelper");
        // All data is lost. For example, a version-34 database opened here has all six tables
        // dropped and rebuilt empty with the version-33 layout.
        dropAllTable(db);
        createAllTable(db);
    }

    /**
     * onUpgrade
     *
     * @param db         db
     * @param oldVersion oldVersion
     * @param newVersion newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogFormatter.logPair("onUpgrade oldVersion : ", oldVersion, ", newVersion : ", newVersion,
                "ThemeDatabaseHelper");
        // Steps are cumulative and run in ascending order. Example: a version-23 database runs
        // every step from 24 to 33.
        if (oldVersion < 22) {
            // A database below 22 starts here and runs every later step except the version-27
            // migration below.
            updateDownloadInfoTo22(db);
        }
        if (oldVersion < 24) {
            updateThemeInfoTo24(db);
        }
        if (oldVersion < 25) {
            updateSignRecordInfoTo25(db);
        }
        if (oldVersion < 26) {
            updateThemeInfoTo26(db);
        }
        if (oldVersion < 27) {
            updateThemeInfoTo27(db);
        }
        // This is an equality check, so only a database stored at exactly 27 runs MigrateTo28. A
        // database at 26 or lower runs steps 22 to 27 above but skips this migration.
        if (oldVersion == 27) {
            MigrateTo28.migrate(context, db, oldVersion, newVersion);
        }
        if (oldVersion < 29) {
            // A version-28 database starts here and runs steps 29 through 33 only.
            updateThemeInfoTo29(db);
        }
        if (oldVersion < 30) {
            updateThemeInfoTo30(db);
        }
        if (oldVersion < 31) {
            updateDownloadInfoTo31(db);
        }
        if (oldVersion < 32) {
            updateDownloadInfoTo32(db);
        }
        if (oldVersion < 33) {
            updateFontInfoTo33(db);
        }
    }

    /**
     * Pattern shared by the ALTER steps: the ALTER runs in a nested transaction. If it throws, the
     * table is dropped and rebuilt empty with the current layout, losing its rows. Success is
     * marked in both cases so the rebuild commits; SQLiteOpenHelper runs onUpgrade in its own
     * transaction, and ending a nested one without success would roll back that outer transaction.
     */
    private void updateDownloadInfoTo22(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE themedb ADD COLUMN designer TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo21 IllegalArgumentException! ");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo21 Exception!");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        }
        try {
            // setTransactionSuccessful throws IllegalStateException when no transaction is open or
            // success was already marked. That is only logged, and endTransaction below still
            // runs.
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo21 IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo21 Exception! ");
        }
        db.endTransaction();
    }

    /**
     * Adds extra to themeInfo. On failure the rebuilt table already has the columns of steps 26 to
     * 30, so those ALTERs then fail and trigger their own rebuilds.
     */
    private void updateThemeInfoTo24(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN extra TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateThemeInfoTo24 IllegalArgumentException! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateThemeInfoTo24 Exception! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateThemeInfoTo24 IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateThemeInfoTo24 Exception! ");
        }
        db.endTransaction();
    }

    /**
     * Unlike the other steps, there is no drop fallback. createSignRecordTable logs its own SQL
     * errors and does nothing when the table exists, so these catches only see failures of the
     * transaction calls. endTransaction sits inside the try, so it runs only when the calls before
     * it complete.
     */
    private void updateSignRecordInfoTo25(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            createSignRecordTable(db, true);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo25 createSignRecordTable IllegalArgumentException: " + e.getMessage());
        } catch (Exception e) {
            ExceptionLogHelper.logWithMessage(e,
                    new StringBuilder("updateThemeInfoTo25 createSignRecordTable Exception: "), "ThemeDatabaseHelper");
        }
    }

    /**
     * Both ALTERs share one transaction and one fallback. If the second fails after the first
     * succeeded, the table is still dropped, and the rebuild has both columns anyway.
     */
    private void updateThemeInfoTo26(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo26 --- begin");
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN widgetInfo TEXT ");
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN containWidget INTEGER ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo26 execSQL IllegalArgumentException! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo26 execSQL Exception! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo26 setTransactionSuccessful IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo26 setTransactionSuccessful Exception! ");
        }
        LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo26 --- end");
        db.endTransaction();
    }

    /**
     * Adds aodType. A database at 26 gets this column here but then skips MigrateTo28, which needs
     * oldVersion to be exactly 27.
     */
    private void updateThemeInfoTo27(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo27 --- begin");
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN aodType TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo27 execSQL IllegalArgumentException! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo27 execSQL Exception! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo27 setTransactionSuccessful IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo27 setTransactionSuccessful Exception! ");
        }
        LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo27 --- end");
        db.endTransaction();
    }

    /**
     * Adds time_limit_incentive_info to themeInfo; the download and font tables get the same
     * column in steps 32 and 33.
     */
    private void updateThemeInfoTo29(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo29 --- begin");
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN time_limit_incentive_info TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo29 execSQL IllegalArgumentException! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo29 execSQL Exception! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo29 setTransactionSuccessful IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo29 setTransactionSuccessful Exception! ");
        }
        LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo29 --- end");
        db.endTransaction();
    }

    private void updateThemeInfoTo30(SQLiteDatabase db) {
        // Here beginTransaction sits inside the try, so a failure to begin is handled like an
        // ALTER failure and leads to the drop and rebuild.
        try {
            db.beginTransaction();
            LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo30 --- begin");
            db.execSQL("ALTER TABLE themeInfo ADD COLUMN isSupportUserCustom TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo30 execSQL IllegalArgumentException! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo30 execSQL Exception! ");
            dropTable(db, "themeInfo");
            createThemeInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo30 setTransactionSuccessful IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "updateThemeInfoTo30 setTransactionSuccessful Exception! ");
        }
        LogUtil2.info("ThemeDatabaseHelper", "updateThemeInfoTo30 --- end");
        db.endTransaction();
    }

    /**
     * Any one of the three ALTERs failing rebuilds the table with all three columns, plus designer
     * and time_limit_incentive_info, so the columns already added are kept in the new layout.
     */
    private void updateDownloadInfoTo31(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE themedb ADD COLUMN localResourceFlag INTEGER ");
            db.execSQL("ALTER TABLE themedb ADD COLUMN associationId TEXT ");
            db.execSQL("ALTER TABLE themedb ADD COLUMN defaultTitle TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo31 IllegalArgumentException! ");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo31 Exception!");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo31 IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo31 Exception! ");
        }
        db.endTransaction();
    }

    /**
     * Runs for any database below 32, including one whose download table steps 22 or 31 just
     * rebuilt. In that case this ALTER hits an existing column and triggers another rebuild.
     */
    private void updateDownloadInfoTo32(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE themedb ADD COLUMN time_limit_incentive_info TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo32 IllegalArgumentException! ");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo32 Exception!");
            dropTable(db, "themedb");
            createDownloadInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo32 IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateDownloadInfoTo32 Exception! ");
        }
        db.endTransaction();
    }

    /**
     * Last step, matching DATABASE_VERSION 33. A step for version 34 would go after this call in
     * onUpgrade, with its column added to the create method too.
     */
    private void updateFontInfoTo33(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE fontInfo ADD COLUMN time_limit_incentive_info TEXT ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateFontInfoTo33 IllegalArgumentException! ");
            dropTable(db, "fontInfo");
            createFontInfoTable(db);
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateFontInfoTo33 Exception!");
            dropTable(db, "fontInfo");
            createFontInfoTable(db);
        }
        try {
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateFontInfoTo33 IllegalStateException! ");
        } catch (Exception e) {
            LogUtil2.error("ThemeDatabaseHelper", "ThemeDatabaseHelperupdateFontInfoTo33 Exception! ");
        }
        db.endTransaction();
    }
}
