/*
 * Implements the AdUnitConfig DAO on a RoomDatabase, mapping nine entity fields to columns when
 * writing and when reading. Upserts and deletes each run in a transaction that commits only after
 * the statement succeeds. getAll builds a fresh AdUnitConfig for every cursor row. deleteAll
 * reuses one shared compiled statement, whereas deleteExcept compiles new SQL on each call because
 * its number of placeholders follows the size of the list.
 */
package com.hihonor.adsdk.base.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.base.bean.AdUnitConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdUnitConfigDaoImpl implements AdUnitConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdUnitConfig> __insertionAdapterOfAdUnitConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdUnitConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The nine placeholders follow the column order written in the SQL, so bind indices 1 to 9
    // must stay in that same order.
    this.__insertionAdapterOfAdUnitConfig = new EntityInsertionAdapter<AdUnitConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdUnitConfig` (`unitId`,`eimp`,`unitSlot`,`cacheRemovePoint`,`adImpressionCount`,`cacheAdNumLimit`,`cacheTime`,`showArea`,`showTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdUnitConfig value) {
        if (value.getUnitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUnitId());
        }
        // The eimp flag is stored as 1 or 0 because SQLite has no boolean type; getAll turns any
        // non-zero value back into true.
        stmt.bindLong(2, value.isEimp() ? 1L : 0L);
        if (value.getUnitSlot() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnitSlot());
        }
        stmt.bindLong(4, value.getCacheRemovePoint());
        stmt.bindLong(5, value.getAdImpressionCount());
        // cacheAdNumLimit and cacheTime are nullable Integers, so a missing value is written as
        // NULL rather than 0 and can be told apart when read.
        if (value.getCacheAdNumLimit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCacheAdNumLimit());
        }
        if (value.getCacheTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCacheTime());
        }
        stmt.bindLong(8, value.getShowArea());
        stmt.bindLong(9, value.getShowTime());
      }
    };
    // Shared delete statement reused across deleteAll calls; it takes no parameters, so nothing is
    // bound after acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AdUnitConfig";
        return _query;
      }
    };
  }

  @Override
  public long insert(AdUnitConfig record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; on a conflict the old row is replaced.
      final long _result = __insertionAdapterOfAdUnitConfig.insertAndReturnId(record);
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
      // The affected-row count is discarded because the method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<AdUnitConfig> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfAdUnitConfig.insertAndReturnIdsList(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExcept(List<String> adUnitIds) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built at call time with one placeholder per id: for ids ["a", "b"] the SQL
    // becomes delete from AdUnitConfig where unitId NOT IN (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from AdUnitConfig where unitId NOT IN (");
    // adUnitIds must not be null, since size() is called on it directly.
    final int _inputSize = adUnitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : adUnitIds) {
      // Placeholders are bound 1-based in list order, and a null id is bound as SQL NULL; under
      // SQL rules a NULL in a NOT IN list makes the test unknown for every other row, so those
      // rows are kept.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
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
    // There are no bind arguments, so the pooled query is acquired with zero slots and released
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfEimp = CursorUtil.getColumnIndexOrThrow(_cursor, "eimp");
      final int _cursorIndexOfUnitSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "unitSlot");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheAdNumLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheAdNumLimit");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
      final int _cursorIndexOfShowArea = CursorUtil.getColumnIndexOrThrow(_cursor, "showArea");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
      // The list is presized to the row count so it does not have to grow while rows are added.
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
        final Integer _tmpCacheAdNumLimit;
        // Nullable integer columns are checked with isNull first, so NULL comes back as null
        // rather than as whatever getInt yields for it.
        if (_cursor.isNull(_cursorIndexOfCacheAdNumLimit)) {
          _tmpCacheAdNumLimit = null;
        } else {
          _tmpCacheAdNumLimit = _cursor.getInt(_cursorIndexOfCacheAdNumLimit);
        }
        _item.setCacheAdNumLimit(_tmpCacheAdNumLimit);
        final Integer _tmpCacheTime;
        if (_cursor.isNull(_cursorIndexOfCacheTime)) {
          _tmpCacheTime = null;
        } else {
          _tmpCacheTime = _cursor.getInt(_cursorIndexOfCacheTime);
        }
        _item.setCacheTime(_tmpCacheTime);
        final int _tmpShowArea;
        _tmpShowArea = _cursor.getInt(_cursorIndexOfShowArea);
        _item.setShowArea(_tmpShowArea);
        final int _tmpShowTime;
        _tmpShowTime = _cursor.getInt(_cursorIndexOfShowTime);
        _item.setShowTime(_tmpShowTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are required: the boolean and nullable Integer fields use Room's built-in
   * mappings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
