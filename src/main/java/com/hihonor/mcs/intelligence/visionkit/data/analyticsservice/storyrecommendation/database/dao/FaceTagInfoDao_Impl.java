/*
 * Implements the face-tag DAO on a Room database. It stores FaceTagInfoDb rows with four string
 * columns, deletes one row by tagId or all of them, and looks up the row for one tagId. Each write
 * runs in its own transaction, and the lookup releases its cursor and pooled query in finally.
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

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.FaceTagInfoDb;

import java.util.List;

@SuppressWarnings("unchecked")
public final class FaceTagInfoDao_Impl implements FaceTagInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FaceTagInfoDb> __insertionAdapterOfFaceTagInfoDb;

  private final EntityDeletionOrUpdateAdapter<FaceTagInfoDb> __deletionAdapterOfFaceTagInfoDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FaceTagInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaceTagInfoDb = new EntityInsertionAdapter<FaceTagInfoDb>(__db) {
      @Override
      public String createQuery() {
        // Every column is a string, bound as SQL NULL when the field is null. OR REPLACE swaps in
        // the new row when it conflicts with a stored one on a uniqueness constraint.
        return "INSERT OR REPLACE INTO `FaceTagInfo` (`tagId`,`groupTag`,`relation`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceTagInfoDb value) {
        if (value.tagId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tagId);
        }
        if (value.groupTag == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.groupTag);
        }
        if (value.relation == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.relation);
        }
        if (value.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.name);
        }
      }
    };
    this.__deletionAdapterOfFaceTagInfoDb = new EntityDeletionOrUpdateAdapter<FaceTagInfoDb>(__db) {
      @Override
      public String createQuery() {
        // A null tagId binds NULL, which matches no row, so deleting such an item changes nothing.
        return "DELETE FROM `FaceTagInfo` WHERE `tagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceTagInfoDb value) {
        if (value.tagId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tagId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaceTagInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertFaceTagInfoList(List<FaceTagInfoDb> faceTagInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are inserted within one transaction, so a failure partway leaves none of this
      // list stored.
      __insertionAdapterOfFaceTagInfoDb.insert(faceTagInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFaceTagInfo(FaceTagInfoDb item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the delete for this one item inside the transaction.
      __deletionAdapterOfFaceTagInfoDb.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, so the shared statement is
    // handed back even if the delete throws.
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
  public FaceTagInfoDb queryPerson(String tagId) {
    // A null tagId binds NULL and finds no row, so the method returns null.
    final String _sql = "SELECT * FROM FaceTagInfo WHERE tagId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tagId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tagId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfGroupTag = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTag");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final FaceTagInfoDb _result;
      // Only the first row is read; if several rows share the tagId, the rest are ignored. No row
      // returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new FaceTagInfoDb();
        _result.tagId = _cursor.getString(_cursorIndexOfTagId);
        _result.groupTag = _cursor.getString(_cursorIndexOfGroupTag);
        _result.relation = _cursor.getString(_cursorIndexOfRelation);
        _result.name = _cursor.getString(_cursorIndexOfName);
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
