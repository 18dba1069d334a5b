/*
 * Data access for ADPointer rows, which are looked up and deleted by the pair appPage and
 * slotType. The suspending insert, delete, findById and getAll methods each hand a call object to
 * DBUtil.performSuspending: writes run read-write inside a transaction, reads run read-only
 * without one. Writes go through the two entity adapters built in the constructor. The public
 * static helpers take an open SQLiteConnection and do the actual work; the find and list helpers
 * prepare their own SELECT and map each column into a new ADPointer.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.ADPointerDao;
import com.hihonor.android.arch.room.mate.ADPointer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PointerDaoImpl implements ADPointerDao {
  /**
   * Database that every suspending call runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ADPointer> __insertAdapterOfADPointer;

  private final EntityDeleteOrUpdateAdapter<ADPointer> __deleteAdapterOfADPointer;

  /**
   * Empty because no column of ADPointer needs a type converter.
   */
  @NonNull
   public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public PointerDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are created once here and reused for every insert and delete on this DAO.
    this.__insertAdapterOfADPointer = new PointerInsertAdapter();
    this.__deleteAdapterOfADPointer = new PointerDeleteAdapter();
  }

  /**
   * Uses the insert adapter, whose statement replaces an existing row on a key conflict.
   */
  private Unit insertRecord(final ADPointer entity, final SQLiteConnection _connection) {
    this.__insertAdapterOfADPointer.insert(_connection , entity);
    return Unit.INSTANCE;
  }

  private Integer deleteRecord(final ADPointer entity, final SQLiteConnection _connection) {
    // Returns the adapter's count of rows deleted, for example 0 when no row has that appPage and
    // slotType.
    return this.__deleteAdapterOfADPointer.handle(_connection , entity);
  }

  @Override
  public Object insert(final ADPointer item, final Continuation<? super Unit> $completion) {
    // The trailing 0 sets this call apart from the delete call, which passes 1 with the same DAO
    // and item.
    PointerWriteCall call = new PointerWriteCall(this,item,0);
    // Flags false, true: not read-only, and run in a transaction.
    return DBUtil.performSuspending(this.__db,false,true,call,$completion);
  }

  @Override
  public Object delete(final ADPointer item,
                       final Continuation<? super Integer> $completion) {
    PointerWriteCall call = new PointerWriteCall(this,item,1);
    return DBUtil.performSuspending(this.__db,false,true,call,$completion);
  }

  @Override
  public Object findById(final int appPage, final String slotType,
                         final Continuation<? super ADPointer> $completion) {
    PointerFindCall call = new PointerFindCall(appPage,slotType,0);
    // Flags true, false: read-only, and no transaction, as for getAll.
    return DBUtil.performSuspending(this.__db,true,false,call,$completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<ADPointer>> $completion) {
    QueryCall call = new QueryCall(4);
    return DBUtil.performSuspending(this.__db,true,false,call,$completion);
  }

  /**
   * Static entry point into the private insert helper, taking the DAO explicitly so code outside
   * the class can run it on a given connection.
   */
  public static Unit insertInTransaction(final PointerDaoImpl dao, final ADPointer entity,
                                         final SQLiteConnection _connection) {
    dao.insertRecord(entity , _connection);
    return Unit.INSTANCE;
  }

  /**
   * Static entry point into the private delete helper; returns the number of rows removed.
   */
  public static Integer deleteInTransaction(PointerDaoImpl dao,ADPointer aDPointer,SQLiteConnection conn) {
    return dao.deleteRecord(aDPointer, conn);
  }

  public static ADPointer findByIdInTransaction(int appPage,
                                                String slotType, SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM ADPointer WHERE appPage = ? AND slotType = ?";
    // The statement is closed in the finally block, so it is released even when binding or reading
    // throws.
    SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            final int _argIndex = 1;
            // Parameters are 1-based: appPage is bound to the first placeholder, slotType to the
            // second.
            _stmt.bindLong(_argIndex , appPage);
            final int _argIndex_1 = 2;
            if (slotType == null) {
                // A null slotType is bound as SQL NULL rather than as text.
                _stmt.bindNull(_argIndex_1);
            } else {
                _stmt.bindText(_argIndex_1 , slotType);
            }
            // Column positions are resolved by name, so SELECT * may return columns in any order;
            // a missing column throws instead of reading the wrong one.
            final int _cursorIndexOfAppPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appPage");
            final int _cursorIndexOfSlotType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slotType");
            final int _cursorIndexOfSlotId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slotId");
            final int _cursorIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetId");
            final int _cursorIndexOfResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resType");
            final int _cursorIndexOfTargetType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetType");
            final int _cursorIndexOfTargetUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetUrl");
            final ADPointer _result;
            // Only the first matching row is read; further rows are ignored.
            if (_stmt.step()) {
                final int _tmpAppPage;
                // SQLite returns integers as long, so appPage is narrowed back to int.
                _tmpAppPage = (int) (_stmt.getLong(_cursorIndexOfAppPage));
                final String _tmpSlotType;
                // Each text column keeps SQL NULL as a Java null instead of reading it as text.
                if (_stmt.isNull(_cursorIndexOfSlotType)) {
                    _tmpSlotType = null;
                } else {
                    _tmpSlotType = _stmt.getText(_cursorIndexOfSlotType);
                }
                final String _tmpSlotId;
                if (_stmt.isNull(_cursorIndexOfSlotId)) {
                    _tmpSlotId = null;
                } else {
                    _tmpSlotId = _stmt.getText(_cursorIndexOfSlotId);
                }
                final String _tmpTargetId;
                if (_stmt.isNull(_cursorIndexOfTargetId)) {
                    _tmpTargetId = null;
                } else {
                    _tmpTargetId = _stmt.getText(_cursorIndexOfTargetId);
                }
                final String _tmpResType;
                if (_stmt.isNull(_cursorIndexOfResType)) {
                    _tmpResType = null;
                } else {
                    _tmpResType = _stmt.getText(_cursorIndexOfResType);
                }
                final String _tmpTargetType;
                if (_stmt.isNull(_cursorIndexOfTargetType)) {
                    _tmpTargetType = null;
                } else {
                    _tmpTargetType = _stmt.getText(_cursorIndexOfTargetType);
                }
                final String _tmpTargetUrl;
                if (_stmt.isNull(_cursorIndexOfTargetUrl)) {
                    _tmpTargetUrl = null;
                } else {
                    _tmpTargetUrl = _stmt.getText(_cursorIndexOfTargetUrl);
                }
                _result = new ADPointer(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl);
            } else {
                // No matching row yields null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

  /**
   * Reads every ADPointer row with the same column mapping as the single-row lookup.
   */
  public static List getAllInTransaction(SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM ADPointer";
    SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _cursorIndexOfAppPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appPage");
      final int _cursorIndexOfSlotType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slotType");
      final int _cursorIndexOfSlotId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slotId");
      final int _cursorIndexOfTargetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetId");
      final int _cursorIndexOfResType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resType");
      final int _cursorIndexOfTargetType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetType");
      final int _cursorIndexOfTargetUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetUrl");
      // Starts empty, so a table with no rows returns an empty list, never null.
      final List<ADPointer> _result = new ArrayList<ADPointer>();
      // step() advances one row per pass and returns false after the last one, ending the loop.
      while (_stmt.step()) {
        final ADPointer _item;
        final int _tmpAppPage;
        _tmpAppPage = (int) (_stmt.getLong(_cursorIndexOfAppPage));
        final String _tmpSlotType;
        if (_stmt.isNull(_cursorIndexOfSlotType)) {
          _tmpSlotType = null;
        } else {
          _tmpSlotType = _stmt.getText(_cursorIndexOfSlotType);
        }
        final String _tmpSlotId;
        if (_stmt.isNull(_cursorIndexOfSlotId)) {
          _tmpSlotId = null;
        } else {
          _tmpSlotId = _stmt.getText(_cursorIndexOfSlotId);
        }
        final String _tmpTargetId;
        if (_stmt.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _stmt.getText(_cursorIndexOfTargetId);
        }
        final String _tmpResType;
        if (_stmt.isNull(_cursorIndexOfResType)) {
          _tmpResType = null;
        } else {
          _tmpResType = _stmt.getText(_cursorIndexOfResType);
        }
        final String _tmpTargetType;
        if (_stmt.isNull(_cursorIndexOfTargetType)) {
          _tmpTargetType = null;
        } else {
          _tmpTargetType = _stmt.getText(_cursorIndexOfTargetType);
        }
        final String _tmpTargetUrl;
        if (_stmt.isNull(_cursorIndexOfTargetUrl)) {
          _tmpTargetUrl = null;
        } else {
          _tmpTargetUrl = _stmt.getText(_cursorIndexOfTargetUrl);
        }
        _item = new ADPointer(_tmpAppPage,_tmpSlotType,_tmpSlotId,_tmpTargetId,_tmpResType,_tmpTargetType,_tmpTargetUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the statement even if a row fails to map.
      _stmt.close();
    }
  }
}
