/*
 * Stores and loads DownloadInfo records in the downloadinfo table through Room. Saving upserts all
 * seventeen columns through an INSERT OR REPLACE adapter, and deleting uses a shared statement
 * keyed by user ID and task ID. Both reads run a SELECT and rebuild every row into a new
 * DownloadInfo. Chunk lists pass through ChunkInfoListConverter's static methods, and params and
 * headers pass through a single MapStringConverter, each stored as a string column. Every method
 * checks that it is not inside a suspending transaction, and each write runs in its own
 * transaction, which commits only when the statement completes without throwing.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.filedownload.db.ChunkInfoListConverter;
import com.hihonor.hm.filedownload.db.MapStringConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoomDownLoadInfoDao implements DownLoadInfoDao {
  /**
   * Owns the connection, the transactions and the compiled statements that every method here works
   * through.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once in the constructor and reused by each saveDownLoadInfo call.
   */
  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownLoadInfo;

  /**
   * One instance serves both params and headers: in bind on write, and in both queries on read. A
   * map saved here reads back intact only if toMap reverses fromMap.
   */
  private final MapStringConverter __mapStringConverter = new MapStringConverter();

  /**
   * A pooled delete statement. deleteDownLoadInfo acquires it on each call and must release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownLoadInfo;

  /**
   * The adapter and the delete statement are tied to this database for the DAO's whole lifetime,
   * so it must be the database that holds the downloadinfo table.
   */
  public RoomDownLoadInfoDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownLoadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order fixes the indexes used in bind: 1 is filePath, 2 fileName, 3
        // chunk_info_list, on through 16 startByte and 17 endByte. Adding or reordering a column
        // means changing this list and bind together. OR REPLACE makes a key conflict overwrite
        // the existing row instead of failing.
        return "INSERT OR REPLACE INTO `downloadinfo` (`filePath`,`fileName`,`chunk_info_list`,`md5`,`params`,`headers`,`userID`,`taskID`,`transferSize`,`url`,`fileSize`,`useWifiOnly`,`createTime`,`modifyTime`,`completeTime`,`startByte`,`endByte`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, final DownloadInfo value) {
        if (value.getFilePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilePath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        // The chunk list is first turned into a string. If that gives null, column 3 stores NULL.
        final String _tmp = ChunkInfoListConverter.fromChunkInfoList(value.getChunkInfoList());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        // Params and headers use the same converter. Either may convert to null, and then its
        // column stores NULL.
        final String _tmp_1 = __mapStringConverter.fromMap(value.getParams());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __mapStringConverter.fromMap(value.getHeaders());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getUserID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserID());
        }
        if (value.getTaskID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTaskID());
        }
        // transferSize is read directly as a field, not through a getter like the other columns.
        stmt.bindLong(9, value.transferSize);
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        stmt.bindLong(11, value.getFileSize());
        // The boolean is stored as 1 or 0. On read, any nonzero value becomes true again.
        final int _tmp_3 = value.isUseWifiOnly() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        stmt.bindLong(13, value.getCreateTime());
        stmt.bindLong(14, value.getModifyTime());
        stmt.bindLong(15, value.getCompleteTime());
        stmt.bindLong(16, value.getStartByte());
        stmt.bindLong(17, value.getEndByte());
      }
    };
    // Wraps DeleteDownLoadInfoStatement, whose two placeholders are userID then taskID.
    // deleteDownLoadInfo binds them in that order.
    this.__preparedStmtOfDeleteDownLoadInfo = new DeleteDownLoadInfoStatement(__db);
  }

  @Override
  public void saveDownLoadInfo(final DownloadInfo info) throws Exception {
    // Room's check that this blocking call is not made from inside a suspending transaction. If it
    // is, the check throws instead of running the write.
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful runs only if insert returns normally. endTransaction in the finally
    // then commits, or rolls back if insert threw, and in that case the exception still reaches
    // the caller.
    try {
      __insertionAdapterOfDownLoadInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownLoadInfo(final String userID, final String taskID) throws Exception {
    this.__db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The outer finally returns it so later deletes can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownLoadInfo.acquire();
    int _argIndex = 1;
    // A null ID is bound as NULL. In SQL, userID=NULL is never true, so a null userID or taskID
    // deletes no rows.
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (taskID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskID);
    }
    // The outer try guarantees the release even if starting or running the transaction throws. The
    // inner try guarantees the transaction always ends.
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows is discarded, so deleting a pair that does not exist completes
        // without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDownLoadInfo.release(_stmt);
    }
  }

  @Override
  public List<DownloadInfo> getAllDownLoadInfo() throws Exception {
    // Returns every stored download across all users. The query has no ORDER BY, so rows come back
    // in whatever order the database yields.
    final String _sql = "SELECT * FROM downloadinfo";
    // There are no arguments, so the pooled query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The cursor is used as returned, not copied, and no cancellation signal is passed. It stays
    // open until the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a name is missing, so these names must match the table and the insert statement.
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfChunkInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_info_list");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfUseWifiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "useWifiOnly");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfStartByte = CursorUtil.getColumnIndexOrThrow(_cursor, "startByte");
      final int _cursorIndexOfEndByte = CursorUtil.getColumnIndexOrThrow(_cursor, "endByte");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = new DownloadInfo();
        final String _tmpFilePath;
        // Text columns are checked with isNull so that SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChunkInfoList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChunkInfoList);
        }
        // The raw string, which may be null, goes to the converter, and the converter decides what
        // a missing list becomes.
        _item.setChunkInfoList(ChunkInfoListConverter.toChunkInfoList(_tmp));
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParams);
        }
        // Params and headers each go through toMap with their own column value, including NULL.
        _item.setParams(__mapStringConverter.toMap(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHeaders);
        }
        _item.setHeaders(__mapStringConverter.toMap(_tmp_2));
        final String _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        }
        _item.setUserID(_tmpUserID);
        final String _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        final long _tmpTransferSize;
        // Integer columns are read without a null check. bind always writes them as numbers.
        _tmpTransferSize = _cursor.getLong(_cursorIndexOfTransferSize);
        _item.transferSize = _tmpTransferSize;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final boolean _tmpUseWifiOnly;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseWifiOnly);
        // Example: a stored 1 reads as true, and a stored 0 reads as false.
        _tmpUseWifiOnly = _tmp_3 != 0;
        _item.setUseWifiOnly(_tmpUseWifiOnly);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.setModifyTime(_tmpModifyTime);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        _item.setCompleteTime(_tmpCompleteTime);
        final long _tmpStartByte;
        _tmpStartByte = _cursor.getLong(_cursorIndexOfStartByte);
        _item.setStartByte(_tmpStartByte);
        final long _tmpEndByte;
        _tmpEndByte = _cursor.getLong(_cursorIndexOfEndByte);
        _item.setEndByte(_tmpEndByte);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on success and on any exception during mapping. The cursor is closed and the
      // query goes back to Room's pool, so neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadInfo> getUserDownLoadInfo(final String userID) throws Exception {
    // Uses the same row mapping as getAllDownLoadInfo, limited to one user's rows.
    final String _sql = "SELECT * FROM downloadinfo WHERE userID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userID binds NULL, and userID=NULL matches nothing. The result is then an empty list,
    // not the rows that have no user.
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    // Checked after binding but before the query touches the database.
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfChunkInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "chunk_info_list");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
      final int _cursorIndexOfTransferSize = CursorUtil.getColumnIndexOrThrow(_cursor, "transferSize");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfUseWifiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "useWifiOnly");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfStartByte = CursorUtil.getColumnIndexOrThrow(_cursor, "startByte");
      final int _cursorIndexOfEndByte = CursorUtil.getColumnIndexOrThrow(_cursor, "endByte");
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      // Mirrors the loop in getAllDownLoadInfo field for field. A change to how one column is read
      // must be made in both loops and in bind.
      while (_cursor.moveToNext()) {
        final DownloadInfo _item;
        _item = new DownloadInfo();
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChunkInfoList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChunkInfoList);
        }
        _item.setChunkInfoList(ChunkInfoListConverter.toChunkInfoList(_tmp));
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParams);
        }
        _item.setParams(__mapStringConverter.toMap(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHeaders);
        }
        _item.setHeaders(__mapStringConverter.toMap(_tmp_2));
        final String _tmpUserID;
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _tmpUserID = null;
        } else {
          _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        }
        _item.setUserID(_tmpUserID);
        final String _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        final long _tmpTransferSize;
        _tmpTransferSize = _cursor.getLong(_cursorIndexOfTransferSize);
        _item.transferSize = _tmpTransferSize;
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        final boolean _tmpUseWifiOnly;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUseWifiOnly);
        _tmpUseWifiOnly = _tmp_3 != 0;
        _item.setUseWifiOnly(_tmpUseWifiOnly);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.setModifyTime(_tmpModifyTime);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        _item.setCompleteTime(_tmpCompleteTime);
        final long _tmpStartByte;
        _tmpStartByte = _cursor.getLong(_cursorIndexOfStartByte);
        _item.setStartByte(_tmpStartByte);
        final long _tmpEndByte;
        _tmpEndByte = _cursor.getLong(_cursorIndexOfEndByte);
        _item.setEndByte(_tmpEndByte);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, since this DAO builds its MapStringConverter itself and calls
   * ChunkInfoListConverter statically instead of having converters supplied.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
