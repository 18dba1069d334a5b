/*
 * Stores and reads person-pair rows of the `PersonConcurrent` table, keyed in its deletes and
 * lookups by `sourcePerson` and `targetPerson`, through a `RoomDatabase`. The constructor prepares
 * an insert-or-replace adapter, a delete adapter matching both person columns and a shared
 * statement that empties the table. Write methods each wrap their statement in a transaction; read
 * methods bind arguments into a pooled query, map every cursor row into a new `PersonConcurrentDb`
 * and release the cursor and query in a finally block. String fields may be null and are then
 * written as SQL NULL.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonConcurrentDb;

import java.util.ArrayList;
import java.util.List;

public final class PersonConcurrentDao_Impl implements PersonConcurrentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonConcurrentDb> __insertionAdapterOfPersonConcurrentDb;

  private final EntityDeletionOrUpdateAdapter<PersonConcurrentDb> __deletionAdapterOfPersonConcurrentDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PersonConcurrentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonConcurrentDb = new EntityInsertionAdapter<PersonConcurrentDb>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row when the new one conflicts with it on a unique key
        // instead of raising an error.
        return "INSERT OR REPLACE INTO `PersonConcurrent` (`sourcePerson`,`targetPerson`,`concurrentNum`,`hourDistribution`,`faceDistance`,`cityDistribution`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonConcurrentDb value) {
        // A null Java string is bound as SQL NULL; `bindString` is only used for non-null values.
        if (value.sourcePerson == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sourcePerson);
        }
        if (value.targetPerson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.targetPerson);
        }
        stmt.bindLong(3, value.concurrentNum);
        if (value.hourDistribution == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.hourDistribution);
        }
        // `faceDistance` is written with `bindDouble` but read back with `getFloat`, so values
        // come back at float precision.
        stmt.bindDouble(5, value.faceDistance);
        if (value.cityDistribution == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.cityDistribution);
        }
      }
    };
    this.__deletionAdapterOfPersonConcurrentDb = new EntityDeletionOrUpdateAdapter<PersonConcurrentDb>(__db) {
      @Override
      public String createQuery() {
        // SQL `=` is never true against NULL, so a `PersonConcurrentDb` whose `sourcePerson` or
        // `targetPerson` is null deletes no row.
        return "DELETE FROM `PersonConcurrent` WHERE `sourcePerson` = ? AND `targetPerson` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonConcurrentDb value) {
        if (value.sourcePerson == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.sourcePerson);
        }
        if (value.targetPerson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.targetPerson);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PersonConcurrent";
        return _query;
      }
    };
  }

  @Override
  public void insertPersonConcurrent(final PersonConcurrentDb personConcurrentDb) {
    __db.assertNotSuspendingTransaction();
    // The single insert runs in its own transaction; an exception skips `setTransactionSuccessful`
    // so `endTransaction` rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonConcurrentDb.insert(personConcurrentDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePersonConcurrent(final PersonConcurrentDb personConcurrentDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows that `handle` returns is discarded, so callers cannot tell
      // whether a matching pair existed.
      __deletionAdapterOfPersonConcurrentDb.handle(personConcurrentDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls; releasing it in the finally block returns it
    // even when the delete throws.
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
  public PersonConcurrentDb queryPersonConcurrent(final String personId, final String personId2) {
    // The pair is ordered: (a, b) finds the row whose source is a and target is b, not the row
    // with source b and target a. A null argument is bound as NULL and so matches no row.
    final String _sql = "SELECT * FROM PersonConcurrent WHERE  sourcePerson = ? and targetPerson = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    _argIndex = 2;
    if (personId2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourcePerson = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePerson");
      final int _cursorIndexOfTargetPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPerson");
      final int _cursorIndexOfConcurrentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentNum");
      final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
      final int _cursorIndexOfFaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDistance");
      final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
      final PersonConcurrentDb _result;
      // At most the first matching row is mapped; no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new PersonConcurrentDb();
        _result.sourcePerson = _cursor.getString(_cursorIndexOfSourcePerson);
        _result.targetPerson = _cursor.getString(_cursorIndexOfTargetPerson);
        _result.concurrentNum = _cursor.getInt(_cursorIndexOfConcurrentNum);
        _result.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
        _result.faceDistance = _cursor.getFloat(_cursorIndexOfFaceDistance);
        _result.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PersonConcurrentDb> queryPersonConcurrents(final List<String> personIds) {
    // Builds a query whose two IN lists both hold every id, so it returns the rows where both
    // source and target are among the given people. For ids [a, b] the SQL is `SELECT * FROM
    // PersonConcurrent WHERE sourcePerson IN (?,?) AND targetPerson IN (?,?)` with four arguments.
    // `personIds` must not be null, since `size()` is called on it.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM PersonConcurrent WHERE sourcePerson IN (");
    final int _inputSize = personIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND targetPerson IN (");
    final int _inputSize_1 = personIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the sum of both list sizes; with three ids the pooled query holds six
    // arguments.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : personIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The second loop binds the same ids again starting right after the first list; with three ids
    // it fills positions 4, 5 and 6.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : personIds) {
      // A null id is bound as NULL, which never matches inside an IN list.
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourcePerson = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePerson");
      final int _cursorIndexOfTargetPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPerson");
      final int _cursorIndexOfConcurrentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentNum");
      final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
      final int _cursorIndexOfFaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDistance");
      final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
      // The list is presized to the cursor's row count; with no ORDER BY the row order is whatever
      // SQLite returns.
      final List<PersonConcurrentDb> _result = new ArrayList<PersonConcurrentDb>(_cursor.getCount());
      // A fresh cursor sits before the first row, so `moveToNext` visits every row starting from
      // the first.
      while(_cursor.moveToNext()) {
        final PersonConcurrentDb _item_2;
        _item_2 = new PersonConcurrentDb();
        _item_2.sourcePerson = _cursor.getString(_cursorIndexOfSourcePerson);
        _item_2.targetPerson = _cursor.getString(_cursorIndexOfTargetPerson);
        _item_2.concurrentNum = _cursor.getInt(_cursorIndexOfConcurrentNum);
        _item_2.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
        _item_2.faceDistance = _cursor.getFloat(_cursorIndexOfFaceDistance);
        _item_2.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PersonConcurrentDb> getAll() {
    // Reads the whole table with no arguments, so the pooled query is acquired with zero bind
    // slots.
    final String _sql = "SELECT * FROM PersonConcurrent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSourcePerson = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcePerson");
      final int _cursorIndexOfTargetPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "targetPerson");
      final int _cursorIndexOfConcurrentNum = CursorUtil.getColumnIndexOrThrow(_cursor, "concurrentNum");
      final int _cursorIndexOfHourDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "hourDistribution");
      final int _cursorIndexOfFaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDistance");
      final int _cursorIndexOfCityDistribution = CursorUtil.getColumnIndexOrThrow(_cursor, "cityDistribution");
      final List<PersonConcurrentDb> _result = new ArrayList<PersonConcurrentDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PersonConcurrentDb _item;
        _item = new PersonConcurrentDb();
        _item.sourcePerson = _cursor.getString(_cursorIndexOfSourcePerson);
        _item.targetPerson = _cursor.getString(_cursorIndexOfTargetPerson);
        _item.concurrentNum = _cursor.getInt(_cursorIndexOfConcurrentNum);
        _item.hourDistribution = _cursor.getString(_cursorIndexOfHourDistribution);
        _item.faceDistance = _cursor.getFloat(_cursorIndexOfFaceDistance);
        _item.cityDistribution = _cursor.getString(_cursorIndexOfCityDistribution);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
