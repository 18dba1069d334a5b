/*
 * Three Room Migration constants move the downloadinfo table step by step from version 1 to
 * version 4. The first step only adds a useWifiOnly column. The later two rebuild the table in
 * four ordered steps: create downloadinfo_temp, copy the rows, drop downloadinfo, then rename the
 * temp table into its place. The 3 to 4 step also rewrites the params and headers blobs as Base64
 * of JSON text through blobToJson. It also fills three new time columns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

/**
 * Room migrations for downloadinfo. Each step catches its own errors so the later steps still run,
 * except a failed copy of the old rows, which aborts the migration so the old table is kept.
 */
public class DatabaseMigrations {

    /**
     * Uses DownloadDbHelper's simple class name, so migration log lines appear under that helper's
     * tag.
     */
    private static final String tag = DownloadDbHelper.class.getSimpleName();

    static String getTag() {
        return tag;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // An SQLiteException here is only logged and not rethrown, so Room still records
                // the move to version 2.
                database.execSQL("ALTER TABLE 'downloadinfo' ADD 'useWifiOnly' INTEGER DEFAULT 0;");
                DownloadFileLog.d(getTag(), "upgrade db from version 1 to 2 success!");
            } catch (SQLiteException e) {
                DownloadFileLog.e(getTag(), "upgrade db from version 1 to 2 faild, due to " + e.getMessage());
            }
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2,3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建临时表
            try {
                // The new table makes userID and taskID NOT NULL and together the primary key. IF
                // NOT EXISTS keeps any table already named downloadinfo_temp as it is.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'downloadinfo_temp' ('params' BLOB, 'headers' BLOB, 'userID' TEXT  NOT NULL, 'taskID' TEXT NOT NULL, 'url' TEXT, 'filePath' TEXT, 'fileName' TEXT, 'fileSize' INTEGER NOT NULL, 'downloadSize' INTEGER NOT NULL, 'useWifiOnly' INTEGER NOT NULL, PRIMARY KEY('userID','taskID'))");
                DownloadFileLog.d(getTag(), "createTempTable success!");
            } catch (SQLiteException e) {
                DownloadFileLog.e(getTag(), "createTempTable failed" + e.getMessage());
            }
            // 转存老数据
            try {
                // Explicit column lists on both sides keep values matched despite the different
                // column order. OR IGNORE skips a row with a NULL key or a repeated (userID, taskID)
                // pair, so the other rows are still copied.
                database.execSQL("INSERT OR IGNORE INTO downloadinfo_temp (userID, taskID, params, headers, url, filePath, fileName, fileSize, downloadSize, useWifiOnly) SELECT userID, taskID, params, headers, url, filePath, fileName, fileSize, downloadSize, useWifiOnly FROM downloadinfo");
                DownloadFileLog.d(getTag(), "insertToTemp success!");
            } catch (SQLiteException e) {
                DownloadFileLog.e(getTag(), "insertToTemp failed" + e.getMessage());
                throw e;
            }
            // 删除老表
            try {
                // The old table must be gone before the rename below, because SQLite refuses to
                // rename a table onto a name that is still in use.
                database.execSQL("DROP TABLE downloadinfo");
                DownloadFileLog.d(getTag(), "drop downloadinfo success!");
            } catch (SQLiteException e) {
                DownloadFileLog.e(getTag(), "drop downloadinfo failed" + e.getMessage());
            }
            // 重命名临时表
            try {
                database.execSQL("ALTER TABLE downloadinfo_temp RENAME TO downloadinfo");
                DownloadFileLog.d(getTag(), "upgrade db from version 2 to 3 success!");
            } catch (SQLiteException e) {
                DownloadFileLog.e(getTag(), "upgrade db from version 2 to 3 failed" + e.getMessage());
            }
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3,4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建临时表
            try {
                // Changes params and headers from BLOB to TEXT and adds createTime, modifyTime and
                // completeTime, all NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'downloadinfo_temp' ('params' TEXT, 'headers' TEXT, 'userID' TEXT  NOT NULL, 'taskID' TEXT NOT NULL, 'url' TEXT, 'filePath' TEXT, 'fileName' TEXT, 'fileSize' INTEGER NOT NULL, 'downloadSize' INTEGER NOT NULL, 'useWifiOnly' INTEGER NOT NULL,'createTime' INTEGER NOT NULL, 'modifyTime' INTEGER NOT NULL,'completeTime' INTEGER NOT NULL, PRIMARY KEY('userID','taskID'))");
                DownloadFileLog.d(getTag(), "createTempTable success!");
            } catch (Exception e) {
                String s = getTag();
                ErrorLogger.logWithMessage(e, new StringBuilder("createTempTable failed"), s);
            }

            // 转存老数据
            Cursor query = database.query("SELECT * FROM downloadinfo");
            // Read once, so every copied row gets the same createTime and modifyTime.
            long currentTimeMillis = System.currentTimeMillis();
            try {
                database.beginTransaction();
                while (query.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // Each key reuses the old column's own name, so the value lands in the
                    // same-named column of the temp table. This holds even though createTime and
                    // the other new columns come later.
                    values.put(query.getColumnName(0), Base64Utils2.encodeBase64(blobToJson(query.getBlob(0))));
                    values.put(query.getColumnName(1), Base64Utils2.encodeBase64(blobToJson(query.getBlob(1))));
                    values.put(query.getColumnName(2), query.getString(2));
                    values.put(query.getColumnName(3), query.getString(3));
                    values.put(query.getColumnName(4), query.getString(4));
                    values.put(query.getColumnName(5), query.getString(5));
                    values.put(query.getColumnName(6), query.getString(6));
                    values.put(query.getColumnName(7), query.getInt(7));
                    values.put(query.getColumnName(8), query.getInt(8));
                    values.put(query.getColumnName(9), query.getInt(9));
                    values.put("createTime", currentTimeMillis);
                    values.put("modifyTime", currentTimeMillis);
                    // A row counts as complete only when downloadSize equals fileSize and is
                    // nonzero. For example, 500 of 500 gets the current time, while 300 of 500 and
                    // 0 of 0 both get 0.
                    if (query.getInt(8) == query.getInt(7) && query.getInt(8) != 0) {
                        values.put("completeTime", currentTimeMillis);
                    } else {
                        values.put("completeTime", 0);
                    }
                    // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a later row with the same (userID,
                    // taskID) overwrites an earlier one instead of failing.
                    database.insert("downloadinfo_temp", 5, values);
                }
                // Reached only after every row was inserted. If any insert throws, endTransaction
                // in the finally block rolls the whole copy back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing fails the migration after the finally block has ended the transaction
                // and closed the cursor, so the drop and rename are never reached.
                throw new RuntimeException(e);
            } finally {
                database.endTransaction();
                query.close();
            }
            DownloadFileLog.d(getTag(), "insertToTemp success!");

            // 删除老表
            try {
                database.execSQL("DROP TABLE downloadinfo");
                DownloadFileLog.d(getTag(), "drop downloadinfo success!");
            } catch (Exception e) {
                String s = getTag();
                ErrorLogger.logWithMessage(e, new StringBuilder("drop downloadinfo failed: "), s);
            }
            // 重命名临时表
            try {
                database.execSQL("ALTER TABLE downloadinfo_temp RENAME TO downloadinfo");
                DownloadFileLog.d(getTag(), "upgrade db from version 3 to 4 success!");
            } catch (Exception e) {
                String s = getTag();
                ErrorLogger.logWithMessage(e, new StringBuilder("upgrade db from version 3 to 4 failed: "), s);
            }
        }
    };

    /**
     * Turns a serialized string map into JSON object text for the TEXT columns. A null or
     * unreadable blob gives null, so the row keeps its other columns.
     */
    public static String blobToJson(byte[] blob) {
        Map<String, String> stringMap = blob == null ? null : MapSerializer.toMap(blob);
        // JSONObject keeps each entry as a string value, so a map of a to 1 becomes {"a":"1"}.
        return stringMap == null ? null : new JSONObject(stringMap).toString();
    }
}
