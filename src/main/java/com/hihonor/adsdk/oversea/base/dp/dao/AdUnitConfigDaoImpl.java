/*
 * Implements AdUnitConfigDao by binding and reading the six AdUnitConfig columns through Room's
 * statement and cursor helpers. The constructor prepares an insertion adapter and a reusable
 * delete statement. Each write then wraps its statement in a transaction that commits only when
 * setTransactionSuccessful runs before endTransaction, so an exception rolls the change back.
 * getAll maps cursor columns onto fresh AdUnitConfig objects.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.oversea.base.bean.AdUnitConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdUnitConfigDaoImpl implements AdUnitConfigDao {
  private final RoomDatabase __db;

  /**
   * A compiled INSERT OR REPLACE shared by insert and insertAll. It binds one AdUnitConfig per
   * execution.
   */
  private final EntityInsertionAdapter<AdUnitConfig> __insertionAdapterOfAdUnitConfig;

  /**
   * A shared statement for deleteAll. It is acquired and released around each call so the compiled
   * SQL is reused instead of recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdUnitConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdUnitConfig = new EntityInsertionAdapter<AdUnitConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdUnitConfig` (`unitId`,`eimp`,`unitSlot`,`cacheRemovePoint`,`adImpressionCount`,`adPreLoadNum`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdUnitConfig value) {
        // Placeholders are 1-based and follow the column order of createQuery. A null unitId or
        // unitSlot is bound as SQL NULL because bindString rejects null.
        if (value.getUnitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnitId());
        }
        final int _tmp;
        // The boolean eimp is stored as an integer, 1 for true and 0 for false. getAll reads any
        // nonzero value back as true.
        _tmp = value.isEimp() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getUnitSlot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnitSlot());
        }
        // The three counters are bound as longs but read back with getInt, so their values must
        // fit in an int.
        stmt.bindLong(4, value.getCacheRemovePoint());
        stmt.bindLong(5, value.getAdImpressionCount());
        stmt.bindLong(6, value.getAdPreLoadNum());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AdUnitConfig";
        return _query;
      }
    };
  }

  @Override
  public long insert(AdUnitConfig info) {
    // Room throws here if the call runs inside a suspending transaction, where blocking calls are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfAdUnitConfig.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<AdUnitConfig> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so either every insert commits or none does. The
      // returned ids follow the input order.
      final List<Long> _result = __insertionAdapterOfAdUnitConfig.insertAndReturnIdsList(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotIn(List<String> adUnitIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built per call with one placeholder per id. For example, three ids give NOT
    // IN (?,?,?), bound at indexes 1 to 3. An empty list gives NOT IN (), which SQLite treats as
    // true, so every row is deleted.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from AdUnitConfig where unitId NOT IN (");
    final int _inputSize = adUnitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : adUnitIds) {
      // A null entry is bound as NULL. Under SQL rules a NULL in a NOT IN list keeps the test from
      // ever being true, so no row is deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdUnitConfig> getAll() {
    final String _sql = "SELECT * FROM AdUnitConfig";
    // The query takes no arguments, hence 0 bind slots. The pooled query object is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws instead.
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfEimp = CursorUtil.getColumnIndexOrThrow(_cursor, "eimp");
      final int _cursorIndexOfUnitSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSlot");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfAdPreLoadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "adPreLoadNum");
      // The list is presized from the row count. An empty table yields an empty list, not null.
      final List<AdUnitConfig> _result = new ArrayList<AdUnitConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdUnitConfig _item;
        _item = new AdUnitConfig();
        final String _tmpUnitId;
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _tmpUnitId = null;
        } else {
          _tmpUnitId = _cursor.getString(_cursorIndexOfUnitId);
        }
        _item.setUnitId(_tmpUnitId);
        final boolean _tmpEimp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEimp);
        _tmpEimp = _tmp != 0;
        _item.setEimp(_tmpEimp);
        final String _tmpUnitSlot;
        if (_cursor.isNull(_cursorIndexOfUnitSlot)) {
          _tmpUnitSlot = null;
        } else {
          _tmpUnitSlot = _cursor.getString(_cursorIndexOfUnitSlot);
        }
        _item.setUnitSlot(_tmpUnitSlot);
        final int _tmpCacheRemovePoint;
        _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _item.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpAdImpressionCount;
        _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _item.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpAdPreLoadNum;
        _tmpAdPreLoadNum = _cursor.getInt(_cursorIndexOfAdPreLoadNum);
        _item.setAdPreLoadNum(_tmpAdPreLoadNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the converter classes this DAO relies on. Its columns are strings, ints and a boolean,
   * so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
