/*
 * Implements the AdUnitActionConfig DAO on a RoomDatabase by binding values into prepared SQLite
 * statements. Each write runs in a transaction that commits only once setTransactionSuccessful is
 * reached, so a failing insert or delete is rolled back by endTransaction. The insertion adapter
 * and the delete statement are built once in the constructor and reused across calls. The range
 * query takes a pooled RoomSQLiteQuery and maps each cursor row into a new AdUnitActionConfig.
 */
package com.hihonor.adsdk.base.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.base.bean.AdUnitActionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdUnitActionConfigDaoImpl implements AdUnitActionConfigDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement and copies the four entity fields into it, so a
   * conflicting row is replaced instead of failing the insert.
   */
  private final EntityInsertionAdapter<AdUnitActionConfig> __insertionAdapterOfAdUnitActionConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public AdUnitActionConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdUnitActionConfig = new EntityInsertionAdapter<AdUnitActionConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdUnitActionConfig` (`adUnitId`,`exposureTimes`,`displayInterval`,`timeStamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdUnitActionConfig value) {
        // Only adUnitId is checked for null; the other three fields are bound straight as longs.
        if (value.getAdUnitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAdUnitId());
        }
        stmt.bindLong(2, value.getExposureTimes());
        stmt.bindLong(3, value.getDisplayInterval());
        stmt.bindLong(4, value.getTimeStamp());
      }
    };
    // One compiled delete statement is shared between calls; acquire hands it out, and release
    // must follow so the next caller can reuse it.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AdUnitActionConfig where timeStamp < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(AdUnitActionConfig record) {
    // Room rejects this call when it is made from a suspending transaction; the insert then runs
    // in its own transaction and returns the row id.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAdUnitActionConfig.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<AdUnitActionConfig> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in one transaction, so an exception leaves none of them written; the ids
      // come back in input order.
      final List<Long> _result = __insertionAdapterOfAdUnitActionConfig.insertAndReturnIdsList(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOlderThan(long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // The cutoff is bound before the transaction starts; only rows strictly below it are removed,
    // so a row stamped exactly at the cutoff survives.
    _stmt.bindLong(_argIndex, timeStamp);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released inside finally, after endTransaction, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public List<AdUnitActionConfig> queryByTimeRange(long startTime, long endTime) {
    final String _sql = "SELECT * FROM AdUnitActionConfig where timeStamp >= ? And timeStamp <= ?";
    // Takes a pooled query with two bind slots; release hands it back only after the cursor has
    // been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfExposureTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureTimes");
      final int _cursorIndexOfDisplayInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "displayInterval");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final List<AdUnitActionConfig> _result = new ArrayList<AdUnitActionConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdUnitActionConfig _item;
        _item = new AdUnitActionConfig();
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        _item.setAdUnitId(_tmpAdUnitId);
        final int _tmpExposureTimes;
        _tmpExposureTimes = _cursor.getInt(_cursorIndexOfExposureTimes);
        _item.setExposureTimes(_tmpExposureTimes);
        final int _tmpDisplayInterval;
        _tmpDisplayInterval = _cursor.getInt(_cursorIndexOfDisplayInterval);
        _item.setDisplayInterval(_tmpDisplayInterval);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a String or a primitive.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
