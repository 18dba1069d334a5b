/*
 * Stores and reads StatInfo rows in the stat_info table on top of Room. Writes go through
 * statement adapters inside a transaction: insert uses the inner adapter that aborts on a
 * conflict, insertAll uses the one that replaces the conflicting row, and delete removes each
 * entity by its id. Reads bind a date string and an event id into a SELECT, walk the cursor and
 * rebuild one StatInfo per row. The single StatConverters instance is shared by the write adapters
 * and the read mapping, so date and statMethod are turned into strings and back by the same rules.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatInfoDaoImpl implements StatDao {
    /**
     * Owns the transactions and supplies every cursor; each public method calls
     * assertNotSuspendingTransaction on it before touching the data.
     */
    private final RoomDatabase database;
    /**
     * Abort-on-conflict adapter, used by insert.
     */
    private final EntityInsertionAdapter<StatInfo> insertAdapter;
    /**
     * Replace-on-conflict adapter, used by insertAll.
     */
    private final EntityInsertionAdapter<StatInfo> replaceAdapter;
    /**
     * Deletes by id; used by delete.
     */
    private final EntityDeletionOrUpdateAdapter<StatInfo> deleteAdapter;
    /**
     * Reached by both inner adapters through StatInfoDaoImpl.this and by the read methods, so a
     * stored date or statMethod string is always produced and parsed by this one object.
     */
    private final StatConverters converters = new StatConverters();

    /**
     * Binds one StatInfo to the eight placeholders in column order: id, date, serviceTag, eventId,
     * dimension, statObj, statMethod, statValue. Each null value becomes SQL NULL instead of being
     * skipped, so the positions never shift.
     */
    class InsertAbortAdapter extends EntityInsertionAdapter<StatInfo> {
        InsertAbortAdapter(final RoomDatabase paramRoomDatabase) {
            super(paramRoomDatabase);
        }

        @Override
        @NonNull
        protected final String createQuery() {
            // With OR ABORT, a constraint conflict undoes this statement and makes the adapter's
            // insert throw. insert then never marks its transaction successful, so it rolls back.
            return "INSERT OR ABORT INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        protected final void bind(@NonNull final SupportSQLiteStatement supportSQLiteStatement, final StatInfo statInfo) {
            final Long id = statInfo.id;
            // A null id is bound as NULL, which leaves the stored value to the table's definition
            // of the id column.
            if (id == null) {
                supportSQLiteStatement.bindNull(1);
            }
            else {
                supportSQLiteStatement.bindLong(1, (long)id);
            }
            // The date is stored as the converter's string. The read queries compare this exact
            // string with their first argument, so callers must pass dates in the same format.
            final String dateString = StatInfoDaoImpl.this.converters.toDateString(statInfo.date);
            if (dateString == null) {
                supportSQLiteStatement.bindNull(2);
            }
            else {
                supportSQLiteStatement.bindString(2, dateString);
            }
            final String serviceTag = statInfo.serviceTag;
            if (serviceTag == null) {
                supportSQLiteStatement.bindNull(3);
            }
            else {
                supportSQLiteStatement.bindString(3, serviceTag);
            }
            final String eventId = statInfo.eventId;
            if (eventId == null) {
                supportSQLiteStatement.bindNull(4);
            }
            else {
                supportSQLiteStatement.bindString(4, eventId);
            }
            final String dimension = statInfo.dimension;
            if (dimension == null) {
                supportSQLiteStatement.bindNull(5);
            }
            else {
                supportSQLiteStatement.bindString(5, dimension);
            }
            final String statObj = statInfo.statObj;
            if (statObj == null) {
                supportSQLiteStatement.bindNull(6);
            }
            else {
                supportSQLiteStatement.bindString(6, statObj);
            }
            // statMethod is stored as the converter's string form, and toStatMethod turns it back
            // on read.
            final String fromStatMethod = StatInfoDaoImpl.this.converters.fromStatMethod(statInfo.statMethod);
            if (fromStatMethod == null) {
                supportSQLiteStatement.bindNull(7);
            }
            else {
                supportSQLiteStatement.bindString(7, fromStatMethod);
            }
            // statValue is a boxed Long. It is unboxed only after the null check, so a null never
            // reaches the cast.
            final Long statValue = statInfo.statValue;
            if (statValue == null) {
                supportSQLiteStatement.bindNull(8);
            }
            else {
                supportSQLiteStatement.bindLong(8, (long)statValue);
            }
        }
    }

    /**
     * Binds the same eight values in the same order as InsertAbortAdapter; only the conflict
     * clause in the SQL differs, so any change to one bind method has to be repeated in the other.
     */
    class InsertReplaceAdapter extends EntityInsertionAdapter<StatInfo> {
        InsertReplaceAdapter(final RoomDatabase paramRoomDatabase) {
            super(paramRoomDatabase);
        }

        @Override
        @NonNull
        protected final String createQuery() {
            // OR REPLACE deletes the existing row that conflicts and inserts this one, so
            // insertAll overwrites a repeated key instead of failing.
            return "INSERT OR REPLACE INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        protected final void bind(@NonNull final SupportSQLiteStatement supportSQLiteStatement, final StatInfo statInfo) {
            final Long id = statInfo.id;
            if (id == null) {
                supportSQLiteStatement.bindNull(1);
            }
            else {
                supportSQLiteStatement.bindLong(1, (long)id);
            }
            final String dateString = StatInfoDaoImpl.this.converters.toDateString(statInfo.date);
            if (dateString == null) {
                supportSQLiteStatement.bindNull(2);
            }
            else {
                supportSQLiteStatement.bindString(2, dateString);
            }
            final String serviceTag = statInfo.serviceTag;
            if (serviceTag == null) {
                supportSQLiteStatement.bindNull(3);
            }
            else {
                supportSQLiteStatement.bindString(3, serviceTag);
            }
            final String eventId = statInfo.eventId;
            if (eventId == null) {
                supportSQLiteStatement.bindNull(4);
            }
            else {
                supportSQLiteStatement.bindString(4, eventId);
            }
            final String dimension = statInfo.dimension;
            if (dimension == null) {
                supportSQLiteStatement.bindNull(5);
            }
            else {
                supportSQLiteStatement.bindString(5, dimension);
            }
            final String statObj = statInfo.statObj;
            if (statObj == null) {
                supportSQLiteStatement.bindNull(6);
            }
            else {
                supportSQLiteStatement.bindString(6, statObj);
            }
            final String fromStatMethod = StatInfoDaoImpl.this.converters.fromStatMethod(statInfo.statMethod);
            if (fromStatMethod == null) {
                supportSQLiteStatement.bindNull(7);
            }
            else {
                supportSQLiteStatement.bindString(7, fromStatMethod);
            }
            final Long statValue = statInfo.statValue;
            if (statValue == null) {
                supportSQLiteStatement.bindNull(8);
            }
            else {
                supportSQLiteStatement.bindLong(8, (long)statValue);
            }
        }
    }

    /**
     * One adapter of each kind is built here and reused for every later call on this DAO.
     */
    public StatInfoDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAbortAdapter(database);
        this.replaceAdapter = new InsertReplaceAdapter(database);
        this.deleteAdapter = new StatInfoDeleteAdapter(database);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // StatConverters is created directly in a field, so nothing has to be supplied from
        // outside.
        return Collections.emptyList();
    }

    @Override
    public void insert(final StatInfo statInfo) throws Exception {
        // Room's check against running this blocking call inside a suspending transaction; it runs
        // before a transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds through InsertAbortAdapter.bind and executes the statement; any
            // exception skips setTransactionSuccessful.
            this.insertAdapter.insert(statInfo);
            this.database.setTransactionSuccessful();
        }
        finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back, so a failed insert leaves the table unchanged.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<StatInfo> list) throws Exception {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each element is inserted in turn inside the one transaction. If any insert throws,
            // the whole list is rolled back: with three items where the third fails, none of the
            // three stays stored.
            this.replaceAdapter.insert(list);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final List<StatInfo> list) throws Exception {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the delete statement once for each element, binding that element's id. The
            // affected-row count returned by handleMultiple is discarded.
            this.deleteAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns rows whose stored date string equals the first argument and whose eventId equals the
     * second. A null argument binds NULL, and because `= NULL` is never true in SQL, the result is
     * then an empty list. An empty match also yields an empty list, never null.
     */
    @Override
    public List<StatInfo> getTodayDataByEventId(final String s, final String s2) throws Exception {
        // Takes a query object with two argument slots from Room's pool; it must be released in
        // the finally block below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date = ? AND eventId = ?", 2);
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        if (s2 == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, s2);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are looked up once, before the loop. A missing column throws here,
            // before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int serviceTagIndex = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            final int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            final int dimensionIndex = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            final int statObjIndex = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            final int statMethodIndex = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            final int statValueIndex = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            // Sized to the row count so that adding the rows never grows the list.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Starts as null so that a NULL statMethod column passes null to toStatMethod.
                String statMethod = null;
                String serviceTag;
                if (query.isNull(serviceTagIndex)) {
                    serviceTag = null;
                }
                else {
                    serviceTag = query.getString(serviceTagIndex);
                }
                String eventId;
                if (query.isNull(eventIdIndex)) {
                    eventId = null;
                }
                else {
                    eventId = query.getString(eventIdIndex);
                }
                // serviceTag and eventId go through the constructor; every other field is assigned
                // after construction.
                final StatInfo statInfo = new StatInfo(serviceTag, eventId);
                if (query.isNull(idIndex)) {
                    statInfo.id = null;
                }
                else {
                    statInfo.id = query.getLong(idIndex);
                }
                String date;
                if (query.isNull(dateIndex)) {
                    date = null;
                }
                else {
                    date = query.getString(dateIndex);
                }
                // Parses the stored string back with the same converter that formatted it on
                // insert.
                statInfo.date = this.converters.fromDateString(date);
                if (query.isNull(dimensionIndex)) {
                    statInfo.dimension = null;
                }
                else {
                    statInfo.dimension = query.getString(dimensionIndex);
                }
                if (query.isNull(statObjIndex)) {
                    statInfo.statObj = null;
                }
                else {
                    statInfo.statObj = query.getString(statObjIndex);
                }
                if (!query.isNull(statMethodIndex)) {
                    statMethod = query.getString(statMethodIndex);
                }
                statInfo.statMethod = this.converters.toStatMethod(statMethod);
                if (query.isNull(statValueIndex)) {
                    statInfo.statValue = null;
                }
                else {
                    statInfo.statValue = query.getLong(statValueIndex);
                }
                // Rows are added in cursor order; the query has no ORDER BY, so that order is
                // whatever SQLite returns.
                list.add((Object)statInfo);
            }
            return (List<StatInfo>)list;
        }
        finally {
            // The cursor is closed and then the query is returned to the pool, even when mapping
            // throws. The pooled query must not be used after release.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns rows with the given eventId whose date string differs from the first argument. In
     * SQL, `<>` against NULL is never true, so rows with a NULL date are left out, and a null
     * first argument yields an empty list.
     */
    @Override
    public List<StatInfo> getNonTodayDataByEventId(final String s, final String s2) throws Exception {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date <> ? AND eventId = ?", 2);
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        if (s2 == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, s2);
        }
        this.database.assertNotSuspendingTransaction();
        // Reads run without a transaction; the assert above is the only check made before
        // querying.
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int serviceTagIndex = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            final int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            final int dimensionIndex = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            final int statObjIndex = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            final int statMethodIndex = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            final int statValueIndex = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String statMethod = null;
                String serviceTag;
                if (query.isNull(serviceTagIndex)) {
                    serviceTag = null;
                }
                else {
                    serviceTag = query.getString(serviceTagIndex);
                }
                String eventId;
                if (query.isNull(eventIdIndex)) {
                    eventId = null;
                }
                else {
                    eventId = query.getString(eventIdIndex);
                }
                final StatInfo statInfo = new StatInfo(serviceTag, eventId);
                if (query.isNull(idIndex)) {
                    statInfo.id = null;
                }
                else {
                    statInfo.id = query.getLong(idIndex);
                }
                String date;
                if (query.isNull(dateIndex)) {
                    date = null;
                }
                else {
                    date = query.getString(dateIndex);
                }
                statInfo.date = this.converters.fromDateString(date);
                if (query.isNull(dimensionIndex)) {
                    statInfo.dimension = null;
                }
                else {
                    statInfo.dimension = query.getString(dimensionIndex);
                }
                if (query.isNull(statObjIndex)) {
                    statInfo.statObj = null;
                }
                else {
                    statInfo.statObj = query.getString(statObjIndex);
                }
                if (!query.isNull(statMethodIndex)) {
                    statMethod = query.getString(statMethodIndex);
                }
                statInfo.statMethod = this.converters.toStatMethod(statMethod);
                if (query.isNull(statValueIndex)) {
                    statInfo.statValue = null;
                }
                else {
                    statInfo.statValue = query.getLong(statValueIndex);
                }
                list.add((Object)statInfo);
            }
            return (List<StatInfo>)list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the same SQL and row mapping as getNonTodayDataByEventId, so both return the same rows
     * for the same arguments.
     */
    @Override
    public List<StatInfo> getHistoryDataByEventId(final String s, final String s2) throws Exception {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date <> ? AND eventId = ?", 2);
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        if (s2 == null) {
            acquire.bindNull(2);
        }
        else {
            acquire.bindString(2, s2);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int dateIndex = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int serviceTagIndex = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            final int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            final int dimensionIndex = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            final int statObjIndex = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            final int statMethodIndex = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            final int statValueIndex = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String statMethod = null;
                String serviceTag;
                if (query.isNull(serviceTagIndex)) {
                    serviceTag = null;
                }
                else {
                    serviceTag = query.getString(serviceTagIndex);
                }
                String eventId;
                if (query.isNull(eventIdIndex)) {
                    eventId = null;
                }
                else {
                    eventId = query.getString(eventIdIndex);
                }
                final StatInfo statInfo = new StatInfo(serviceTag, eventId);
                if (query.isNull(idIndex)) {
                    statInfo.id = null;
                }
                else {
                    statInfo.id = query.getLong(idIndex);
                }
                String date;
                if (query.isNull(dateIndex)) {
                    date = null;
                }
                else {
                    date = query.getString(dateIndex);
                }
                statInfo.date = this.converters.fromDateString(date);
                if (query.isNull(dimensionIndex)) {
                    statInfo.dimension = null;
                }
                else {
                    statInfo.dimension = query.getString(dimensionIndex);
                }
                if (query.isNull(statObjIndex)) {
                    statInfo.statObj = null;
                }
                else {
                    statInfo.statObj = query.getString(statObjIndex);
                }
                if (!query.isNull(statMethodIndex)) {
                    statMethod = query.getString(statMethodIndex);
                }
                statInfo.statMethod = this.converters.toStatMethod(statMethod);
                if (query.isNull(statValueIndex)) {
                    statInfo.statValue = null;
                }
                else {
                    statInfo.statValue = query.getLong(statValueIndex);
                }
                list.add((Object)statInfo);
            }
            // The raw ArrayList holds only StatInfo objects built above, so this cast matches its
            // contents.
            return (List<StatInfo>)list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

}
