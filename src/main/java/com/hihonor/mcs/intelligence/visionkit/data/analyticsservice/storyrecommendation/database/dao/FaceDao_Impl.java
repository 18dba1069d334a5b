/*
 * Implements the face DAO on a Room database. It inserts, deletes and clears FaceDb rows in the
 * Face table, lists the faces for one image hash, counts distinct hashes, and counts a tag's faces
 * with a positive age. Each write runs in one transaction per call, so a list is stored or removed
 * entirely or not at all. Each read acquires a pooled query, binds its argument and releases it
 * together with the cursor in finally.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceDb;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FaceDao_Impl implements FaceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FaceDb> __insertionAdapterOfFaceDb;

  private final EntityDeletionOrUpdateAdapter<FaceDb> __deletionAdapterOfFaceDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaceDb = new EntityInsertionAdapter<FaceDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, so an entity whose _id is still 0 is not
        // stored with key 0. Any other _id, say 7, is written as given and, through OR REPLACE,
        // overwrites the row it conflicts with.
        return "INSERT OR REPLACE INTO `Face` (`_id`,`localId`,`hash`,`path`,`localFaceId`,`conf`,`coordinateX`,`coordinateY`,`height`,`width`,`gender`,`age`,`tagId`,`portraitScore`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceDb value) {
        // Positions follow the column list: 1 is _id, 2 to 4 are nullable strings, 5 to 12 are
        // numbers, 13 is the nullable tagId and 14 is portraitScore. Shifting one position puts
        // every later value in the wrong column.
        statement.bindLong(1, value._id);
        if (value.localId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.localId);
        }
        if (value.hash == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.hash);
        }
        if (value.path == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.path);
        }
        statement.bindLong(5, value.localFaceId);
        statement.bindDouble(6, value.conf);
        statement.bindDouble(7, value.coordinateX);
        statement.bindDouble(8, value.coordinateY);
        statement.bindDouble(9, value.height);
        statement.bindDouble(10, value.width);
        statement.bindLong(11, value.gender);
        statement.bindLong(12, value.age);
        if (value.tagId == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.tagId);
        }
        statement.bindDouble(14, value.portraitScore);
      }
    };
    this.__deletionAdapterOfFaceDb = new EntityDeletionOrUpdateAdapter<FaceDb>(__db) {
      @Override
      public String createQuery() {
        // Deletes by _id alone, so a FaceDb whose other fields differ from the stored row still
        // removes it.
        return "DELETE FROM `Face` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceDb value) {
        statement.bindLong(1, value._id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Face";
        return _query;
      }
    };
  }

  @Override
  public void insertFace(List<FaceDb> faceDbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert runs the statement once per list element; since all run inside one transaction, a
      // failure on any element undoes the earlier ones.
      __insertionAdapterOfFaceDb.insert(faceDbs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFace(List<FaceDb> faceDbs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFaceDb.handleMultiple(faceDbs);
      __db.setTransactionSuccessful();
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
  public List<FaceDb> queryFaces(String hash) {
    // A null hash binds SQL NULL, and hash = NULL matches nothing, so the result is an empty list
    // rather than the faces that have no hash.
    final String _sql = "SELECT * FROM Face WHERE hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (hash == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, hash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop; getColumnIndexOrThrow throws if a column
      // is absent, instead of reading a wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLocalFaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "localFaceId");
      final int _cursorIndexOfConf = CursorUtil.getColumnIndexOrThrow(_cursor, "conf");
      final int _cursorIndexOfCoordinateX = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinateX");
      final int _cursorIndexOfCoordinateY = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinateY");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfPortraitScore = CursorUtil.getColumnIndexOrThrow(_cursor, "portraitScore");
      // The list is presized to the cursor's row count, and each row becomes a new FaceDb. No
      // match returns an empty list, never null.
      final List<FaceDb> _result = new ArrayList<FaceDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FaceDb _item;
        _item = new FaceDb();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.localId = _cursor.getString(_cursorIndexOfLocalId);
        _item.hash = _cursor.getString(_cursorIndexOfHash);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.localFaceId = _cursor.getInt(_cursorIndexOfLocalFaceId);
        _item.conf = _cursor.getFloat(_cursorIndexOfConf);
        _item.coordinateX = _cursor.getFloat(_cursorIndexOfCoordinateX);
        _item.coordinateY = _cursor.getFloat(_cursorIndexOfCoordinateY);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        _item.width = _cursor.getFloat(_cursorIndexOfWidth);
        _item.gender = _cursor.getInt(_cursorIndexOfGender);
        _item.age = _cursor.getInt(_cursorIndexOfAge);
        _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        _item.portraitScore = _cursor.getFloat(_cursorIndexOfPortraitScore);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns the query to Room's pool; both
      // happen even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getHashCount() {
    // COUNT skips NULLs and DISTINCT folds repeats: the hashes a, a, b and NULL give 2.
    final String _sql = "SELECT COUNT(DISTINCT hash) FROM Face";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate without GROUP BY yields one row, so the null branches apply only if the
      // cursor is empty or the value is NULL.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public Integer queryValidAgeNum(String tagId) {
    // Faces of the tag with an age of 0 or below are left out: ages 0, 25 and -1 count as 1. A
    // null tagId binds NULL and counts 0.
    final String _sql = "SELECT COUNT(_id) FROM Face WHERE tagId = ? And age > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tagId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tagId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
