/*
 * Stores and reads label rows of the `Label` table through a `RoomDatabase`, each row holding
 * seven integer columns. The constructor builds three reusable statement holders: an
 * insert-or-replace adapter, a delete-by-`labelId` adapter and a shared "delete every row"
 * statement. Each write method runs its statement inside its own transaction, while `queryLabel`
 * reads one row by id into a new `LabelDb` or returns null.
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

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.LabelDb;

import java.util.List;

public final class LabelDao_Impl implements LabelDao {
  private final RoomDatabase __db;

  /**
   * Binds each `LabelDb` into the insert statement; `bind` fills the seven placeholders in the
   * same order as the column list in `createQuery`.
   */
  private final EntityInsertionAdapter<LabelDb> __insertionAdapterOfLabelDb;

  private final EntityDeletionOrUpdateAdapter<LabelDb> __deletionAdapterOfLabelDb;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabelDb = new EntityInsertionAdapter<LabelDb>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a row whose key conflicts with an existing row overwrites
        // that row instead of failing.
        return "INSERT OR REPLACE INTO `Label` (`labelId`,`labelType`,`edit`,`share`,`expoEffective`,`enlarge`,`fav`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelDb value) {
        stmt.bindLong(1, value.labelId);
        stmt.bindLong(2, value.labelType);
        stmt.bindLong(3, value.edit);
        stmt.bindLong(4, value.share);
        stmt.bindLong(5, value.expoEffective);
        stmt.bindLong(6, value.enlarge);
        stmt.bindLong(7, value.fav);
      }
    };
    this.__deletionAdapterOfLabelDb = new EntityDeletionOrUpdateAdapter<LabelDb>(__db) {
      @Override
      public String createQuery() {
        // Only `labelId` identifies the row to delete, so the other fields of the passed `LabelDb`
        // have no effect.
        return "DELETE FROM `Label` WHERE `labelId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabelDb value) {
        stmt.bindLong(1, value.labelId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Label";
        return _query;
      }
    };
  }

  @Override
  public void insertLabelList(final List<LabelDb> allLabel) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls the
    // transaction back.
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every label is stored or, on an
      // exception, none is.
      __insertionAdapterOfLabelDb.insert(allLabel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLabel(final LabelDb labelDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLabelDb.handle(labelDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and is released in the finally
    // block even if the delete throws.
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
  public LabelDb queryLabel(final int labelId) {
    final String _sql = "SELECT * FROM Label WHERE labelId = ?";
    // The pooled query is sized for one argument and must be released, which the finally block
    // does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, labelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result set lacks the column, so a schema change that drops or
      // renames a column fails here rather than returning partial data.
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOfLabelType = CursorUtil.getColumnIndexOrThrow(_cursor, "labelType");
      final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfExpoEffective = CursorUtil.getColumnIndexOrThrow(_cursor, "expoEffective");
      final int _cursorIndexOfEnlarge = CursorUtil.getColumnIndexOrThrow(_cursor, "enlarge");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final LabelDb _result;
      // Only the first matching row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new LabelDb();
        _result.labelId = _cursor.getInt(_cursorIndexOfLabelId);
        _result.labelType = _cursor.getInt(_cursorIndexOfLabelType);
        _result.edit = _cursor.getInt(_cursorIndexOfEdit);
        _result.share = _cursor.getInt(_cursorIndexOfShare);
        _result.expoEffective = _cursor.getInt(_cursorIndexOfExpoEffective);
        _result.enlarge = _cursor.getInt(_cursorIndexOfEnlarge);
        _result.fav = _cursor.getInt(_cursorIndexOfFav);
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
