/*
 * Stores AdTrack rows in a SQLite table managed by Room and reads them back as AdTrack objects.
 * The constructor builds three entity adapters once: insert-or-replace, delete by _id, and
 * full-row update. The query methods bind their own SQL arguments and copy each cursor row, field
 * by field, into a new AdTrack. Every instance method goes through the one RoomDatabase held in
 * __db. The state-changing queries let callers move rows between reportState values by id, by
 * previous state, or by previous state plus a cutoff on reportTime.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the AdTrack table (the tracking reports waiting to be sent). Every write runs in its
 * own transaction, and every read closes its cursor and releases its query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AdTrackDaoImpl implements AdTrackDao {
  // Shared by the three adapters and every query method. Writes open their transactions on it, and
  // reads run their cursors through DBUtil.query on it.
  private final RoomDatabase __db;

  // Its insert statement is compiled against __db and reused by insert and insertAll, so both
  // calls write the same column set with the same conflict rule.
  private final EntityInsertionAdapter<AdTrack> __insertionAdapterOfAdTrack;

  private final EntityDeletionOrUpdateAdapter<AdTrack> __deletionAdapterOfAdTrack;

  private final EntityDeletionOrUpdateAdapter<AdTrack> __updateAdapterOfAdTrack;

  public AdTrackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdTrack = new EntityInsertionAdapter<AdTrack>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. An AdTrack
        // with id 0 becomes a new row, while one with id 7 overwrites the stored row 7 because of
        // OR REPLACE.
        return "INSERT OR REPLACE INTO `AdTrack` (`_id`,`recordId`,`adId`,`requestId`,`body`,`reportState`,`reportTime`,`reportCnt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdTrack value) {
        // Bind positions must follow the column list in createQuery: 1 is _id, 2 to 5 are the four
        // text columns, and 6 to 8 are reportState, reportTime and reportCnt.
        stmt.bindLong(1, value.getId());
        // Text fields can be null and need bindNull. The three numeric fields are primitives and
        // are bound directly.
        if (value.getRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordId());
        }
        if (value.getAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        stmt.bindLong(6, value.getReportState());
        stmt.bindLong(7, value.getReportTime());
        stmt.bindLong(8, value.getReportCnt());
      }
    };
    this.__deletionAdapterOfAdTrack = new EntityDeletionOrUpdateAdapter<AdTrack>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched, so the other fields of the passed AdTrack do not matter. An entity
        // whose id has no stored row deletes nothing and contributes 0 to the count.
        return "DELETE FROM `AdTrack` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdTrack value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdTrack = new EntityDeletionOrUpdateAdapter<AdTrack>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws out of this statement, and the caller's
        // surrounding transaction then ends without being marked successful.
        return "UPDATE OR ABORT `AdTrack` SET `_id` = ?,`recordId` = ?,`adId` = ?,`requestId` = ?,`body` = ?,`reportState` = ?,`reportTime` = ?,`reportCnt` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdTrack value) {
        // The id is bound twice: as the new _id and again at position 9 in the WHERE clause. The
        // row therefore keeps its key, and an id with no stored row updates nothing.
        stmt.bindLong(1, value.getId());
        if (value.getRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecordId());
        }
        if (value.getAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestId());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        stmt.bindLong(6, value.getReportState());
        stmt.bindLong(7, value.getReportTime());
        stmt.bindLong(8, value.getReportCnt());
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public AdTrack getByRecordId(String recordId) {
    final String _sql = "SELECT * FROM AdTrack WHERE recordId=?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (recordId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordId);
    }
    _argIndex++;
    // Room's check that this blocking call is not made from inside a suspending transaction on the
    // current thread. It comes before the query, so a misuse throws before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Column indices are resolved by name once, before any row is read, so the column order of
      // SELECT * does not matter. A missing column throws instead of returning a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
      final int _cursorIndexOfReportCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportCnt");
      final AdTrack _result;
      // An empty cursor fails moveToFirst, which is how the no-match case ends up returning null
      // instead of an empty AdTrack.
      if (_cursor.moveToFirst()) {
        _result = new AdTrack();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpRecordId;
        // A stored NULL is kept as a Java null through this explicit check. The same pattern
        // repeats for every text column in each reader below.
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        _result.setRecordId(_tmpRecordId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _result.setAdId(_tmpAdId);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _result.setRequestId(_tmpRequestId);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final int _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        _result.setReportState(_tmpReportState);
        final long _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _result.setReportTime(_tmpReportTime);
        final int _tmpReportCnt = _cursor.getInt(_cursorIndexOfReportCnt);
        _result.setReportCnt(_tmpReportCnt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Release hands the RoomSQLiteQuery back
      // to Room's pool, so _stmt must not be touched afterwards.
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public List<AdTrack> getByReportState(int reportState, int limit) {
    final String _sql = "SELECT * FROM AdTrack WHERE reportState=? ORDER BY _id DESC LIMIT ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reportState);
    _argIndex++;
    _stmt.bindLong(_argIndex, limit);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
      final int _cursorIndexOfReportCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportCnt");
      // getCount presizes the list. When nothing matches the loop never runs and an empty list is
      // returned, never null.
      final List<AdTrack> _result = new ArrayList<AdTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdTrack _item;
        _item = new AdTrack();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        _item.setRecordId(_tmpRecordId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _item.setRequestId(_tmpRequestId);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        _item.setReportState(_tmpReportState);
        final long _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _item.setReportTime(_tmpReportTime);
        final int _tmpReportCnt = _cursor.getInt(_cursorIndexOfReportCnt);
        _item.setReportCnt(_tmpReportCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public List<AdTrack> getAll() {
    final String _sql = "SELECT * FROM AdTrack";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
      final int _cursorIndexOfReportCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportCnt");
      final List<AdTrack> _result = new ArrayList<AdTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdTrack _item;
        _item = new AdTrack();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        _item.setRecordId(_tmpRecordId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _item.setRequestId(_tmpRequestId);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        _item.setReportState(_tmpReportState);
        final long _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _item.setReportTime(_tmpReportTime);
        final int _tmpReportCnt = _cursor.getInt(_cursorIndexOfReportCnt);
        _item.setReportCnt(_tmpReportCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public int updateReportStateByIds(String ids, int newState) {
    final String _sql = "update AdTrack set reportState=? WHERE _id in(?)";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newState);
    _argIndex++;
    if (ids == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ids);
    }
    _argIndex++;
    // setTransactionSuccessful must run before endTransaction for the change to commit. If
    // executeUpdateDelete throws, endTransaction runs without that flag and the update is rolled
    // back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateReportStateByTime(int newState, long reportTimeOut, int oldState) {
    final String _sql = "update AdTrack set reportState=? WHERE reportState=? AND reportTime<?";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newState);
    _argIndex++;
    _stmt.bindLong(_argIndex, oldState);
    _argIndex++;
    _stmt.bindLong(_argIndex, reportTimeOut);
    _argIndex++;
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateReportStateByState(int newState, int oldState) {
    final String _sql = "update AdTrack set reportState=? WHERE reportState = ?";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newState);
    _argIndex++;
    _stmt.bindLong(_argIndex, oldState);
    _argIndex++;
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(AdTrack adTrack) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAdTrack.handle(adTrack);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateList(List<AdTrack> tracks) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAdTrack.handleMultiple(tracks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(AdTrack track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAdTrack.insertAndReturnId(track);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<AdTrack> tracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfAdTrack.insertAndReturnIdsList(tracks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(AdTrack track) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfAdTrack.handle(track);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteList(List<AdTrack> tracks) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfAdTrack.handleMultiple(tracks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long id) {
    final String _sql = "DELETE FROM AdTrack WHERE _id = ?";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex++;
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearAll() {
    final String _sql = "delete from AdTrack";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int hasRecords() {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM AdTrack)";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Read by position 0 because the single result column has no name to look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  @Override
  public List<AdTrack> getFailedRecords(int reportFailMaxCnt, int reportState) {
    final String _sql = "SELECT * FROM AdTrack WHERE reportCnt>=? AND reportState= ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, reportFailMaxCnt);
    _argIndex++;
    _stmt.bindLong(_argIndex, reportState);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfReportState = CursorUtil.getColumnIndexOrThrow(_cursor, "reportState");
      final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
      final int _cursorIndexOfReportCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportCnt");
      final List<AdTrack> _result = new ArrayList<AdTrack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AdTrack _item;
        _item = new AdTrack();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRecordId;
        if (_cursor.isNull(_cursorIndexOfRecordId)) {
          _tmpRecordId = null;
        } else {
          _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
        }
        _item.setRecordId(_tmpRecordId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _item.setRequestId(_tmpRequestId);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        final int _tmpReportState = _cursor.getInt(_cursorIndexOfReportState);
        _item.setReportState(_tmpReportState);
        final long _tmpReportTime = _cursor.getLong(_cursorIndexOfReportTime);
        _item.setReportTime(_tmpReportTime);
        final int _tmpReportCnt = _cursor.getInt(_cursorIndexOfReportCnt);
        _item.setReportCnt(_tmpReportCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Empty because every column maps directly to a long, int or String field, so this DAO needs no
  // type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
