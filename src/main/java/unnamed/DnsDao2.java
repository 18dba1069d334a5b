/*
 * Persists DNS lookup results in a single SQLite table, one DnsData per row, through one shared
 * instance. open() must succeed before the other methods can read or write. Until then, or after
 * close(), the query, update and insertOrUpdate methods log and return empty or do nothing, while
 * clean, delete and insert end in their catch blocks. Writes flatten each record's IP list into
 * one semicolon-joined column, and both query methods split it back and flag every rebuilt record
 * as cached. Failures are logged rather than thrown, except exceptions from getWritableDatabase
 * other than the can't-open one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DnsDao存储层，负责存储DnsData。
 *
 * @see DnsData
 */
public class DnsDao2 {
    /**
     * Eagerly created singleton; every caller shares the one database handle below.
     */
    private static final DnsDao2 INSTANCE = new DnsDao2();
    /**
     * Null until the first successful open(); close() leaves the closed object here, so isOpen()
     * checks are what tell a usable handle apart.
     */
    private SQLiteDatabase database;

    public static DnsDao2 getInstance() {
        return INSTANCE;
    }

    /**
     * 如果string为null, convert it to empty string.
     */
    @NonNull
    private String stringNonNull(@Nullable String string) {
        return string == null ? "" : string;
    }

    public void clean() {
        // If open() has never succeeded, database is null, and the resulting exception is caught
        // and logged below like any SQL error.
        try {
            if (database.isOpen()) {
                // Removes every row but keeps the table itself.
                database.execSQL("DELETE FROM dns_data");
            } else {
                DnsLogger.w("DnsDao", "clean: The database is closed. it should be open.");
            }
        } catch (Exception e) {
            DnsLogger.e("DnsDao", "clean: " + e.getMessage());
        }
    }

    /**
     * A later open() reopens this instance since the database is closed.
     */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Delete sql with host.
     */
    public void delete(String host) {
        try {
            if (database.isOpen()) {
                // Deletes all rows whose host equals the argument; a host with no row is a silent
                // no-op.
                database.delete("dns_data", "host=?", new String[] {host});
            } else {
                DnsLogger.w("DnsDao", "delete: The database is closed. it should be open.");
            }
        } catch (Exception e) {
            DnsLogger.e("DnsDao", "delete: " + e.getMessage());
        }
    }

    /**
     * Insert a DnsData.
     *
     * @see #insertOrUpdate(DnsData) If you are not sure if a {@code DnsData} has been saved
     */
    public void insert(@NonNull DnsData data) {
        // Unlike the other writers, this does not check the handle first; a null database ends in
        // the catch block.
        try {
            ContentValues cv = new ContentValues();
            cv.put("host", stringNonNull(data.getHost()));
            cv.put("ips", String.join(";", data.getIps()));
            cv.put("dns_type", data.getType());
            cv.put("ttl", data.getTtl());
            cv.put("dns_server_ip", stringNonNull(data.getServerIp()));
            cv.put("modify_time", data.getModifyTime());
            database.insert("dns_data", null, cv);
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "insert: " + e.getMessage());
        }
    }

    /**
     * Insert or update a DnsData.
     *
     * @see #insert(DnsData) It make sure that {@code DnsData} is the first time to save.
     */
    public void insertOrUpdate(@NonNull DnsData data) {
        if (database == null || !database.isOpen()) {
            DnsLogger.w("DnsDao", "insertOrUpdate: The database is null or closed. it should be open.");
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("host", stringNonNull(data.getHost()));
            cv.put("ips", String.join(";", data.getIps()));
            cv.put("dns_type", data.getType());
            cv.put("ttl", data.getTtl());
            cv.put("dns_server_ip", stringNonNull(data.getServerIp()));
            cv.put("modify_time", data.getModifyTime());
            // replace() issues INSERT OR REPLACE, so a row that conflicts on a unique constraint
            // is deleted and rewritten; it returns the new row ID, or -1 on error, which is only
            // logged.
            long index = database.replace("dns_data", null, cv);
            DnsLogger.d("DnsDao", "insertOrUpdate: index=" + index);
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "insert: " + e.getMessage());
        }
    }

    /**
     * synchronized plus the check below ensure the database is opened only when none is open. The
     * application context keeps the helper from holding an Activity.
     */
    public synchronized void open(@NonNull Context context) {
        // Opens only when there is no usable handle, so repeated calls while the database is open
        // are cheap no-ops.
        if (database == null || !database.isOpen()) {
            SQLiteOpenHelper helper = new DnsDatabaseHelper(context.getApplicationContext());
            try {
                // If this throws, database keeps its previous value, and a later open() call
                // tries again.
                database = helper.getWritableDatabase();
            } catch (SQLiteCantOpenDatabaseException e) {
                // Only this exception type is caught; other exceptions from getWritableDatabase
                // propagate to the caller.
                DnsLogger.e("DnsDao", "open: SQLiteCantOpenDatabaseException e = ", e);
            }
        } else {
            DnsLogger.d("DnsDao", "open: database is opened.");
        }
    }

    /**
     * Query the dns data by hosts.
     *
     * @param hosts the hosts query
     * @return the DnsData.
     */
    @NonNull
    public List<DnsData> query(@NonNull String... hosts) {
        if (database == null || !database.isOpen()) {
            DnsLogger.w("DnsDao", "queryAll: The database is null or closed. it should be open.");
            return Collections.emptyList();
        }
        // One ? per host keeps the host values as bound arguments rather than SQL text; for hosts
        // ("a.com", "b.com") the clause becomes host in(?,?).
        String[] placeholders = new String[hosts.length];
        Arrays.fill(placeholders, "?");
        // try-with-resources closes the cursor on every path, including the early returns and
        // exceptions.
        try (Cursor cursor = database.query("dns_data",
                new String[] {"host", "ips", "dns_type", "ttl", "dns_server_ip", "modify_time"},
                "host in(" + String.join(",", placeholders) + ")", hosts, null, null, null)) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<DnsData> results = new ArrayList<>();
            while (cursor.moveToNext()) {
                // An exception while reading any row discards all rows read so far, because the
                // catch below returns an empty list.
                DnsData.DnsDataBuilder builder = new DnsData.DnsDataBuilder(cursor.getString(cursor.getColumnIndex("host")));
                String ips = cursor.getString(cursor.getColumnIndex("ips"));
                if (ips != null && !ips.isEmpty()) {
                    builder.setIps(Arrays.asList(ips.split(";")));
                }
                builder.setType(cursor.getInt(cursor.getColumnIndex("dns_type")));
                builder.setTtl(cursor.getInt(cursor.getColumnIndex("ttl")));
                builder.setServerIp(cursor.getString(cursor.getColumnIndex("dns_server_ip")));
                builder.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
                // Every record built here is flagged as coming from the cache.
                builder.setFromCache(true);
                results.add(builder.build());
            }
            return results;
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "query: " + e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * Query all dns data.
     *
     * @return all dns data from database.
     */
    public List<DnsData> queryAll() {
        if (database == null || !database.isOpen()) {
            DnsLogger.w("DnsDao", "queryAll: The database is null or closed. it should be open.");
            return Collections.emptyList();
        }
        // Maps each row to a builder the same way query() does; columns are looked up by name, so
        // the column order of SELECT * does not matter.
        try (Cursor cursor = database.rawQuery("SELECT * FROM dns_data", null)) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<DnsData> results = new ArrayList<>();
            while (cursor.moveToNext()) {
                DnsData.DnsDataBuilder builder = new DnsData.DnsDataBuilder(cursor.getString(cursor.getColumnIndex("host")));
                String ips = cursor.getString(cursor.getColumnIndex("ips"));
                if (ips != null && !ips.isEmpty()) {
                    builder.setIps(Arrays.asList(ips.split(";")));
                }
                builder.setType(cursor.getInt(cursor.getColumnIndex("dns_type")));
                builder.setTtl(cursor.getInt(cursor.getColumnIndex("ttl")));
                builder.setServerIp(cursor.getString(cursor.getColumnIndex("dns_server_ip")));
                builder.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
                builder.setFromCache(true);
                results.add(builder.build());
            }
            return results;
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "queryAll: " + e.getMessage());
        }
        // Reached only after an exception inside the try block.
        return Collections.emptyList();
    }

    /**
     * Update DnsData.
     *
     * @param data the new data
     */
    public void update(@NonNull DnsData data) {
        if (database == null || !database.isOpen()) {
            DnsLogger.w("DnsDao", "update: The database is null or closed. it should be open.");
            return;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put("host", stringNonNull(data.getHost()));
            cv.put("ips", String.join(";", data.getIps()));
            cv.put("dns_type", data.getType());
            cv.put("ttl", data.getTtl());
            cv.put("dns_server_ip", stringNonNull(data.getServerIp()));
            cv.put("modify_time", data.getModifyTime());
            // Matches rows by host; when no row matches, nothing is written, unlike
            // insertOrUpdate, which would add one.
            database.update("dns_data", cv, "host=?", new String[] {data.getHost()});
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "update: " + e.getMessage());
        }
    }

    /**
     * Update the ips by host.
     *
     * @param host the host to update
     * @param ips all new ips
     */
    public void updateIps(@NonNull String host, @NonNull List<String> ips) {
        if (database == null || !database.isOpen()) {
            DnsLogger.w("DnsDao", "updateIps: The database is closed. it should be open first.");
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            // Only the ips column changes; the other fields, including modify_time, keep their
            // stored values.
            cv.put("ips", String.join(";", ips));
            database.update("dns_data", cv, "host=?", new String[] {host});
        } catch (Exception e) {
            DnsLogger.w("DnsDao", "update: " + e.getMessage());
        }
    }
}
