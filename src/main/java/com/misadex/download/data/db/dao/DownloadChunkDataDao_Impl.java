/*
 * Stores, reads and deletes the chunk rows of a download, keyed by download_id, as suspend
 * functions. Each method hands a Callable to CoroutinesRoom.execute. Writes run inside a
 * transaction, so a failure leaves the table unchanged. Reads pass a cancellation signal, so a
 * cancelled coroutine can stop the query. The insertion adapter and the delete statement are
 * prepared once per DAO and reused for every call.
 */
package com.misadex.download.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misadex.download.data.entity.DownloadChunkData;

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
 * Room implementation of DownloadChunkDataDao (what Room's annotation processor would generate).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadChunkDataDao_Impl implements DownloadChunkDataDao {
  private final RoomDatabase __db;

  // Compiles the insert statement once and binds it again for each chunk.
  private final EntityInsertionAdapter<DownloadChunkData> __insertionAdapterOfDownloadChunkData;

  // Shared by all delete calls. Each acquire must be paired with a release, and the statement is
  // bound afresh on every use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDownloadId;

  public DownloadChunkDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadChunkData = new EntityInsertionAdapter<DownloadChunkData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0): an id of 0 is stored as NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `download_chunk_data` (`download_id`,`start_pos`,`end_pos`,`temp_path`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadChunkData entity) {
        statement.bindString(1, entity.getDownloadId());
        statement.bindLong(2, entity.getStartPos());
        statement.bindLong(3, entity.getEndPos());
        statement.bindString(4, entity.getTempPath());
        // An id of 0 here becomes NULL in the statement, so a chunk built with id 0 gets the next
        // autoincrement value. A non-zero id is stored as given and aborts if that id is already
        // used.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_chunk_data WHERE download_id = ?";
        return _query;
      }
    };
  }

  // Returns the new row ids in array order. For example, two chunks inserted into a table that
  // never held rows give [1, 2].
  @Override
  public Object insert(final DownloadChunkData[] chunkDownloaderData,
      final Continuation<? super List<Long>> $completion) {
    // Passing true runs the work on Room's transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        // All chunks go in under one transaction; if one fails, none is kept.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDownloadChunkData.insertAndReturnIdsList(chunkDownloaderData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to the number of chunk rows removed, which is 0 when the download has none.
  @Override
  public Object deleteByDownloadId(final String downloadId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDownloadId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, downloadId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released even when the delete throws, so the next caller can reuse the statement.
          __preparedStmtOfDeleteByDownloadId.release(_stmt);
        }
      }
    }, $completion);
  }

  // The SQL has no ORDER BY, so rows come back in no guaranteed order, not necessarily sorted by
  // start_pos.
  @Override
  public Object queryByDownloadId(final String downloadId,
      final Continuation<? super List<DownloadChunkData>> $completion) {
    final String _sql = "SELECT * FROM download_chunk_data WHERE download_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, downloadId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false opens no transaction. Cancelling the calling coroutine signals the query to
    // stop.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadChunkData>>() {
      @Override
      @NonNull
      public List<DownloadChunkData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws before
          // any row is read.
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
          final int _cursorIndexOfStartPos = CursorUtil.getColumnIndexOrThrow(_cursor, "start_pos");
          final int _cursorIndexOfEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "end_pos");
          final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_path");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count. An empty result gives an empty list, never null.
          final List<DownloadChunkData> _result = new ArrayList<DownloadChunkData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadChunkData _item;
            final String _tmpDownloadId;
            _tmpDownloadId = _cursor.getString(_cursorIndexOfDownloadId);
            final long _tmpStartPos;
            _tmpStartPos = _cursor.getLong(_cursorIndexOfStartPos);
            final long _tmpEndPos;
            _tmpEndPos = _cursor.getLong(_cursorIndexOfEndPos);
            final String _tmpTempPath;
            _tmpTempPath = _cursor.getString(_cursorIndexOfTempPath);
            _item = new DownloadChunkData(_tmpDownloadId,_tmpStartPos,_tmpEndPos,_tmpTempPath);
            // id is declared outside the constructor, so it is set after construction.
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object goes back to Room's shared pool only after the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, because every field is a string or a number.
    return Collections.emptyList();
  }
}
