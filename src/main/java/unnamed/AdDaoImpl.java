/*
 * Implements Room's coroutine data access for the AD table. Each public method wraps its SQL work
 * in a lambda over a SQLiteConnection and passes it, with a read-only flag and a transaction flag,
 * to DBUtil.performSuspending. That call runs the lambda and resumes the given Continuation with
 * its result. Writes go through the two adapters built once in the constructor. Reads prepare a
 * SELECT, bind arguments in placeholder order, resolve column positions once, and map each row
 * into a new AD. Some methods build their lambda inline, while others route through public static
 * run* forwarders into private do* methods; every statement prepared here is closed in a finally
 * block.
 */
package unnamed;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.ADDao;
import com.hihonor.android.arch.room.mate.AD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Every suspend method returns Object because a Kotlin suspend function seen from Java either
 * returns its value directly or returns a suspension marker. In the second case the real value
 * arrives later through the Continuation, so callers must not cast the return value blindly.
 */
public final class AdDaoImpl implements ADDao {
    /**
     * The only database handle. Every performSuspending call obtains its connection from it and
     * applies that call's read-only and transaction flags.
     */
    private final RoomDatabase database;
    /**
     * Created once and reused by every insert. It binds all sixteen AD columns, in a fixed order,
     * into an INSERT OR REPLACE statement.
     */
    private final EntityInsertAdapter<AD> insertAdapter;
    /**
     * Created once and reused by every single-entity delete. It binds the seven columns appPage
     * through targetUrl into the WHERE clause and reports how many rows were removed.
     */
    private final EntityDeleteOrUpdateAdapter<AD> deleteAdapter;

    /**
     * No query work happens here. The constructor only stores the database and builds the
     * adapters, so construction is cheap and does not touch the connection.
     */
    public AdDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter();
        this.deleteAdapter = new DeleteAdapter();
    }

    // Entry points used by the function objects handed to DBUtil.performSuspending
    public static Unit runInsert(final AdDaoImpl _this, final AD item, final SQLiteConnection _connection) {
        // Delegates to the private instance method. It returns Unit.INSTANCE because a Function1
        // must yield a value, and insert has none to report, so the continuation resumes with
        // Unit.
        _this.doInsert(item, _connection);
        return Unit.INSTANCE;
    }

    /**
     * Passes through the count from the delete adapter, which is the number of rows the DELETE
     * removed, or 0 when no row matched all seven values.
     */
    public static Integer runDelete(final AdDaoImpl _this, final AD item, final SQLiteConnection _connection) {
        return _this.doDelete(item, _connection);
    }

    /**
     * Runs as a write (read-only false) inside a transaction, so the insert is committed or rolled
     * back as a whole by performSuspending.
     */
    @Override
    public Object insert(final AD item, final Continuation<? super Unit> continuation) {
        boolean _isInTransaction;
        _isInTransaction = true;
        Function1<SQLiteConnection, Unit> _functionReference;
        // The lambda captures this and item. The connection is supplied only when
        // performSuspending runs the block, so nothing touches the database before that point.
        _functionReference = (_connection) -> runInsert(this, item, _connection);
        return DBUtil.performSuspending(database, false, _isInTransaction ,
              _functionReference, continuation);
    }

    /**
     * Write with transaction on, like insert. The continuation resumes with the deleted-row count
     * from the delete adapter.
     */
    @Override
    public Object delete(final AD item, final Continuation<? super Integer> continuation) {
        boolean _isInTransaction;
        _isInTransaction = true;
        Function1<SQLiteConnection, Integer> _functionReference;
        _functionReference = (_connection) -> runDelete(this, item, _connection);
        return DBUtil.performSuspending(database, false, _isInTransaction ,
              _functionReference, continuation);
    }

    /**
     * Fetches at most one AD matched on the same seven columns the delete adapter keys on. It runs
     * read-only and outside a transaction.
     */
    @Override
    public Object findById(final int appPage, final String slotType, final String slotId,
          final String targetId, final String resType, final String targetType,
          final String targetUrl, final Continuation<? super AD> continuation) {
        final  String _sql;
        // SQL equality never holds against NULL. If any string argument is null, bindNull makes
        // that comparison unknown and the query returns no row, so findById then yields null.
        _sql = "SELECT * FROM AD WHERE appPage = ? AND slotType = ? AND slotId = ? AND targetId = ? AND resType = ? AND targetType = ? AND targetUrl = ?";
        boolean _isReadOnly;
        _isReadOnly = true;
        Function1<SQLiteConnection, AD> _functionReference;
        _functionReference = (connection) ->
        {
            SQLiteStatement _stmt;
            // A fresh statement is prepared on each call, and the finally block below closes it,
            // so no statement outlives the lambda.
            _stmt = connection.prepare(_sql);
            try {
            int _argIndex;
            _argIndex = 1;
            // appPage is a primitive int and cannot be null, so it is bound directly as an integer
            // without the null branch the string arguments need.
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            // Each string argument takes this same pattern: null goes to bindNull and anything
            // else to bindText at its placeholder position. The indexes 1 to 7 must follow the
            // order of the ? marks in the SQL above.
            if(slotType == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,slotType);}

            _argIndex = 3;
            if(slotId == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,slotId);}

            _argIndex = 4;
            if(targetId == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,targetId);}

            _argIndex = 5;
            if(resType == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,resType);}

            _argIndex = 6;
            if(targetType == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,targetType);}

            _argIndex = 7;
            if(targetUrl == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,targetUrl);}

            final int _columnIndexOfAppPage;
            // Column positions are looked up by name once, before any row is stepped.
            // getColumnIndexOrThrow fails if the SELECT * result lacks a name, so a table without,
            // for example, duration makes the query throw instead of reading the wrong column.
            _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType;
            _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId;
            _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId;
            _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType;
            _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType;
            _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl;
            _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate;
            _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup;
            // The name is matched without backticks. Quoting is needed only inside SQL text, where
            // group and index are keywords.
            _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex;
            _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview;
            _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle;
            _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle;
            _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable;
            _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency;
            _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration;
            _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final  AD _result;
            // step is called once, so only the first matching row is mapped. Any further matches
            // are ignored, and with no match the result becomes null.
            if (_stmt.step()) {


                final int _tmpAppPage;
                // Integer columns come back as long and are narrowed to int. A stored value above
                // the int range keeps only its low 32 bits; for example, 4294967297 becomes 1.
                _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType;
                // A NULL column is turned into a Java null rather than read with getText, which
                // keeps nullable string fields null instead of empty.
                if (_stmt.isNull(_columnIndexOfSlotType)) { _tmpSlotType = null; } else { _tmpSlotType = _stmt.getText(_columnIndexOfSlotType); }
                final String _tmpSlotId;
                if (_stmt.isNull(_columnIndexOfSlotId)) { _tmpSlotId = null; } else { _tmpSlotId = _stmt.getText(_columnIndexOfSlotId); }
                final String _tmpTargetId;
                if (_stmt.isNull(_columnIndexOfTargetId)) { _tmpTargetId = null; } else { _tmpTargetId = _stmt.getText(_columnIndexOfTargetId); }
                final String _tmpResType;
                if (_stmt.isNull(_columnIndexOfResType)) { _tmpResType = null; } else { _tmpResType = _stmt.getText(_columnIndexOfResType); }
                final String _tmpTargetType;
                if (_stmt.isNull(_columnIndexOfTargetType)) { _tmpTargetType = null; } else { _tmpTargetType = _stmt.getText(_columnIndexOfTargetType); }
                final String _tmpTargetUrl;
                if (_stmt.isNull(_columnIndexOfTargetUrl)) { _tmpTargetUrl = null; } else { _tmpTargetUrl = _stmt.getText(_columnIndexOfTargetUrl); }
                final long _tmpDate;
                // date is the one numeric field kept as a full long, so no narrowing happens here.
                _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup;
                _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex;
                _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview;
                if (_stmt.isNull(_columnIndexOfPreview)) { _tmpPreview = null; } else { _tmpPreview = _stmt.getText(_columnIndexOfPreview); }
                final String _tmpListTitle;
                if (_stmt.isNull(_columnIndexOfListTitle)) { _tmpListTitle = null; } else { _tmpListTitle = _stmt.getText(_columnIndexOfListTitle); }
                final String _tmpSlotTitle;
                if (_stmt.isNull(_columnIndexOfSlotTitle)) { _tmpSlotTitle = null; } else { _tmpSlotTitle = _stmt.getText(_columnIndexOfSlotTitle); }
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfEnable));
                // SQLite has no boolean type, so enable is stored as an integer and any non-zero
                // value reads as true. Because the long is narrowed to int first, a stored
                // 4294967296 becomes int 0 and reads as false.
                _tmpEnable = _tmp != 0;
                final int _tmpFrequency;
                _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration;
                _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                // Arguments follow the AD constructor's parameter order. Several adjacent
                // parameters are Strings, so swapping two of them would still compile while
                // silently mixing fields.
                _result = new  AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration);
            } else {

                // No matching row: the continuation resumes with null, so callers must handle a
                // missing AD.
                _result = null;
            }

            return _result;

        } finally {

            // The finally block closes the statement even when binding, column lookup or mapping
            // throws, so the connection gets its statement back on every path.
            _stmt.close();
            }

        };
        // Read-only and non-transactional. The lambda only reads, so performSuspending can hand it
        // a reader connection.
        return DBUtil.performSuspending(database, _isReadOnly, false,
              _functionReference, continuation);
    }

    /**
     * Rows for one appPage and slotType. The flags passed below make the call read-only and
     * non-transactional.
     */
    @Override
    public Object findByPageAndType(final int appPage, final String slotType,
          final Continuation<? super List<AD>> continuation) {

        boolean _isInTransaction;
        _isInTransaction = false;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        _functionReference = (_connection) -> runFindByPageAndType(appPage, slotType, _connection);
        return DBUtil.performSuspending(database, true, _isInTransaction ,
              _functionReference, continuation);
    }


    /**
     * Returns every row for one appPage whose date equals the given value exactly. No range is
     * applied, so a date one unit off matches nothing.
     */
    @Override
    public Object findByDate(final int appPage, final long date,
          final Continuation<? super List<AD>> continuation) {
        final  String _sql;
        // There is no ORDER BY here or in the other SELECTs, so the list order is whatever SQLite
        // yields and callers should not rely on it.
        _sql = "SELECT * FROM AD WHERE appPage = ? AND date = ?";
        boolean _isReadOnly;
        _isReadOnly = true;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        _functionReference = (connection) ->
        {
            SQLiteStatement _stmt;
            _stmt = connection.prepare(_sql);
            try {
            int _argIndex;
            _argIndex = 1;
            // Both arguments are primitives, so neither needs a null check. appPage widens from
            // int to long for bindLong.
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, date);
            final int _columnIndexOfAppPage;
            _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType;
            _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId;
            _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId;
            _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType;
            _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType;
            _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl;
            _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate;
            _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup;
            _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex;
            _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview;
            _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle;
            _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle;
            _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable;
            _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency;
            _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration;
            _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final  List<AD> _result;
            // The list starts empty and is returned empty when no row matches; it is never null.
            _result = new ArrayList<AD>();
            // step advances one row at a time. Each pass builds a fresh AD from the current row,
            // reusing the column positions resolved above.
            while (_stmt.step()) {
                final  AD _item;
                final int _tmpAppPage;
                _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType;
                if (_stmt.isNull(_columnIndexOfSlotType)) { _tmpSlotType = null; } else { _tmpSlotType = _stmt.getText(_columnIndexOfSlotType); }
                final String _tmpSlotId;
                if (_stmt.isNull(_columnIndexOfSlotId)) { _tmpSlotId = null; } else { _tmpSlotId = _stmt.getText(_columnIndexOfSlotId); }
                final String _tmpTargetId;
                if (_stmt.isNull(_columnIndexOfTargetId)) { _tmpTargetId = null; } else { _tmpTargetId = _stmt.getText(_columnIndexOfTargetId); }
                final String _tmpResType;
                if (_stmt.isNull(_columnIndexOfResType)) { _tmpResType = null; } else { _tmpResType = _stmt.getText(_columnIndexOfResType); }
                final String _tmpTargetType;
                if (_stmt.isNull(_columnIndexOfTargetType)) { _tmpTargetType = null; } else { _tmpTargetType = _stmt.getText(_columnIndexOfTargetType); }
                final String _tmpTargetUrl;
                if (_stmt.isNull(_columnIndexOfTargetUrl)) { _tmpTargetUrl = null; } else { _tmpTargetUrl = _stmt.getText(_columnIndexOfTargetUrl); }
                final long _tmpDate;
                _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup;
                _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex;
                _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview;
                if (_stmt.isNull(_columnIndexOfPreview)) { _tmpPreview = null; } else { _tmpPreview = _stmt.getText(_columnIndexOfPreview); }
                final String _tmpListTitle;
                if (_stmt.isNull(_columnIndexOfListTitle)) { _tmpListTitle = null; } else { _tmpListTitle = _stmt.getText(_columnIndexOfListTitle); }
                final String _tmpSlotTitle;
                if (_stmt.isNull(_columnIndexOfSlotTitle)) { _tmpSlotTitle = null; } else { _tmpSlotTitle = _stmt.getText(_columnIndexOfSlotTitle); }
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfEnable));
                _tmpEnable = _tmp != 0;
                final int _tmpFrequency;
                _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration;
                _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                _item = new  AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration);
                // Rows are appended in the order step returns them.
                _result.add(_item);
            }
            return _result;

        } finally {

            _stmt.close();
            }

        };
        return DBUtil.performSuspending(database, _isReadOnly, false,
              _functionReference, continuation);
    }

    /**
     * Returns rows for one appPage and slotType whose date is set and has already been reached,
     * compared against the caller-supplied now.
     */
    @Override
    public Object findByNow(final int appPage, final String slotType, final long now,
          final Continuation<? super List<AD>> continuation) {
        final  String _sql;
        // date != 0 excludes rows whose date is 0, and date <= ? keeps rows at or before now. With
        // now = 100 and dates 0, 50, 100 and 150, only the rows dated 50 and 100 come back. A null
        // slotType matches nothing.
        _sql = "SELECT * FROM AD WHERE appPage = ? AND slotType = ? AND date != 0 AND date <= ?";
        boolean _isReadOnly;
        _isReadOnly = true;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        _functionReference = (connection) ->
        {
            SQLiteStatement _stmt;
            _stmt = connection.prepare(_sql);
            try {
            int _argIndex;
            _argIndex = 1;
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            if(slotType == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,slotType);}

            _argIndex = 3;
            // now binds to the third placeholder, after appPage and slotType. The bind order must
            // follow the ? order in the WHERE clause.
            _stmt.bindLong(_argIndex, now);
            final int _columnIndexOfAppPage;
            _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType;
            _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId;
            _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId;
            _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType;
            _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType;
            _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl;
            _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate;
            _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup;
            _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex;
            _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview;
            _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle;
            _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle;
            _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable;
            _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency;
            _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration;
            _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final  List<AD> _result;
            _result = new ArrayList<AD>();
            while (_stmt.step()) {
                final  AD _item;
                final int _tmpAppPage;
                _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType;
                if (_stmt.isNull(_columnIndexOfSlotType)) { _tmpSlotType = null; } else { _tmpSlotType = _stmt.getText(_columnIndexOfSlotType); }
                final String _tmpSlotId;
                if (_stmt.isNull(_columnIndexOfSlotId)) { _tmpSlotId = null; } else { _tmpSlotId = _stmt.getText(_columnIndexOfSlotId); }
                final String _tmpTargetId;
                if (_stmt.isNull(_columnIndexOfTargetId)) { _tmpTargetId = null; } else { _tmpTargetId = _stmt.getText(_columnIndexOfTargetId); }
                final String _tmpResType;
                if (_stmt.isNull(_columnIndexOfResType)) { _tmpResType = null; } else { _tmpResType = _stmt.getText(_columnIndexOfResType); }
                final String _tmpTargetType;
                if (_stmt.isNull(_columnIndexOfTargetType)) { _tmpTargetType = null; } else { _tmpTargetType = _stmt.getText(_columnIndexOfTargetType); }
                final String _tmpTargetUrl;
                if (_stmt.isNull(_columnIndexOfTargetUrl)) { _tmpTargetUrl = null; } else { _tmpTargetUrl = _stmt.getText(_columnIndexOfTargetUrl); }
                final long _tmpDate;
                _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup;
                _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex;
                _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview;
                if (_stmt.isNull(_columnIndexOfPreview)) { _tmpPreview = null; } else { _tmpPreview = _stmt.getText(_columnIndexOfPreview); }
                final String _tmpListTitle;
                if (_stmt.isNull(_columnIndexOfListTitle)) { _tmpListTitle = null; } else { _tmpListTitle = _stmt.getText(_columnIndexOfListTitle); }
                final String _tmpSlotTitle;
                if (_stmt.isNull(_columnIndexOfSlotTitle)) { _tmpSlotTitle = null; } else { _tmpSlotTitle = _stmt.getText(_columnIndexOfSlotTitle); }
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfEnable));
                _tmpEnable = _tmp != 0;
                final int _tmpFrequency;
                _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration;
                _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                _item = new  AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration);
                _result.add(_item);
            }
            return _result;

        } finally {

            _stmt.close();
            }

        };
        return DBUtil.performSuspending(database, _isReadOnly, false,
              _functionReference, continuation);
    }

    /**
     * Bulk delete of every row for one appPage and slotType. It runs as a write inside a
     * transaction, and the continuation resumes with the number of rows removed.
     */
    @Override
    public Object deleteByPageAndType(final int appPage, final String slotType,
          final Continuation<? super Integer> continuation) {

        boolean _isInTransaction;
        _isInTransaction = true;
        Function1<SQLiteConnection, Integer> _functionReference;
        // The lambda captures only the two arguments, not this, because the static path it calls
        // needs no adapter.
        _functionReference = (_connection) -> runDeleteByPageAndType(appPage, slotType, _connection);
        return DBUtil.performSuspending(database, false, _isInTransaction ,
              _functionReference, continuation);
    }

    /**
     * Returns the rows of one group within a page and slot type, excluding the row at the given
     * index. For example, with group 2 and index 1, rows in group 2 with index 0, 1 and 3 give
     * back only 0 and 3.
     */
    @Override
    public Object findNextByGroup(final int appPage, final String slotType, final int group,
          final int index, final Continuation<? super List<AD>> continuation) {
        final  String _sql;
        // group and index are SQL keywords, so they are quoted with backticks. Written bare, the
        // statement would fail to parse.
        _sql = "SELECT * FROM AD WHERE appPage = ? AND slotType = ? AND `group` = ? AND `index` != ?";
        boolean _isReadOnly;
        _isReadOnly = true;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        _functionReference = (connection) ->
        {
            SQLiteStatement _stmt;
            _stmt = connection.prepare(_sql);
            try {
            int _argIndex;
            _argIndex = 1;
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            if(slotType == null) {
                _stmt.bindNull(_argIndex);
            } else{
                _stmt.bindText(_argIndex,slotType);}

            _argIndex = 3;
            // group binds to placeholder 3 and index to placeholder 4, matching the order of
            // `group` and `index` in the WHERE clause.
            _stmt.bindLong(_argIndex, group);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, index);
            final int _columnIndexOfAppPage;
            _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType;
            _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId;
            _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId;
            _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType;
            _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType;
            _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl;
            _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate;
            _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup;
            _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex;
            _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview;
            _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle;
            _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle;
            _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable;
            _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency;
            _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration;
            _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final  List<AD> _result;
            _result = new ArrayList<AD>();
            while (_stmt.step()) {
                final  AD _item;
                final int _tmpAppPage;
                _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType;
                if (_stmt.isNull(_columnIndexOfSlotType)) { _tmpSlotType = null; } else { _tmpSlotType = _stmt.getText(_columnIndexOfSlotType); }
                final String _tmpSlotId;
                if (_stmt.isNull(_columnIndexOfSlotId)) { _tmpSlotId = null; } else { _tmpSlotId = _stmt.getText(_columnIndexOfSlotId); }
                final String _tmpTargetId;
                if (_stmt.isNull(_columnIndexOfTargetId)) { _tmpTargetId = null; } else { _tmpTargetId = _stmt.getText(_columnIndexOfTargetId); }
                final String _tmpResType;
                if (_stmt.isNull(_columnIndexOfResType)) { _tmpResType = null; } else { _tmpResType = _stmt.getText(_columnIndexOfResType); }
                final String _tmpTargetType;
                if (_stmt.isNull(_columnIndexOfTargetType)) { _tmpTargetType = null; } else { _tmpTargetType = _stmt.getText(_columnIndexOfTargetType); }
                final String _tmpTargetUrl;
                if (_stmt.isNull(_columnIndexOfTargetUrl)) { _tmpTargetUrl = null; } else { _tmpTargetUrl = _stmt.getText(_columnIndexOfTargetUrl); }
                final long _tmpDate;
                _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup;
                _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex;
                _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview;
                if (_stmt.isNull(_columnIndexOfPreview)) { _tmpPreview = null; } else { _tmpPreview = _stmt.getText(_columnIndexOfPreview); }
                final String _tmpListTitle;
                if (_stmt.isNull(_columnIndexOfListTitle)) { _tmpListTitle = null; } else { _tmpListTitle = _stmt.getText(_columnIndexOfListTitle); }
                final String _tmpSlotTitle;
                if (_stmt.isNull(_columnIndexOfSlotTitle)) { _tmpSlotTitle = null; } else { _tmpSlotTitle = _stmt.getText(_columnIndexOfSlotTitle); }
                final boolean _tmpEnable;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_columnIndexOfEnable));
                _tmpEnable = _tmp != 0;
                final int _tmpFrequency;
                _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration;
                _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                _item = new  AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration);
                _result.add(_item);
            }
            return _result;

        } finally {

            _stmt.close();
            }

        };
        return DBUtil.performSuspending(database, _isReadOnly, false,
              _functionReference, continuation);
    }

    /**
     * Read-only, non-transactional lookup of rows for a page and slot type that lie outside the
     * given group.
     */
    @Override
    public Object findOtherGroup(final int appPage, final String slotType, final int group,
          final Continuation<? super List<AD>> continuation) {

        boolean _isInTransaction;
        _isInTransaction = false;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        // The lambda forwards to runFindOtherGroup, which calls doFindOtherGroup with the captured
        // arguments and the supplied connection.
        _functionReference = (_connection) -> runFindOtherGroup(appPage, slotType, group, _connection);
        return DBUtil.performSuspending(database, true, _isInTransaction ,
              _functionReference, continuation);
    }


    /**
     * The list is empty because every AD column maps directly to int, long, boolean or String, so
     * no type converter class is needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the whole AD table, read-only and outside a transaction. An empty table yields an
     * empty list.
     */
    @Override
    public Object getAll(final Continuation<? super List<AD>> continuation) {
        boolean _isInTransaction;
        _isInTransaction = false;
        Function1<SQLiteConnection, List<AD>> _functionReference;
        // A method reference fits here because runGetAll takes only the connection and captures
        // nothing.
        _functionReference = AdDaoImpl::runGetAll;
        return DBUtil.performSuspending(database, true, _isInTransaction ,
              _functionReference, continuation);
    }

    /**
     * Forwards to doGetAll with the connection that performSuspending supplied.
     */
    public static List runGetAll(final SQLiteConnection _connection) {
        return doGetAll(_connection);
    }

    /**
     * Thin forwarder: each argument passes through unchanged to doFindOtherGroup.
     */
    public static List runFindOtherGroup(final int appPage, final String slotType, final int group,
          final SQLiteConnection _connection) {
        return doFindOtherGroup(appPage,slotType,group,_connection);
    }

    /**
     * Thin forwarder to doFindByPageAndType, used by the lambda in findByPageAndType.
     */
    public static List runFindByPageAndType(final int appPage, final String slotType,
          final SQLiteConnection _connection) {
        return doFindByPageAndType(appPage,slotType,_connection);
    }

    /**
     * Thin forwarder to doDeleteByPageAndType. The count it returns becomes the result of
     * deleteByPageAndType.
     */
    public static Integer runDeleteByPageAndType(final int appPage, final String slotType,
          final SQLiteConnection _connection) {
        return doDeleteByPageAndType(appPage,slotType,_connection);
    }

    /**
     * The adapter runs INSERT OR REPLACE, so a row that conflicts with an existing one on a
     * uniqueness constraint replaces it rather than failing.
     */
    private void doInsert(final AD item, final SQLiteConnection _connection) {
        insertAdapter.insert(_connection, item);
    }

    /**
     * handle binds the entity's seven key fields and executes the delete, returning the
     * changed-row count.
     */
    private Integer doDelete(final AD item, final SQLiteConnection _connection) {
        return deleteAdapter.handle(_connection, item);
    }

    /**
     * Deletes by appPage and slotType, then reports how many rows went. Like the queries, a null
     * slotType matches no row, so nothing is deleted.
     */
    private static Integer doDeleteByPageAndType(final int appPage, final String slotType,
          final SQLiteConnection _connection) {
        SQLiteStatement _stmt;
        _stmt = _connection.prepare("DELETE FROM AD WHERE appPage = ? AND slotType = ?");
        try {
            int _argIndex;
            _argIndex = 1;
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            if (slotType == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, slotType);
            }
            // A single step executes the DELETE. It produces no result rows, so there is nothing
            // to iterate.
            _stmt.step();
            // The count is read right after step on the same connection, so it reflects this
            // DELETE and not some other statement. The call runs inside the transaction that
            // deleteByPageAndType requests.
            return SQLiteConnectionUtil.getTotalChangedRows(_connection);
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns all rows for one appPage and slotType. A null slotType binds NULL, which matches no
     * row, so the list comes back empty.
     */
    private static List<AD> doFindByPageAndType(final int appPage, final String slotType,
          final SQLiteConnection _connection) {
        SQLiteStatement _stmt;
        _stmt = _connection.prepare("SELECT * FROM AD WHERE appPage = ? AND slotType = ?");
        try {
            int _argIndex;
            _argIndex = 1;
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            if (slotType == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, slotType);
            }
            // Column positions are resolved once per call. The names must match the table's
            // columns exactly, or getColumnIndexOrThrow throws before any row is read.
            final int _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final List<AD> _result = new ArrayList<AD>();
            while (_stmt.step()) {
                final int _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                // The ternary does the same null check as the if/else form in the inline queries:
                // a NULL column becomes Java null.
                final String _tmpSlotType = _stmt.isNull(_columnIndexOfSlotType) ? null : _stmt.getText(_columnIndexOfSlotType);
                final String _tmpSlotId = _stmt.isNull(_columnIndexOfSlotId) ? null : _stmt.getText(_columnIndexOfSlotId);
                final String _tmpTargetId = _stmt.isNull(_columnIndexOfTargetId) ? null : _stmt.getText(_columnIndexOfTargetId);
                final String _tmpResType = _stmt.isNull(_columnIndexOfResType) ? null : _stmt.getText(_columnIndexOfResType);
                final String _tmpTargetType = _stmt.isNull(_columnIndexOfTargetType) ? null : _stmt.getText(_columnIndexOfTargetType);
                final String _tmpTargetUrl = _stmt.isNull(_columnIndexOfTargetUrl) ? null : _stmt.getText(_columnIndexOfTargetUrl);
                final long _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview = _stmt.isNull(_columnIndexOfPreview) ? null : _stmt.getText(_columnIndexOfPreview);
                final String _tmpListTitle = _stmt.isNull(_columnIndexOfListTitle) ? null : _stmt.getText(_columnIndexOfListTitle);
                final String _tmpSlotTitle = _stmt.isNull(_columnIndexOfSlotTitle) ? null : _stmt.getText(_columnIndexOfSlotTitle);
                // Any non-zero enable value reads as true after narrowing to int; 0 reads as
                // false.
                final boolean _tmpEnable = (int) (_stmt.getLong(_columnIndexOfEnable)) != 0;
                final int _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                // AD constructor argument order is the same here as in every other mapping block;
                // a change to AD's parameters must be mirrored in each.
                _result.add(new AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns rows for the page and slot type whose group differs from the one given. With group 2
     * and rows in groups 1, 2 and 3, only the group 1 and group 3 rows are returned.
     */
    private static List<AD> doFindOtherGroup(final int appPage, final String slotType, final int group,
          final SQLiteConnection _connection) {
        SQLiteStatement _stmt;
        // `group` is backtick-quoted because GROUP is an SQL keyword. != on a non-null integer
        // column keeps every other group.
        _stmt = _connection.prepare("SELECT * FROM AD WHERE appPage = ? AND slotType = ? AND `group` != ?");
        try {
            int _argIndex;
            _argIndex = 1;
            _stmt.bindLong(_argIndex, appPage);
            _argIndex = 2;
            if (slotType == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, slotType);
            }
            _argIndex = 3;
            // group is the third placeholder, after appPage and slotType.
            _stmt.bindLong(_argIndex, group);
            final int _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final List<AD> _result = new ArrayList<AD>();
            while (_stmt.step()) {
                final int _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType = _stmt.isNull(_columnIndexOfSlotType) ? null : _stmt.getText(_columnIndexOfSlotType);
                final String _tmpSlotId = _stmt.isNull(_columnIndexOfSlotId) ? null : _stmt.getText(_columnIndexOfSlotId);
                final String _tmpTargetId = _stmt.isNull(_columnIndexOfTargetId) ? null : _stmt.getText(_columnIndexOfTargetId);
                final String _tmpResType = _stmt.isNull(_columnIndexOfResType) ? null : _stmt.getText(_columnIndexOfResType);
                final String _tmpTargetType = _stmt.isNull(_columnIndexOfTargetType) ? null : _stmt.getText(_columnIndexOfTargetType);
                final String _tmpTargetUrl = _stmt.isNull(_columnIndexOfTargetUrl) ? null : _stmt.getText(_columnIndexOfTargetUrl);
                final long _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview = _stmt.isNull(_columnIndexOfPreview) ? null : _stmt.getText(_columnIndexOfPreview);
                final String _tmpListTitle = _stmt.isNull(_columnIndexOfListTitle) ? null : _stmt.getText(_columnIndexOfListTitle);
                final String _tmpSlotTitle = _stmt.isNull(_columnIndexOfSlotTitle) ? null : _stmt.getText(_columnIndexOfSlotTitle);
                final boolean _tmpEnable = (int) (_stmt.getLong(_columnIndexOfEnable)) != 0;
                final int _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                _result.add(new AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads the entire table with no WHERE clause, so there is nothing to bind before the column
     * lookups.
     */
    private static List<AD> doGetAll(final SQLiteConnection _connection) {
        SQLiteStatement _stmt;
        _stmt = _connection.prepare("SELECT * FROM AD");
        try {
            final int _columnIndexOfAppPage = getColumnIndexOrThrow(_stmt, "appPage");
            final int _columnIndexOfSlotType = getColumnIndexOrThrow(_stmt, "slotType");
            final int _columnIndexOfSlotId = getColumnIndexOrThrow(_stmt, "slotId");
            final int _columnIndexOfTargetId = getColumnIndexOrThrow(_stmt, "targetId");
            final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
            final int _columnIndexOfTargetType = getColumnIndexOrThrow(_stmt, "targetType");
            final int _columnIndexOfTargetUrl = getColumnIndexOrThrow(_stmt, "targetUrl");
            final int _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date");
            final int _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group");
            final int _columnIndexOfIndex = getColumnIndexOrThrow(_stmt, "index");
            final int _columnIndexOfPreview = getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfListTitle = getColumnIndexOrThrow(_stmt, "listTitle");
            final int _columnIndexOfSlotTitle = getColumnIndexOrThrow(_stmt, "slotTitle");
            final int _columnIndexOfEnable = getColumnIndexOrThrow(_stmt, "enable");
            final int _columnIndexOfFrequency = getColumnIndexOrThrow(_stmt, "frequency");
            final int _columnIndexOfDuration = getColumnIndexOrThrow(_stmt, "duration");
            final List<AD> _result = new ArrayList<AD>();
            // Each row becomes a new AD. An empty table leaves the loop without running and
            // returns an empty list.
            while (_stmt.step()) {
                final int _tmpAppPage = (int) (_stmt.getLong(_columnIndexOfAppPage));
                final String _tmpSlotType = _stmt.isNull(_columnIndexOfSlotType) ? null : _stmt.getText(_columnIndexOfSlotType);
                final String _tmpSlotId = _stmt.isNull(_columnIndexOfSlotId) ? null : _stmt.getText(_columnIndexOfSlotId);
                final String _tmpTargetId = _stmt.isNull(_columnIndexOfTargetId) ? null : _stmt.getText(_columnIndexOfTargetId);
                final String _tmpResType = _stmt.isNull(_columnIndexOfResType) ? null : _stmt.getText(_columnIndexOfResType);
                final String _tmpTargetType = _stmt.isNull(_columnIndexOfTargetType) ? null : _stmt.getText(_columnIndexOfTargetType);
                final String _tmpTargetUrl = _stmt.isNull(_columnIndexOfTargetUrl) ? null : _stmt.getText(_columnIndexOfTargetUrl);
                final long _tmpDate = _stmt.getLong(_columnIndexOfDate);
                final int _tmpGroup = (int) (_stmt.getLong(_columnIndexOfGroup));
                final int _tmpIndex = (int) (_stmt.getLong(_columnIndexOfIndex));
                final String _tmpPreview = _stmt.isNull(_columnIndexOfPreview) ? null : _stmt.getText(_columnIndexOfPreview);
                final String _tmpListTitle = _stmt.isNull(_columnIndexOfListTitle) ? null : _stmt.getText(_columnIndexOfListTitle);
                final String _tmpSlotTitle = _stmt.isNull(_columnIndexOfSlotTitle) ? null : _stmt.getText(_columnIndexOfSlotTitle);
                final boolean _tmpEnable = (int) (_stmt.getLong(_columnIndexOfEnable)) != 0;
                final int _tmpFrequency = (int) (_stmt.getLong(_columnIndexOfFrequency));
                final int _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
                _result.add(new AD(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl,_tmpDate,_tmpGroup,_tmpIndex,_tmpPreview,_tmpListTitle,_tmpSlotTitle,_tmpEnable,_tmpFrequency,_tmpDuration));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
