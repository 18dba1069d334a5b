/*
 * Stores report events (id, time, url) in the base_event_report table of the database from
 * GameGrowDbHelper and reads them back by time. Each public operation first makes sure the table
 * exists by calling createTable, guarded by the tableCreated flag. It then gets a writable or
 * readable database and returns -1 when none is available. Query and batch-delete failures are
 * logged and also sent as maintenance events tagged with sourceName, and a registered listener is
 * told after each insert.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public class EventReportTrackDao implements EventReportDao {
    private static final String TAG = "GWEventReportTrackDaoImpl";
    private Callback4 listener;
    /**
     * Set only after the create statement succeeds, so a failed creation is tried again by the
     * next operation. It is never reset to false.
     */
    private final AtomicBoolean tableCreated;

    private String sourceName;

    public EventReportTrackDao(String sourceName) {
        this.tableCreated = new AtomicBoolean(false);
        this.sourceName = sourceName;
    }

    @Override
    public int deleteById(long id) {
        if (!this.tableCreated.get()) {
            createTable();
        }

        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        } else {
            // Removes at most the row with this id and returns the number of rows removed, which
            // is 0 when none matches.
            return writableDatabase.delete("base_event_report", "id=?", new String[]{String.valueOf(id)});
        }
    }

    @Override
    public int deleteEvent(ReportEvent event) {
        if (!this.tableCreated.get()) {
            createTable();
        }

        // deleteById repeats the table check, so this method only adds the lookup of the event's
        // id.
        return deleteById(event.getId());
    }

    @Override
    public int deleteAll() {
        if (!this.tableCreated.get()) {
            createTable();
        }
        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        } else {
            // A null where-clause deletes every row, and the result is the number of rows removed.
            return writableDatabase.delete("base_event_report", null, null);
        }
    }

    @Override
    public int deleteEvents(List<ReportEvent> list) {
        if (!this.tableCreated.get()) {
            createTable();
        }
        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        } else {
            try {
                // All deletes share one transaction. If any delete throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // rolls back the deletes already done.
                writableDatabase.beginTransactionNonExclusive();
                for (ReportEvent event : list) {
                    writableDatabase.delete("base_event_report", "id=?", new String[]{event.getId() + ""});
                }

                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                AppLog.e(TAG, "delete exception:" + e.getMessage());
                LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
                eventData.put("message", e.getMessage() + "");
                eventData.put("data", GsonUtil.toJson(list));
                // The whole list, serialised with GsonUtil, goes into the report under "data".
                AttributionHaManager.get().reportMaintenanceEvent("886100000101", eventData, sourceName);
            } finally {
                writableDatabase.endTransaction();
            }

            // Returns 0 on both the committed path and the rolled-back path, so it does not report
            // how many rows were deleted.
            return 0;
        }
    }

    @Override
    public List<ReportEvent> queryEventsBefore(long time, int limit) {
        if (!this.tableCreated.get()) {
            createTable();
        }

        // Here the test is time<? and in queryEventsAfter it is time>=?. For example, with time
        // 1000, an event stamped 1000 appears only in the after query. The SQL has no ORDER BY, so
        // SQLite decides which rows fill the limit.
        return queryEvents("SELECT * FROM base_event_report WHERE time<? LIMIT ?", time, limit);
    }

    @Override
    public int updateEvent(ReportEvent event) {
        if (!this.tableCreated.get()) {
            createTable();
        }
        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        } else {
            // Only time and url are rewritten. The event's id selects the row, and the count of
            // updated rows is returned.
            return writableDatabase.update("base_event_report", toContentValues(event), "id=?", new String[]{String.valueOf(event.getId())});
        }
    }

    @Override
    public long insertEvent(ReportEvent event) {
        if (!this.tableCreated.get()) {
            createTable();
        }

        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return -1L;
        }
        // The id is left out of the values, so the table supplies the row id.
        // SQLiteDatabase.insert returns -1 on failure instead of throwing.
        long insert = writableDatabase.insert("base_event_report", null, toContentValues(event));
        AppLog.d(TAG, "insert id:" + insert + " into base_event_report");
        // The listener is called after every insert that reached the database, including one that
        // returned -1.
        if (this.listener != null) {
            this.listener.onComplete();
        }

        return insert;
    }

    @Override
    public void createTable() {
        SQLiteDatabase writableDatabase = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (writableDatabase == null) {
            return;
        }

        try {
            writableDatabase.execSQL(ReportEvent.getCreateTableSql("base_event_report"));
            // compareAndSet keeps the flag true once it is set. Callers running at the same time
            // may still each run the create statement before the flag flips.
            this.tableCreated.compareAndSet(false, true);
        } catch (Exception e) {
            AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("createTable exception: ")));
        }
    }

    @Override
    public List<ReportEvent> queryEventsAfter(long time, int limit) {
        if (!this.tableCreated.get()) {
            createTable();
        }

        return queryEvents("SELECT * FROM base_event_report WHERE time>=? LIMIT ?", time, limit);
    }

    @Override
    public boolean databaseExists() {
        // Checks only that the database file exists on disk; it does not open the database or look
        // for the table.
        return AppInfo.get().getContext().getDatabasePath("gameGrow.db").exists();
    }

    @NonNull
    private static ContentValues toContentValues(ReportEvent event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", event.getTime());
        contentValues.put("url", event.getUrl());
        return contentValues;
    }

    @NonNull
    private List<ReportEvent> queryEvents(String sql, long time, int limit) {
        ArrayList<ReportEvent> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = GameGrowDbHelper.getInstance().getReadableDatabase();
        if (readableDatabase != null) {
            try {
                // An exception from rawQuery escapes readCursorInto and is logged and reported
                // here with empty data. The method then returns an empty list.
                readCursorInto(arrayList, readableDatabase, sql, time, limit);
            } catch (Exception e) {
                AppLog.e(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("inlineQuery exception:")));
                LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
                eventData.put("message", e.getMessage() + "");
                eventData.put("data", "");
                AttributionHaManager.get().reportMaintenanceEvent("886100000101", eventData, sourceName);
            }

        }

        return arrayList;
    }

    private static void readCursorInto(List<ReportEvent> list, SQLiteDatabase database, String sql, long time, int limit) {
        // Both values are bound as strings, and the limit goes through
        // CommonUtils2.formatIntString with an empty second argument.
        Cursor cursor = database.rawQuery(sql, new String[]{time + "", CommonUtils2.formatIntString(limit, "")});
        try {
            // Rows are read in cursor order. If an exception occurs part-way, it is logged and the
            // rows already added stay in the list.
            if (cursor.moveToFirst()) {
                do {
                    ReportEvent event = new ReportEvent();
                    event.setId(cursor.getLong(cursor.getColumnIndex("id")));
                    event.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    event.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    list.add(event);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLog.e(TAG, "query2Cursor exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void setListener(Callback4 listener) {
        this.listener = listener;
    }
}
