/*
 * Reads and writes rows of the t_applied_widget_info table through Room's blocking connection
 * helper. The two deletes and three selects each prepare one SQL statement on the connection
 * passed to their lambda, bind any argument, step it and close it in a finally block. The three
 * selects share the same row-to-entity mapping. Inserts go through one adapter built in the
 * constructor. Writes run as non-read-only work inside a transaction, while reads run read-only
 * with no transaction.
 */
package unnamed;

import static androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows;
import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.dao.AppliedWidgetInfoDao;
import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of {@link AppliedWidgetInfoDao}.
 */
public final class AppliedWidgetInfoDaoImpl implements AppliedWidgetInfoDao {
  /**
   * Database that every call runs against; connections come from it through
   * DBUtil.performBlocking.
   */
  @NonNull
  private final RoomDatabase __db;

  /**
   * Built once and reused by insertWidgetInfo; it owns the INSERT OR REPLACE statement and the
   * column binding.
   */
  @NonNull
  private final EntityInsertAdapter<ApplyWidgetInfoEntity> __insertAdapterOfApplyWidgetInfoEntity;

  public AppliedWidgetInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfApplyWidgetInfoEntity = new ApplyWidgetInfoInsertAdapter();
  }

  /**
   * Runs as a write inside a transaction. The adapter binds the entity's seven columns and returns
   * the row id. Because the statement is INSERT OR REPLACE, a row that clashes on a unique key is
   * replaced rather than failing.
   */
  @Override
  public long insertWidgetInfo(final ApplyWidgetInfoEntity info) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfApplyWidgetInfoEntity.insertAndReturnId(_connection, info);
    });
  }

  /**
   * Removes every row whose deskWidgetId matches. The lambda returns null only to satisfy the
   * callback type, so the count of deleted rows is dropped. Matching no rows is not an error.
   */
  @Override
  public void deleteEntityByDeskWidgetId(final int deskWidgetId) {
    final String _sql = "DELETE FROM t_applied_widget_info WHERE deskWidgetId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite parameters are numbered from 1, not 0.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deskWidgetId);
        // A single step runs the DELETE to completion, since a DELETE yields no result rows.
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Empties the table and returns how many rows were removed; for example, 3 rows present gives 3
   * and an empty table gives 0.
   */
  @Override
  public int deleteAllApplyWidgetInfo() {
    final String _sql = "DELETE FROM t_applied_widget_info";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // Read on the same connection right after the step, so the count reflects this DELETE and
        // not some later statement.
        return getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every row for the given deskWidgetId as a new list, which is empty rather than null
   * when nothing matches.
   */
  @Override
  public List<ApplyWidgetInfoEntity> getWidgetInfoListByWidgetId(final int deskWidgetId) {
    final String _sql = "SELECT * FROM t_applied_widget_info WHERE deskWidgetId = ?";
    // The arguments true, false ask for a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deskWidgetId);
        // Column positions are looked up by name once, before the loop, because SELECT * fixes no
        // column order here; a missing column throws instead of reading the wrong one.
        final int _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "resId");
        final int _columnIndexOfWidgetCategory = getColumnIndexOrThrow(_stmt, "widgetCategory");
        final int _columnIndexOfWidgetName = getColumnIndexOrThrow(_stmt, "widgetName");
        final int _columnIndexOfDeskWidgetId = getColumnIndexOrThrow(_stmt, "deskWidgetId");
        final int _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfServiceId = getColumnIndexOrThrow(_stmt, "serviceId");
        final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
        final List<ApplyWidgetInfoEntity> _result = new ArrayList<ApplyWidgetInfoEntity>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final ApplyWidgetInfoEntity _item;
          final String _tmpResId;
          // Text columns are checked for NULL first, so a missing value becomes Java null in the
          // entity.
          if (_stmt.isNull(_columnIndexOfResId)) {
            _tmpResId = null;
          } else {
            _tmpResId = _stmt.getText(_columnIndexOfResId);
          }
          final String _tmpWidgetCategory;
          if (_stmt.isNull(_columnIndexOfWidgetCategory)) {
            _tmpWidgetCategory = null;
          } else {
            _tmpWidgetCategory = _stmt.getText(_columnIndexOfWidgetCategory);
          }
          final String _tmpWidgetName;
          if (_stmt.isNull(_columnIndexOfWidgetName)) {
            _tmpWidgetName = null;
          } else {
            _tmpWidgetName = _stmt.getText(_columnIndexOfWidgetName);
          }
          final int _tmpDeskWidgetId;
          // Integer columns are read as long and narrowed to int. A NULL value therefore reads as
          // 0, and a value outside int range keeps only its low 32 bits; for example, 4294967297
          // becomes 1.
          _tmpDeskWidgetId = (int) (_stmt.getLong(_columnIndexOfDeskWidgetId));
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final int _tmpServiceId;
          _tmpServiceId = (int) (_stmt.getLong(_columnIndexOfServiceId));
          final int _tmpResType;
          _tmpResType = (int) (_stmt.getLong(_columnIndexOfResType));
          // Arguments follow the same column order that the insert adapter binds.
          _item = new ApplyWidgetInfoEntity(_tmpResId,_tmpWidgetCategory,_tmpWidgetName,_tmpDeskWidgetId,_tmpPackageName,_tmpServiceId,_tmpResType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Uses the same row mapping as getWidgetInfoListByWidgetId but filters on resId.
   */
  @Override
  public List<ApplyWidgetInfoEntity> getWidgetInfoListByResId(final String resId) {
    final String _sql = "SELECT * FROM t_applied_widget_info WHERE resId = ?";
    // Read-only and outside a transaction, like the other queries.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null resId is bound as SQL NULL. Because resId = NULL is never true in SQL, a null
        // argument returns an empty list even when some rows hold a NULL resId.
        if (resId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, resId);
        }
        final int _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "resId");
        final int _columnIndexOfWidgetCategory = getColumnIndexOrThrow(_stmt, "widgetCategory");
        final int _columnIndexOfWidgetName = getColumnIndexOrThrow(_stmt, "widgetName");
        final int _columnIndexOfDeskWidgetId = getColumnIndexOrThrow(_stmt, "deskWidgetId");
        final int _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfServiceId = getColumnIndexOrThrow(_stmt, "serviceId");
        final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
        final List<ApplyWidgetInfoEntity> _result = new ArrayList<ApplyWidgetInfoEntity>();
        while (_stmt.step()) {
          final ApplyWidgetInfoEntity _item;
          final String _tmpResId;
          if (_stmt.isNull(_columnIndexOfResId)) {
            _tmpResId = null;
          } else {
            _tmpResId = _stmt.getText(_columnIndexOfResId);
          }
          final String _tmpWidgetCategory;
          if (_stmt.isNull(_columnIndexOfWidgetCategory)) {
            _tmpWidgetCategory = null;
          } else {
            _tmpWidgetCategory = _stmt.getText(_columnIndexOfWidgetCategory);
          }
          final String _tmpWidgetName;
          if (_stmt.isNull(_columnIndexOfWidgetName)) {
            _tmpWidgetName = null;
          } else {
            _tmpWidgetName = _stmt.getText(_columnIndexOfWidgetName);
          }
          final int _tmpDeskWidgetId;
          _tmpDeskWidgetId = (int) (_stmt.getLong(_columnIndexOfDeskWidgetId));
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final int _tmpServiceId;
          _tmpServiceId = (int) (_stmt.getLong(_columnIndexOfServiceId));
          final int _tmpResType;
          _tmpResType = (int) (_stmt.getLong(_columnIndexOfResType));
          _item = new ApplyWidgetInfoEntity(_tmpResId,_tmpWidgetCategory,_tmpWidgetName,_tmpDeskWidgetId,_tmpPackageName,_tmpServiceId,_tmpResType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Loads the whole table with the same row mapping; with no WHERE clause there is nothing to
   * bind.
   */
  @Override
  public List<ApplyWidgetInfoEntity> getAllInfo() {
    final String _sql = "SELECT * FROM t_applied_widget_info";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "resId");
        final int _columnIndexOfWidgetCategory = getColumnIndexOrThrow(_stmt, "widgetCategory");
        final int _columnIndexOfWidgetName = getColumnIndexOrThrow(_stmt, "widgetName");
        final int _columnIndexOfDeskWidgetId = getColumnIndexOrThrow(_stmt, "deskWidgetId");
        final int _columnIndexOfPackageName = getColumnIndexOrThrow(_stmt, "packageName");
        final int _columnIndexOfServiceId = getColumnIndexOrThrow(_stmt, "serviceId");
        final int _columnIndexOfResType = getColumnIndexOrThrow(_stmt, "resType");
        final List<ApplyWidgetInfoEntity> _result = new ArrayList<ApplyWidgetInfoEntity>();
        while (_stmt.step()) {
          final ApplyWidgetInfoEntity _item;
          final String _tmpResId;
          if (_stmt.isNull(_columnIndexOfResId)) {
            _tmpResId = null;
          } else {
            _tmpResId = _stmt.getText(_columnIndexOfResId);
          }
          final String _tmpWidgetCategory;
          if (_stmt.isNull(_columnIndexOfWidgetCategory)) {
            _tmpWidgetCategory = null;
          } else {
            _tmpWidgetCategory = _stmt.getText(_columnIndexOfWidgetCategory);
          }
          final String _tmpWidgetName;
          if (_stmt.isNull(_columnIndexOfWidgetName)) {
            _tmpWidgetName = null;
          } else {
            _tmpWidgetName = _stmt.getText(_columnIndexOfWidgetName);
          }
          final int _tmpDeskWidgetId;
          _tmpDeskWidgetId = (int) (_stmt.getLong(_columnIndexOfDeskWidgetId));
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          final int _tmpServiceId;
          _tmpServiceId = (int) (_stmt.getLong(_columnIndexOfServiceId));
          final int _tmpResType;
          _tmpResType = (int) (_stmt.getLong(_columnIndexOfResType));
          _item = new ApplyWidgetInfoEntity(_tmpResId,_tmpWidgetCategory,_tmpWidgetName,_tmpDeskWidgetId,_tmpPackageName,_tmpServiceId,_tmpResType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empty because every column maps directly to a String or an int, so no type converters are
   * needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
