/*
 * Keeps tracking events in one SQLite table, each stamped with the wall-clock time it was saved.
 * getEvents reads every row and records the highest id returned. deleteEvent then removes rows up
 * to that id, so events saved after the read survive. The before-today pair filters by local
 * midnight instead and never touches that record. All public methods synchronize on this instance
 * and share lastReadId. Failures are logged, not thrown: reads return what was parsed and writes
 * are dropped.
 */
package com.hihonor.hm.tracking.kit.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.EventConfig;
import unnamed.EventStore2;
import unnamed.TrackingKitLog;

/**
 * The tracking kit's local event database (tracking_events.db): each event with its id, name,
 * custom data (as JSON) and when it was saved. DownloadTracker reports the days before today at
 * its next start and then deletes them.
 */
public class TrackingDatabaseStorage extends SQLiteOpenHelper implements EventStore2 {
    private static final String TAG = "TrackingDatabaseStorage";
    private static final String DB_NAME = "tracking_events.db";
    private static final String TABLE = "tracking_events";
    /**
     * Highest row id handed out by getEvents. -1 means nothing is pending, so deleteEvent does
     * nothing.
     */
    private long lastReadId = -1L;

    public TrackingDatabaseStorage(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are never reused, so a row inserted after a read always
        // has a larger id than lastReadId.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " event_id TEXT, event_name TEXT, custom_data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void saveEvent(EventConfig event) {
        if (event == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("event_id", event.getEventId());
            values.put("event_name", event.getEventName());
            Map<String, Object> data = event.getCustomData();
            // A null map is stored as SQL NULL, which toMap reads back as an empty map.
            values.put("custom_data", data == null ? null : new JSONObject(data).toString());
            // This is the save time, not when the event happened; the day-based filters compare
            // against it.
            values.put("time", System.currentTimeMillis());
            getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            TrackingKitLog.e(TAG, "saveEvent: " + e.getMessage());
        }
    }

    @Override
    public synchronized List<EventConfig> getEvents() {
        return query(null, null, true);
    }

    @Override
    public synchronized void deleteEvent() {
        if (lastReadId < 0) {
            return;
        }
        // For example, if getEvents returned ids 3 to 7, this deletes id<=7 while a row 8 saved in
        // between stays. The reset makes a second call a no-op until the next read.
        delete("id<=?", new String[]{String.valueOf(lastReadId)});
        lastReadId = -1L;
    }

    /** The events saved before today began (local time), oldest first. */
    public synchronized List<EventConfig> getEventsBeforeToday() {
        // remember is false, so this read neither sets nor clears the pending lastReadId.
        return query("time<?", new String[]{String.valueOf(startOfToday())}, false);
    }

    public synchronized void deleteEventsBeforeToday() {
        delete("time<?", new String[]{String.valueOf(startOfToday())});
    }

    private List<EventConfig> query(String where, String[] args, boolean remember) {
        List<EventConfig> events = new ArrayList<>();
        // Rows come in id order, oldest first. try-with-resources closes the cursor even when
        // parsing fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                String data = cursor.getString(cursor.getColumnIndexOrThrow("custom_data"));
                events.add(new EventConfig(cursor.getString(cursor.getColumnIndexOrThrow("event_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("event_name")), toMap(data)));
                if (remember) {
                    // max keeps an earlier, larger id if a previous read was never deleted. With a
                    // pending 9 and new reads of 1 to 4, lastReadId stays 9.
                    lastReadId = Math.max(lastReadId, id);
                }
            }
        } catch (Exception e) {
            TrackingKitLog.e(TAG, "query: " + e.getMessage());
        }
        return events;
    }

    private void delete(String where, String[] args) {
        try {
            getWritableDatabase().delete(TABLE, where, args);
        } catch (Exception e) {
            TrackingKitLog.e(TAG, "delete: " + e.getMessage());
        }
    }

    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values stay as org.json types, so a nested object remains a JSONObject and a
                // JSON null becomes JSONObject.NULL.
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            // An unparsable string fails in the constructor, so the result is an empty map.
            TrackingKitLog.e(TAG, "toMap: " + e.getMessage());
        }
        return map;
    }

    /**
     * Midnight in the device's default time zone. At 15:30 this returns today's 00:00:00.000, so
     * an event saved yesterday at 23:59 counts as before today.
     */
    private static long startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
