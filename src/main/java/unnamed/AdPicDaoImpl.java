/*
 * Data access for the ADPic table, which has a text url column and a blob pic column. Each public
 * suspending method hands a lambda to DBUtil.performSuspending. Queries run read-only without a
 * transaction (true, false), and writes run in a transaction (false, true). The lambda calls a
 * static run* bridge, which forwards the connection to a private worker that prepares, binds,
 * steps and closes one statement. Whole-entity inserts and deletes go through the two adapters
 * built in the constructor, and the other operations use inline SQL.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.ADPicDao;
import com.hihonor.android.arch.room.mate.ADPic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class AdPicDaoImpl implements ADPicDao {
    private final RoomDatabase database;
    /**
     * Built once per DAO and reused; each call passes in the connection the adapter should prepare
     * its statement on.
     */
    private final EntityDeleteOrUpdateAdapter<ADPic> deleteAdapter;
    private final EntityInsertAdapter<ADPic> insertAdapter;

    /**
     * Static bridges called from the lambdas below; each forwards the connection it receives to
     * the matching private worker.
     */
    public static Integer runCountByUrl(String url, SQLiteConnection _connection) {
        return countByUrlQuery(url, _connection);
    }

    /**
     * The DAO instance is passed in explicitly because the entity workers need its adapters.
     */
    public static Unit runDelete(AdPicDaoImpl dao, ADPic entity, SQLiteConnection _connection) {
        return dao.deleteRecord(entity, _connection);
    }

    public static Integer runDeleteAll(SQLiteConnection _connection) {
        return deleteAllQuery(_connection);
    }

    public static Integer runDeleteByUrl(String url, SQLiteConnection _connection) {
        return deleteByUrlQuery(url, _connection);
    }

    public static ADPic runFindByUrl(String url, SQLiteConnection _connection) {
        return findByUrlQuery(url, _connection);
    }

    public static List runGetAll(SQLiteConnection _connection) {
        return getAllQuery(_connection);
    }

    public static Integer runGetAllCount(SQLiteConnection _connection) {
        return getAllCountQuery(_connection);
    }

    public static Unit runInsert(AdPicDaoImpl dao, ADPic entity, SQLiteConnection _connection) {
        return dao.insertRecord(entity, _connection);
    }

    public AdPicDaoImpl(@NonNull RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new AdPicInsertAdapter();
        this.deleteAdapter = new AdPicDeleteAdapter();
    }

    @Override
    public Object countByUrl(final String url, Continuation<? super Integer> $completion) {
        return DBUtil.performSuspending(this.database, true, false,
                it -> AdPicDaoImpl.runCountByUrl(url, it), $completion);
    }

    @Override
    public Object delete(final ADPic adpic, Continuation<? super Unit> $completion) {
        // A null entity is rejected before any database work is scheduled.
        if (adpic == null) {
            throw new NullPointerException();
        }
        return DBUtil.performSuspending(this.database, false, true,
                it -> AdPicDaoImpl.runDelete(this, adpic, it), $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Integer> $completion) {
        // Completes with the number of rows removed, read from the connection's change counter.
        return DBUtil.performSuspending(this.database, false, true,
                it -> AdPicDaoImpl.runDeleteAll(it), $completion);
    }

    @Override
    public Object deleteByUrl(final String url, Continuation<? super Integer> $completion) {
        return DBUtil.performSuspending(this.database, false, true,
                it -> AdPicDaoImpl.runDeleteByUrl(url, it), $completion);
    }

    @Override
    public Object findByUrl(final String url, Continuation<? super ADPic> $completion) {
        // Completes with the first matching row, or null when nothing matches.
        return DBUtil.performSuspending(this.database, true, false,
                it -> AdPicDaoImpl.runFindByUrl(url, it), $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<ADPic>> $completion) {
        return DBUtil.performSuspending(this.database, true, false,
                (Function1<SQLiteConnection, List<ADPic>>) it -> AdPicDaoImpl.runGetAll(it), $completion);
    }

    @Override
    public Object getAllCount(Continuation<? super Integer> $completion) {
        return DBUtil.performSuspending(this.database, true, false,
                it -> AdPicDaoImpl.runGetAllCount(it), $completion);
    }

    @Override
    public Object insert(final ADPic adpic, Continuation<? super Unit> $completion) {
        // A null entity is rejected before any database work is scheduled.
        if (adpic == null) {
            throw new NullPointerException();
        }
        return DBUtil.performSuspending(this.database, false, true,
                it -> AdPicDaoImpl.runInsert(this, adpic, it), $completion);
    }

    private static Integer countByUrlQuery(String urlInternal, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM ADPic WHERE url = ?");
        try {
            // A null url binds SQL NULL, and "url = NULL" is never true in SQL, so the count for a
            // null argument is 0.
            if (urlInternal == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, urlInternal);
            }
            Integer count = null;
            // COUNT(*) returns exactly one row even on an empty table, so a table with no matches
            // gives 0, not null.
            if (_stmt.step()) {
                if (!_stmt.isNull(0)) {
                    // The long count is narrowed to int, so a count above Integer.MAX_VALUE would
                    // wrap.
                    count = Integer.valueOf((int) _stmt.getLong(0));
                }
            }
            return count;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Binds the entity's url through the delete adapter and returns Unit to fit the suspending
     * Unit result.
     */
    private Unit deleteRecord(ADPic entity, SQLiteConnection _connection) {
        this.deleteAdapter.handle(_connection, entity);
        return Unit.INSTANCE;
    }

    private static Integer deleteAllQuery(SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("DELETE FROM ADPic");
        try {
            // The single step runs the DELETE, which returns no rows.
            _stmt.step();
            // The count comes from SQLite's changes(), which reports the most recent completed
            // write on this connection, so it must be read right after the step.
            return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(_connection));
        } finally {
            _stmt.close();
        }
    }

    private static Integer deleteByUrlQuery(String urlInternal, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("DELETE FROM ADPic WHERE url = ?");
        try {
            if (urlInternal == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, urlInternal);
            }
            _stmt.step();
            // Gives 0 when no url matches, including for a null url, because NULL never compares
            // equal.
            return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(_connection));
        } finally {
            _stmt.close();
        }
    }

    private static ADPic findByUrlQuery(String urlInternal, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ADPic WHERE url = ?");
        try {
            if (urlInternal == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, urlInternal);
            }
            // Column indexes are looked up by name before stepping, so a table without url or pic
            // throws here.
            int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _cursorIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pic");
            ADPic _result = null;
            // Only the first result row is read; any further rows with the same url are ignored.
            if (_stmt.step()) {
                // SQL NULLs in either column become null fields on the ADPic.
                String _tmpUrl = _stmt.isNull(_cursorIndexOfUrl) ? null : _stmt.getText(_cursorIndexOfUrl);
                _result = new ADPic(_tmpUrl, _stmt.isNull(_cursorIndexOfPic) ? null : _stmt.getBlob(_cursorIndexOfPic));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static List getAllQuery(SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM ADPic");
        try {
            int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            int _cursorIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pic");
            // An empty table yields an empty list, never null.
            List<ADPic> _result = new ArrayList<>();
            while (_stmt.step()) {
                String _tmpUrl = _stmt.isNull(_cursorIndexOfUrl) ? null : _stmt.getText(_cursorIndexOfUrl);
                _result.add(new ADPic(_tmpUrl, _stmt.isNull(_cursorIndexOfPic) ? null : _stmt.getBlob(_cursorIndexOfPic)));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static Integer getAllCountQuery(SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM ADPic");
        try {
            Integer count = null;
            if (_stmt.step()) {
                if (!_stmt.isNull(0)) {
                    count = Integer.valueOf((int) _stmt.getLong(0));
                }
            }
            return count;
        } finally {
            _stmt.close();
        }
    }

    private Unit insertRecord(ADPic entity, SQLiteConnection _connection) {
        // The adapter issues INSERT OR REPLACE, so a row that conflicts on a unique key is
        // replaced instead of raising an error.
        this.insertAdapter.insert(_connection, entity);
        return Unit.INSTANCE;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
