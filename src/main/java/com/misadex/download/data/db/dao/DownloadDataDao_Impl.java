/*
 * Keeps one row per download in download_data and reads rows back as DownloadData objects, through
 * suspend functions run by CoroutinesRoom.execute. Insert, update and delete each run in their own
 * transaction on Room's transaction dispatcher. The two queries read outside a transaction and
 * carry a cancellation signal. Every column is written and read in one fixed order, so the SQL
 * strings, the bind methods and the DownloadData constructor calls must change together when a
 * field is added.
 */
package com.misadex.download.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misadex.download.data.entity.DownloadData;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of DownloadDataDao (what Room's annotation processor would generate).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDataDao_Impl implements DownloadDataDao {
  // The database that every statement and transaction in this DAO runs against.
  private final RoomDatabase __db;

  // Built once, then binds and runs the same INSERT for each call.
  private final EntityInsertionAdapter<DownloadData> __insertionAdapterOfDownloadData;

  // Rewrites every column of an existing row, found by its id.
  private final EntityDeletionOrUpdateAdapter<DownloadData> __updateAdapterOfDownloadData;

  // Reused by every delete call. Each acquire must stay paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDownloadId;

  public DownloadDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadData = new EntityInsertionAdapter<DownloadData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // @Insert without onConflict aborts: an id already stored fails with a constraint error.
        return "INSERT OR ABORT INTO `download_data` (`id`,`url`,`save_path`,`md5`,`status`,`chunk_count`,`retry_count`,`only_wifi`,`progress_callback_interval`,`speed_calculation_interval`,`extra_biz_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadData entity) {
        // Parameter positions follow the column list in the INSERT string. Reordering either one
        // stores values in the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindString(3, entity.getSavePath());
        statement.bindString(4, entity.getMd5());
        statement.bindLong(5, entity.getStatus());
        statement.bindLong(6, entity.getChunkCount());
        statement.bindLong(7, entity.getRetryCount());
        // only_wifi is stored as 1 for true and 0 for false. The queries map any non-zero value
        // back to true.
        final int _tmp = entity.getOnlyWifi() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // The callback interval keeps its fraction, matching the REAL column.
        // speed_calculation_interval below is bound as a whole number.
        statement.bindDouble(9, entity.getProgressCallbackInterval());
        statement.bindLong(10, entity.getSpeedCalculationInterval());
        // extra_biz_info is declared NOT NULL, so the entity supplies a string here even when
        // there is no extra info.
        statement.bindString(11, entity.getExtrasBizInfo());
      }
    };
    // UPDATE OR ABORT also sets id, to the same value it is matched by, so the primary key never
    // changes through update.
    this.__updateAdapterOfDownloadData = new EntityDeletionOrUpdateAdapter<DownloadData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `download_data` SET `id` = ?,`url` = ?,`save_path` = ?,`md5` = ?,`status` = ?,`chunk_count` = ?,`retry_count` = ?,`only_wifi` = ?,`progress_callback_interval` = ?,`speed_calculation_interval` = ?,`extra_biz_info` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadData entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindString(3, entity.getSavePath());
        statement.bindString(4, entity.getMd5());
        statement.bindLong(5, entity.getStatus());
        statement.bindLong(6, entity.getChunkCount());
        statement.bindLong(7, entity.getRetryCount());
        final int _tmp = entity.getOnlyWifi() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindDouble(9, entity.getProgressCallbackInterval());
        statement.bindLong(10, entity.getSpeedCalculationInterval());
        statement.bindString(11, entity.getExtrasBizInfo());
        // The row is matched by its primary key alone.
        statement.bindString(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the download row is removed. Chunk rows with this download_id stay until they are
        // deleted through the chunk DAO.
        final String _query = "DELETE FROM download_data WHERE id = ?";
        return _query;
      }
    };
  }

  // Resolves to 1 when a row with this id exists and 0 otherwise. No row is ever inserted by this
  // call.
  @Override
  public Object update(final DownloadData downloadData,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Counts the rows changed: 0 when no stored row has this id.
          _total += __updateAdapterOfDownloadData.handle(downloadData);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // download_data is keyed on a TEXT id, so the Long returned is SQLite's hidden rowid, not the
  // string id. For example, the first row ever inserted returns 1.
  @Override
  public Object insert(final DownloadData downloadData,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, endTransaction runs without setTransactionSuccessful, so nothing
          // is kept.
          final Long _result = __insertionAdapterOfDownloadData.insertAndReturnId(downloadData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to 1 when the row existed and 0 otherwise, since id is the primary key.
  @Override
  public Object deleteByDownloadId(final String downloadId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The shared statement is handed back in the outer finally, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDownloadId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, downloadId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows deleted, which becomes the Integer
            // result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByDownloadId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every download row. There is no ORDER BY, so the list order is not guaranteed, and an
  // empty table gives an empty list.
  @Override
  public Object queryAll(final Continuation<? super List<DownloadData>> $completion) {
    final String _sql = "SELECT * FROM download_data";
    // The count is 0 because the statement has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false opens no transaction for the read. Cancelling the calling coroutine can stop
    // the query through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadData>>() {
      @Override
      @NonNull
      public List<DownloadData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once, before the loop. A missing column throws at
          // once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfChunkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_count");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
          final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "only_wifi");
          final int _cursorIndexOfProgressCallbackInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_callback_interval");
          final int _cursorIndexOfSpeedCalculationInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_calculation_interval");
          final int _cursorIndexOfExtrasBizInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_biz_info");
          final List<DownloadData> _result = new ArrayList<DownloadData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadData _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpSavePath;
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final boolean _tmpOnlyWifi;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOnlyWifi);
            // Any non-zero stored value reads as true, matching the 1 that the insert and update
            // binds write.
            _tmpOnlyWifi = _tmp != 0;
            final double _tmpProgressCallbackInterval;
            _tmpProgressCallbackInterval = _cursor.getDouble(_cursorIndexOfProgressCallbackInterval);
            final long _tmpSpeedCalculationInterval;
            _tmpSpeedCalculationInterval = _cursor.getLong(_cursorIndexOfSpeedCalculationInterval);
            final String _tmpExtrasBizInfo;
            _tmpExtrasBizInfo = _cursor.getString(_cursorIndexOfExtrasBizInfo);
            // Arguments follow the constructor's parameter order. Two swapped values of the same
            // type would still compile, so check this line when the entity changes.
            _item = new DownloadData(_tmpId,_tmpUrl,_tmpSavePath,_tmpMd5,_tmpStatus,_tmpChunkCount,_tmpRetryCount,_tmpOnlyWifi,_tmpProgressCallbackInterval,_tmpSpeedCalculationInterval,_tmpExtrasBizInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, so the shared query object returns
          // to Room's pool only after reading has finished.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single download by its primary key.
  @Override
  public Object queryByDownloadId(final String downloadId,
      final Continuation<? super DownloadData> $completion) {
    // id is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM download_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, downloadId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadData>() {
      @Override
      @Nullable
      public DownloadData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfChunkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_count");
          final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
          final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "only_wifi");
          final int _cursorIndexOfProgressCallbackInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_callback_interval");
          final int _cursorIndexOfSpeedCalculationInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_calculation_interval");
          final int _cursorIndexOfExtrasBizInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_biz_info");
          final DownloadData _result;
          // Only the first row is read; null when no row has this id.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpSavePath;
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
            final String _tmpMd5;
            _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpChunkCount;
            _tmpChunkCount = _cursor.getInt(_cursorIndexOfChunkCount);
            final int _tmpRetryCount;
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            final boolean _tmpOnlyWifi;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOnlyWifi);
            _tmpOnlyWifi = _tmp != 0;
            final double _tmpProgressCallbackInterval;
            _tmpProgressCallbackInterval = _cursor.getDouble(_cursorIndexOfProgressCallbackInterval);
            final long _tmpSpeedCalculationInterval;
            _tmpSpeedCalculationInterval = _cursor.getLong(_cursorIndexOfSpeedCalculationInterval);
            final String _tmpExtrasBizInfo;
            _tmpExtrasBizInfo = _cursor.getString(_cursorIndexOfExtrasBizInfo);
            // Built exactly as in queryAll, with the same column order.
            _result = new DownloadData(_tmpId,_tmpUrl,_tmpSavePath,_tmpMd5,_tmpStatus,_tmpChunkCount,_tmpRetryCount,_tmpOnlyWifi,_tmpProgressCallbackInterval,_tmpSpeedCalculationInterval,_tmpExtrasBizInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so an exception while reading still returns the query to the
          // pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column maps to a string, number or boolean handled by the binds above.
    return Collections.emptyList();
  }
}
